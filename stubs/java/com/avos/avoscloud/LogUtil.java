// Stand-in for the LeanCloud SDK's log helper (can't be had here): logs through android.util.Log.
package com.avos.avoscloud;

import android.util.Log;

public class LogUtil {
	public static class log {
		public static void e(String tag, String msg) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
