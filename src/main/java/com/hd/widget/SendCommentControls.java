/*
 * Builds a comment bar in code: a row with a mode button, a text field or hold-to-talk button, a
 * recording-length label, an emoji button and a send button, with an emoji grid below the row.
 * showKeyboardInput, showVoiceInput, repareInputText and resetFaceOrKeyBoardModel switch what is
 * visible, and voiceInput is their shared flag. The touch listener drives Recorder, and a finished
 * clip goes through onRecorded. Typed text goes through sendText. Both paths end in actionSend on
 * the listener. FacePanel builds the emoji grid, which writes straight into the text field.
 */
package com.hd.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltetia.bean.NailMapEntity;
import cn.raltetia.shot.R;

import code.common.method.CommonMethod;

import java.io.File;
import java.util.List;

import cymenex.utils.ToastUtils;

/**
 * Comment / post bar: a text field with emoji picker and send button, and a hold-to-talk button
 * for voice. What the user sends reaches the ActionListering as a NailMapEntity. The mode decides
 * the left button: voice/keyboard switch (TEXT, VOICE), picture or GIF picker whose click the
 * host sets (PICTURE, GIF), or none (ONLY_TEXT). In TEXT mode a finished recording is sent at
 * once; in VOICE mode it is kept and goes out with the next text.
 */
public class SendCommentControls extends LinearLayout {

	/**
	 * Picked with setMode; the default is TEXT.
	 */
	public enum CotentMode {
		TEXT, VOICE, PICTURE, GIF, ONLY_TEXT
	}

	public interface ActionListering {
		void actionSend(NailMapEntity content);
	}

	private CotentMode mode = CotentMode.TEXT;
	private ActionListering actionLister;
	private LinearLayout rl_input;
	private ImageView btnAudioOrKeyBorad;
	private EditText et_sendmessage;
	private Button btnAudio;
	private TextView audioTime;
	private GridView facePanel;
	/**
	 * True while the hold-to-talk button stands in place of the text field; the left button's
	 * click toggles on it.
	 */
	private boolean voiceInput = false;
	/** In VOICE mode the recording waits here for the text; the host may clear its path. */
	private final NailMapEntity voiceEntity = new NailMapEntity();
	private final Recorder recorder = new Recorder();

	public SendCommentControls(Context context) {
		this(context, null);
	}

	public SendCommentControls(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(0xfff8f8f8);
		int pad = dp(6);
		rl_input = new LinearLayout(context);
		rl_input.setOrientation(HORIZONTAL);
		rl_input.setGravity(Gravity.CENTER_VERTICAL);
		rl_input.setPadding(pad, pad, pad, pad);
		addView(rl_input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		btnAudioOrKeyBorad = new ImageView(context);
		btnAudioOrKeyBorad.setId(R.id.btn_yuyin);
		btnAudioOrKeyBorad.setImageResource(R.drawable.icon_voice);
		// As set here the click toggles between hold-to-talk and typing; in PICTURE and GIF modes
		// a host can replace it through getBtnAudioOrKeyBorad.
		btnAudioOrKeyBorad.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (voiceInput) {
					repareInputText();
				} else {
					showVoiceInput();
				}
			}
		});
		rl_input.addView(btnAudioOrKeyBorad, new LayoutParams(dp(36), dp(36)));

		et_sendmessage = new CommentEditText(context);
		et_sendmessage.setMaxLines(4);
		et_sendmessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// Focusing the field to type closes the emoji grid, so grid and keyboard are not shown
		// together.
		et_sendmessage.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					facePanel.setVisibility(GONE);
				}
			}
		});
		// Width 0 with weight 1: the field and the hold-to-talk button share the space left by the
		// fixed-size buttons, and only one of the two is visible at a time.
		rl_input.addView(et_sendmessage, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		btnAudio = new Button(context);
		btnAudio.setText("按住 说话");
		btnAudio.setVisibility(GONE);
		btnAudio.setOnTouchListener(mAudioTouchListener);
		rl_input.addView(btnAudio, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		audioTime = new TextView(context);
		audioTime.setVisibility(GONE);
		audioTime.setPadding(pad, 0, pad, 0);
		rl_input.addView(audioTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ImageView btnFace = new ImageView(context);
		btnFace.setImageResource(R.drawable.icon_face_selector);
		btnFace.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second tap on the emoji button goes back to typing; otherwise voice mode is
				// left so the field shows, and the keyboard is hidden before the grid takes its
				// place.
				if (facePanel.getVisibility() == VISIBLE) {
					repareInputText();
				} else {
					showKeyboardInput();
					hideKeyboard();
					facePanel.setVisibility(VISIBLE);
				}
			}
		});
		LayoutParams faceLp = new LayoutParams(dp(36), dp(36));
		faceLp.leftMargin = pad;
		rl_input.addView(btnFace, faceLp);

		Button btnSend = new Button(context);
		btnSend.setText("发送");
		btnSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText();
			}
		});
		rl_input.addView(btnSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Target returns et_sendmessage at click time, so the grid types into the same field the
		// row shows.
		facePanel = FacePanel.create(context, new FacePanel.Target() {
			@Override
			public EditText getTarget() {
				return et_sendmessage;
			}
		});
		facePanel.setVisibility(GONE);
		addView(facePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Converts dp to pixels and truncates, e.g. dp(6) is 9 at density 1.5 and 16 at density 2.75.
	 */
	private int dp(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	public void setActionLister(ActionListering actionLister) {
		this.actionLister = actionLister;
	}

	/**
	 * showKeyboardInput sets the voice icon only in TEXT, VOICE and ONLY_TEXT, so PICTURE and GIF
	 * get their own icon after it; ONLY_TEXT hides the left button altogether.
	 */
	public void setMode(CotentMode mode) {
		this.mode = mode;
		showKeyboardInput();
		btnAudioOrKeyBorad.setVisibility(mode == CotentMode.ONLY_TEXT ? GONE : VISIBLE);
		if (mode == CotentMode.PICTURE) {
			btnAudioOrKeyBorad.setImageResource(R.drawable.icon_pic);
		} else if (mode == CotentMode.GIF) {
			btnAudioOrKeyBorad.setImageResource(R.drawable.icon_gif);
		}
	}

	public EditText getEt_sendmessage() {
		return et_sendmessage;
	}

	public View getBtnAudioOrKeyBorad() {
		return btnAudioOrKeyBorad;
	}

	public View getRl_input() {
		return rl_input;
	}

	public Button getBtnAudio() {
		return btnAudio;
	}

	public View.OnTouchListener getmAudioTouchListener() {
		return mAudioTouchListener;
	}

	/**
	 * Switches to typing: shows the text field, focuses it and opens the keyboard.
	 */
	public void repareInputText() {
		// showKeyboardInput comes first so the field is visible again before it asks for focus; a
		// view that is gone can't take focus.
		showKeyboardInput();
		facePanel.setVisibility(GONE);
		et_sendmessage.requestFocus();
		// With SHOW_IMPLICIT the system may still decline to open the keyboard.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Closes the emoji panel and the keyboard.
	 */
	public void resetFaceOrKeyBoardModel() {
		facePanel.setVisibility(GONE);
		hideKeyboard();
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Uses the field's window token, so nothing is hidden while the bar is not attached to
			// a window.
			imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
		}
	}

	private void showVoiceInput() {
		// Closes the grid and keyboard first, since the field they serve is hidden next.
		resetFaceOrKeyBoardModel();
		voiceInput = true;
		et_sendmessage.setVisibility(GONE);
		btnAudio.setVisibility(VISIBLE);
		btnAudioOrKeyBorad.setImageResource(R.drawable.icon_keyboard);
	}

	private void showKeyboardInput() {
		voiceInput = false;
		et_sendmessage.setVisibility(VISIBLE);
		btnAudio.setVisibility(GONE);
		// PICTURE and GIF keep the icon set by setMode.
		if (mode == CotentMode.TEXT || mode == CotentMode.VOICE || mode == CotentMode.ONLY_TEXT) {
			btnAudioOrKeyBorad.setImageResource(R.drawable.icon_voice);
		}
	}

	/** Send button: empty text is refused unless a VOICE-mode recording or a picture mode allows it. */
	private void sendText() {
		String text = et_sendmessage.getText().toString();
		// A pending clip counts only in VOICE mode. Example: in TEXT mode blank text shows a toast
		// and returns; in VOICE mode with a saved clip, blank text goes out as a VOICE entity with
		// empty content; in PICTURE or GIF mode blank text goes out as a TEXT entity.
		boolean hasVoice = mode == CotentMode.VOICE && !CommonMethod.StringIsNullOrEmpty(voiceEntity.getAudioPath());
		if (text.trim().length() == 0 && !hasVoice && mode != CotentMode.PICTURE && mode != CotentMode.GIF) {
			ToastUtils.showShort("说点什么吧~");
			return;
		}
		NailMapEntity entity;
		if (mode == CotentMode.VOICE) {
			entity = new NailMapEntity();
			entity.setViewType(hasVoice ? NailMapEntity.CommentType.VOICE : NailMapEntity.CommentType.TEXT);
			// The path is copied out and then cleared, so the clip is not attached to the next
			// message; the duration stays, but updateAudioTime hides the label because the path is
			// empty.
			if (hasVoice) {
				entity.setAudioPath(voiceEntity.getAudioPath());
				entity.setDuration(voiceEntity.getDuration());
				voiceEntity.setAudioPath("");
			}
		} else {
			entity = new NailMapEntity();
			entity.setViewType(NailMapEntity.CommentType.TEXT);
		}
		// text was read before the field is cleared, so the entity keeps it.
		entity.setContent(text);
		// The field is emptied and the panels closed before the listener runs; with no listener
		// set the entity is dropped.
		et_sendmessage.setText("");
		resetFaceOrKeyBoardModel();
		if (actionLister != null) {
			actionLister.actionSend(entity);
		}
		updateAudioTime();
	}

	private void updateAudioTime() {
		boolean has = mode == CotentMode.VOICE && !CommonMethod.StringIsNullOrEmpty(voiceEntity.getAudioPath());
		audioTime.setVisibility(has ? VISIBLE : GONE);
		// Shows the saved seconds followed by a double-quote mark, e.g. 7 reads 7"; visible only
		// in VOICE mode while a path is pending.
		audioTime.setText(voiceEntity.getDuration() + "\"");
	}

	/** A recording of at least one second is done. */
	private void onRecorded(String path, int seconds) {
		// VOICE mode keeps the clip and goes back to typing so text can be added; a new recording
		// replaces the saved path and duration.
		if (mode == CotentMode.VOICE) {
			voiceEntity.setAudioPath(path);
			voiceEntity.setDuration(seconds);
			updateAudioTime();
			showKeyboardInput();
			ToastUtils.showShort("录音完成，可以再写几句话一起发送");
			return;
		}
		// Other modes send the clip at once as a VOICE entity with empty content.
		NailMapEntity entity = new NailMapEntity();
		entity.setViewType(NailMapEntity.CommentType.VOICE);
		entity.setContent("");
		entity.setAudioPath(path);
		entity.setDuration(seconds);
		if (actionLister != null) {
			actionLister.actionSend(entity);
		}
	}

	/**
	 * Hold to record, release to finish; sliding the finger up off the button and releasing
	 * throws the recording away.
	 */
	private final View.OnTouchListener mAudioTouchListener = new View.OnTouchListener() {
		// Per-press state: recording when start succeeded, cancel when the finger was last seen
		// above the cancel line.
		private boolean recording = false;
		private boolean cancel = false;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				cancel = false;
				// A failed start leaves recording false, so the move and release cases do nothing
				// for this press.
				recording = recorder.start();
				if (recording) {
					btnAudio.setText("松开 结束");
				} else {
					ToastUtils.showShort("无法录音，请检查麦克风权限");
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (recording) {
					// Y is relative to the button, so negative values lie above its top edge; at
					// density 2 the finger must be more than 100 px above it, and moving back down
					// clears the flag.
					cancel = event.getY() < -dp(50);
					btnAudio.setText(cancel ? "松开手指，取消发送" : "松开 结束");
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				btnAudio.setText("按住 说话");
				if (!recording) {
					break;
				}
				recording = false;
				// A system ACTION_CANCEL discards the clip the same way as a slide-up release.
				if (cancel || event.getAction() == MotionEvent.ACTION_CANCEL) {
					recorder.cancel();
					break;
				}
				// stop truncates to whole seconds, so a 1900 ms hold gives 1 and a 900 ms hold
				// gives 0, which is discarded like a -1 from a failed stop; cancel then finds the
				// recorder released and only deletes the file.
				int seconds = recorder.stop();
				if (seconds < 1) {
					recorder.cancel();
					ToastUtils.showShort("录音时间太短");
				} else {
					onRecorded(recorder.getPath(), seconds);
				}
				break;
			}
			// Always true so the button keeps receiving the move and up events of this press.
			return true;
		}
	};

	/**
	 * Records the microphone into a new file under CommonMethod.getAudioPath(). The file is
	 * named .mp3 because the uploader tells audio from pictures by that suffix; players detect the
	 * real (AAC) format themselves.
	 */
	static class Recorder {
		private MediaRecorder mediaRecorder;
		private String path;
		private long startTime;

		boolean start() {
			// release first frees a recorder left from an earlier press; the file name uses the
			// current milliseconds, so each start writes a new file.
			release();
			try {
				path = CommonMethod.getAudioPath() + File.separator + System.currentTimeMillis() + ".mp3";
				mediaRecorder = new MediaRecorder();
				// Setters run in the order MediaRecorder requires: source, format, encoder, output
				// file, then prepare and start; any exception releases the recorder and reports
				// failure.
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				mediaRecorder.setOutputFile(path);
				mediaRecorder.prepare();
				mediaRecorder.start();
				// The clock starts only after start() returns, so preparation time is not counted
				// in the length.
				startTime = SystemClock.elapsedRealtime();
				return true;
			} catch (Exception e) {
				release();
				return false;
			}
		}

		/** Stops and returns the length in whole seconds, or -1 when nothing usable was recorded. */
		int stop() {
			if (mediaRecorder == null) {
				return -1;
			}
			// Length is taken before stopping, e.g. 3450 ms elapsed gives 3.
			int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
			try {
				mediaRecorder.stop();
			} catch (Exception e) {
				// MediaRecorder.stop throws when no valid data was captured; that case becomes -1.
				seconds = -1;
			}
			release();
			return seconds;
		}

		void cancel() {
			// stop returns -1 harmlessly once the recorder is released; path is nulled so getPath
			// returns null afterwards.
			stop();
			if (path != null) {
				new File(path).delete();
				path = null;
			}
		}

		String getPath() {
			return path;
		}

		private void release() {
			if (mediaRecorder != null) {
				// Errors from release are swallowed and the field is nulled, so release can be
				// called any number of times.
				try {
					mediaRecorder.release();
				} catch (Exception e) {
					// already released
				}
				mediaRecorder = null;
			}
		}
	}

	/**
	 * Grid of the faces from FaceConversionUtil plus a delete key, typing into an EditText.
	 */
	static class FacePanel {
		interface Target {
			EditText getTarget();
		}

		static GridView create(final Context context, final Target target) {
			// Codes are read once when the grid is built, and the adapter keeps this list.
			final List<String> codes = FaceConversionUtil.getInstace().getFaceCodes(context);
			final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
					context.getResources().getDisplayMetrics());
			GridView grid = new GridView(context);
			grid.setNumColumns(7);
			grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			grid.setBackgroundColor(0xffffffff);
			grid.setAdapter(new BaseAdapter() {
				@Override
				public int getCount() {
					// One extra cell past the faces is the delete key, e.g. 20 codes give 21 cells
					// with the key at position 20.
					return codes.size() + 1;
				}

				@Override
				public Object getItem(int position) {
					return position < codes.size() ? codes.get(position) : null;
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// Only an ImageView convert view is reused; anything else gets a new
					// ImageView.
					ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
					iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
					iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					// Padding is a sixth of the 40 dp cell per side, e.g. an 80 px cell at density
					// 2 gets 13 px.
					iv.setPadding(size / 6, size / 6, size / 6, size / 6);
					iv.setImageResource(position < codes.size()
							? FaceConversionUtil.getInstace().getFaceRes(codes.get(position)) : R.drawable.face_del_icon);
					return iv;
				}
			});
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					EditText et = target.getTarget();
					if (et == null) {
						return;
					}
					Editable text = et.getText();
					// Selection values can be -1 when the field has no cursor, so start is clamped
					// to 0 and end kept not below start.
					int start = Math.max(0, et.getSelectionStart());
					int end = Math.max(start, et.getSelectionEnd());
					if (position < codes.size()) {
						// A face replaces the selection, or is inserted at the cursor, scaled to
						// the field's text size.
						text.replace(start, end, FaceConversionUtil.getInstace().addFace(context, codes.get(position),
								(int) et.getTextSize()));
					} else if (start != end) {
						text.delete(start, end);
					} else if (start > 0) {
						// Removes a whole face code when the cursor stands right after one.
						int from = start - 1;
						// Example: text ab[xyz] with the cursor at 7: from is 6 and open is 2, and
						// if [xyz] has a nonzero face resource, positions 2 to 7 are deleted;
						// otherwise only the closing bracket goes.
						if (text.charAt(from) == ']') {
							int open = TextUtils.lastIndexOf(text, '[', from);
							if (open >= 0 && FaceConversionUtil.getInstace().getFaceRes(
									text.subSequence(open, start).toString()) != 0) {
								from = open;
							}
						}
						text.delete(from, start);
					}
				}
			});
			return grid;
		}
	}
}
