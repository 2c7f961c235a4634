/*
 * Static helpers used across the app. They format the Wi-Fi IPv4 address, toggle view focus and
 * wrap request parameters under an "object" key. They also create and clean folders under external
 * storage, save bitmaps as WebP, and parse, compare and describe times in the "yyyy-MM-dd
 * HH:mm:ss" form from getDateFormat. Path helpers create missing directories as a side effect and
 * return the path either way. Enums and constants for posts, voice, content state and search are
 * declared here too.
 */
package code.common.method;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hd.utils.DateFormatUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class CommonMethod {

	/**
	 * 获取IP地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getIpAdress(Context context) {
		String ip = "";
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Returns an empty string while Wi-Fi is off.
		if (!wifiManager.isWifiEnabled()) {
		} else {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			// The int holds the address lowest byte first: 0x0101A8C0 gives 192.168.1.1.
			ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
					+ (ipAddress >> 24 & 0xFF);
		}
		return ip;
	}

	public static void needFoucuse(EditText view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	public static void needFoucuse(View view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	/**
	 * Only removes focusability; it does not move focus to another view.
	 */
	public static void loseFoucuse(EditText view) {
		view.setFocusable(false);
		view.setFocusableInTouchMode(false);
	}

	/**
	 * 获取请求的参数，包装在"object"下
	 * 
	 * @param inP
	 * @return
	 */
	public static HashMap<String, Object> createRequestParams(Map<String, Object> inP) {
		// Copies the entries one level deep and nests them, so {page=1} becomes {object={page=1}}.
		// A null map throws NullPointerException.
		Map<String, Object> param = new HashMap<String, Object>();
		for (String obj : inP.keySet()) {
			param.put(obj, inP.get(obj));
		}
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("object", param);
		return (HashMap<String, Object>) p;
	}

	public static List<String> getData(int count) {
		List<String> s = new ArrayList<>();
		// Yields the strings "0" up to count-1; a zero or negative count gives an empty list.
		for (int i = 0; i < count; i++)
			s.add(i + "");
		return s;
	}

	public static int getServerPostType(ServerPostType type) {
		// USER maps to 4; OFFICAL and null map to 0.
		if (type == ServerPostType.USER) {
			return 4;
		} else {
			return 0;
		}
	}

	/**
	 * 删除RBFile
	 * 
	 * @param file
	 */
	private static void delFile(File file) {
		// Failures are swallowed, and the result of delete is ignored.
		try {
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * app图片路径
	 * 
	 * @return
	 */
	public static String getAppImagePath() {
		File file = new File(
				Environment.getExternalStorageDirectory() + File.separator + "handoukapai" + File.separator + "applocal");
		String path = null;
		// The path is returned whether or not mkdirs succeeds.
		if (file.exists()) {
			path = file.getPath();
		} else {
			file.mkdirs();
			path = file.getPath();
		}
		return path;
	}

	public static String getAudioPath() {
		File file = new File(
				Environment.getExternalStorageDirectory() + File.separator + "handoukapai" + File.separator + "audio");
		String path = null;
		if (!file.exists()) {
			file.mkdirs();
			path = file.getPath();
		} else if (file.isDirectory()) {
			path = file.getPath();
		} else {
			file.delete();
			file.mkdirs();
			path = file.getPath();
		}
		return path;
	}

	public static String getPostPath() {
		File file = new File(
				Environment.getExternalStorageDirectory() + File.separator + "handoukapai" + File.separator + "post");
		String path = null;
		if (file.exists()) {
			path = file.getPath();
		} else {
			file.mkdirs();
			path = file.getPath();
		}
		return path;
	}

	/**
	 * 获取拍照的临时Logo
	 * 
	 * @return
	 */
	public static String getCarmareFilePath() {
		// Fixed names under getAppImagePath, which also creates the folder.
		return getAppImagePath() + File.separator + "carmare.webp";
	}

	/**
	 * 获取设置完成的logo地址
	 */
	public static String getLogoFilePath() {
		return getAppImagePath() + File.separator + "logo.webp";
	}

	/**
	 * 为空或者为空字符创
	 * 
	 * @param s
	 * @return
	 */
	public static boolean StringIsNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}

	/**
	 * 获取sdcard的状态
	 * 
	 * @return
	 */
	public static boolean getSDCardState() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 七牛token的获取
	 * 
	 */
	public static HashMap<String, Object> createTokenParams() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("tokenType", "qiniu");
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("object", param);
		return (HashMap<String, Object>) p;
	}

	/**
	 * 获取时间间隔
	 * 
	 * @return
	 */
	public static long getTimeSpace(String s1, String s2, int rbType) {
		long spcae = 0;
		DateFormat df = getDateFormat();
		try {
			Date d1 = df.parse(s1);
			Date d2 = df.parse(s2);
			// Positive when s1 is later. Each unit is the remainder after the larger ones: a gap
			// of 1 day 2 h 3 min 4 s (93,784,000 ms) gives days 1, hours 2, minutes 3 and seconds
			// 4. rbType 0 to 3 picks one of them; any other value, or a parse failure, yields 0.
			long diff = d1.getTime() - d2.getTime();
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff / (1000 * 60 * 60) - days * 24);
			long minutes = (diff / (1000 * 60) - days * 24 * 60 - hours * 60);
			long second = diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;
			if (rbType == 0) {
				spcae = days;
			} else if (rbType == 1) {
				spcae = hours;

			} else if (rbType == 2) {
				spcae = minutes;

			} else if (rbType == 3) {
				spcae = second;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return spcae;
	}

	@SuppressLint("SimpleDateFormat")
	public static DateFormat getDateFormat() {
		// A fresh instance per call, because SimpleDateFormat keeps mutable state and cannot be
		// shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	}

	public static String getCurrentDateString() {
		DateFormat df = getDateFormat();
		Date currentDate = new Date(System.currentTimeMillis());
		return df.format(currentDate);

	}

	/**
	 * 
	 * @param d1
	 * @param d2
	 * @return 大于0时d1大于d2
	 */
	public static int compareDate(String d1, String d2) {
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		// Null or empty input and parse failures all return 0, the same as equal dates; otherwise
		// the result carries Calendar.compareTo's sign.
		if (d1 != null && !"".equals(d2) && d2 != null && !"".equals(d1)) {
			try {
				c1.setTime(getDateFormat().parse(d1));
				c2.setTime(getDateFormat().parse(d2));
			} catch (ParseException e) {
				return 0;
			}
			return c1.compareTo(c2);
		}
		return 0;
	}

	/**
	 * 删除目录
	 * 
	 * @param file
	 */
	public static void deleteFiles(File file) {
		// Only regular files are deleted; directories, including the given one, are walked but
		// kept. A path that does not exist is ignored.
		if (file.isFile()) {
			delFile(file);
		} else if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				deleteFiles(childFiles[i]);
			}
		}
	}

	public static String getPostDir() {
		String LogoDir = getPostPath() + File.separator;
		// Builds a file name from the current milliseconds inside the post folder; the file itself
		// is not created.
		String Rb = LogoDir + System.currentTimeMillis() + ".webp";
		File file = new File(LogoDir);
		if (!file.exists())
			file.mkdirs();
		return Rb;
	}

	public static String getWebP(Bitmap map) {
		// Writes under "sellevia/temp", not under the "handoukapai" root the other paths use.
		String LogoDir = Environment.getExternalStorageDirectory() + "/sellevia/temp";
		String Rb = LogoDir + "/" + System.currentTimeMillis() + ".webp";
		File file = new File(LogoDir);
		try {
			if (!file.exists())
				file.mkdirs();
			file = new File(Rb);
			// Any failure returns an empty string instead of a path, and the stream is closed even
			// if compress throws.
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				map.compress(Bitmap.CompressFormat.WEBP, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Throwable e) {
			Rb = "";
		}
		return Rb;
	}

	public static String getCommonDataString(String createDate) {
		String showCommentTime = "刚刚";
		// Empty input and the already-formatted "刚刚" pass straight through.
		if (TextUtils.isEmpty(createDate) || "刚刚".equals(createDate))
			return showCommentTime;
		Calendar calendar = Calendar.getInstance();
		try {
			Date date = DateFormatUtils.formatDate(createDate);
			calendar.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long oneDayTimeSeconds = 24 * 60 * 60;// 24小时的秒数
		Calendar now = Calendar.getInstance();
		// Elapsed seconds decide the text: under 10, including future times, gives "刚刚"; 45 gives
		// "45秒前"; 150 gives "2分钟前"; 7,200 gives "2小时前"; a day or more gives the month and day
		// instead.
		long commentPastTime = (now.getTimeInMillis() - calendar.getTimeInMillis()) / 1000;
		int currentYear = calendar.get(Calendar.YEAR) % 100;
		if (commentPastTime >= oneDayTimeSeconds) {
			// 大于一天，显示月日
			int Month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int mintue = calendar.get(Calendar.MINUTE);
			// Month and day are zero-padded through formatNumPreZero, and no year is shown.
			showCommentTime = DateFormatUtils.formatNumPreZero(Month) + "月" + DateFormatUtils.formatNumPreZero(day) + "日";
		} else if (commentPastTime < 10) {
			showCommentTime = "刚刚";
		} else if (commentPastTime >= 10 && commentPastTime < 60) {
			showCommentTime = commentPastTime + "秒前";
		} else if (60 <= commentPastTime && commentPastTime < 60 * 60) {
			showCommentTime = commentPastTime / 60 + "分钟前";
		} else {
			showCommentTime = commentPastTime / 3600 + "小时前";
		}
		return showCommentTime;
	}

	public enum PostType {
		TEXT, PICTURE, VOICE, GIF
	}

	public enum VoiceState {
		SERVER, LOCAL
	}

	public enum ContentState {
		SERVER, UPLOADING, NEEDUPLOAD, UPLOADFAILD
	}

	public enum ServerPostType {
		OFFICAL, USER
	}

	public enum searchType {
		FANS, ORGANIZATION, START
	}

	/**
	 * Shared string constants for refresh and load-more requests, plus a default page size of 10.
	 */
	public static final String requestRefresh = "refresh";
	public static final String requestLoadMore = "loadmore";
	public static final int defaultRequestPageSize = 10;
}
