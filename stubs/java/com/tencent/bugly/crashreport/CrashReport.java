// Stand-in for Tencent Bugly (can't be had here): crash reports are not sent anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
	public static void initCrashReport(Context context, String appId, boolean debug) {
	}
}
