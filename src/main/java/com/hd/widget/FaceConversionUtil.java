package com.hd.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import cn.raltetia.shot.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns emoji codes such as [emoji_001] in text into pictures. The table comes from the emoji_2
 * asset (read by FileUtils): lines "drawable name,code"; lines starting with # are comments.
 */
public class FaceConversionUtil {
	/** The pictures a table line may name; lines naming anything else are skipped. */
	private static final int[] FACE_IDS = { R.drawable.emoji2_001_2x, R.drawable.emoji2_002_2x,
			R.drawable.emoji2_003_2x, R.drawable.emoji2_004_2x, R.drawable.emoji2_005_2x,
			R.drawable.emoji2_006_2x, R.drawable.emoji2_007_2x, R.drawable.emoji2_008_2x };
	private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
	/** Face size, in sp, when the caller gives none. */
	private static final int DEFAULT_SIZE_SP = 18;
	private static FaceConversionUtil instance;

	/** code -> drawable id, in table order. */
	private final Map<String, Integer> faces = new LinkedHashMap<String, Integer>();
	private boolean loaded = false;

	public static synchronized FaceConversionUtil getInstace() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	/**
	 * Reads the table once, at application start.
	 */
	public static void init(Context context) {
		getInstace().load(context);
	}

	private synchronized void load(Context context) {
		if (loaded || context == null) {
			return;
		}
		List<String> lines = FileUtils.getEmojiFile(context);
		if (lines == null) {
			return;
		}
		loaded = true;
		Map<String, Integer> byName = new LinkedHashMap<String, Integer>();
		for (int id : FACE_IDS) {
			try {
				byName.put(context.getResources().getResourceEntryName(id), id);
			} catch (Exception e) {
				// a picture missing from the package is left out
			}
		}
		for (String line : lines) {
			String l = line.trim();
			int comma = l.indexOf(',');
			if (l.length() == 0 || l.startsWith("#") || comma <= 0) {
				continue;
			}
			String name = l.substring(0, comma).trim();
			if (name.indexOf('.') > 0) {
				name = name.substring(0, name.indexOf('.'));
			}
			String code = l.substring(comma + 1).trim();
			Integer id = byName.get(name);
			if (id != null && code.length() > 0) {
				faces.put(code, id);
			}
		}
	}

	/** The codes in table order, for a face picker. */
	public List<String> getFaceCodes(Context context) {
		load(context);
		return new ArrayList<String>(faces.keySet());
	}

	/** The picture of a code, or 0 when the code is unknown. */
	public int getFaceRes(String code) {
		Integer id = faces.get(code);
		return id == null ? 0 : id;
	}

	public SpannableString getExpressionString(Context context, CharSequence text) {
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_SIZE_SP,
				context.getResources().getDisplayMetrics());
		return getExpressionString(context, text, size);
	}

	/**
	 * Copies text (keeping its spans, e.g. from Html.fromHtml) and puts a size x size picture
	 * over every known code.
	 */
	public SpannableString getExpressionString(Context context, CharSequence text, int size) {
		SpannableString ss = new SpannableString(text == null ? "" : text);
		load(context);
		if (faces.isEmpty()) {
			return ss;
		}
		Matcher m = CODE.matcher(ss);
		while (m.find()) {
			Integer id = faces.get(m.group());
			if (id != null) {
				ss.setSpan(createSpan(context, id, size), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ss;
	}

	/** A code as a picture, ready to be inserted into an EditText. */
	public SpannableString addFace(Context context, String code, int size) {
		SpannableString ss = new SpannableString(code);
		int id = getFaceRes(code);
		if (id != 0) {
			ss.setSpan(createSpan(context, id, size), 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	private ImageSpan createSpan(Context context, int id, int size) {
		Drawable d = context.getResources().getDrawable(id);
		int s = size > 0 ? size : d.getIntrinsicHeight();
		d.setBounds(0, 0, s, s);
		return new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
	}
}
