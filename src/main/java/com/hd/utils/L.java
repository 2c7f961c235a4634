/*
 * Passes error messages straight to Log.e, with or without a throwable.
 */
package com.hd.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class L {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
