/*
 * Reads device and app details for callers, using the context held by FrameworkController where
 * one is needed. Each method that depends on that context returns an empty string instead of null
 * when the context or the value is missing.
 */
package cymenex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import cymenex.FrameworkController;

/**
 * 设备信息, read from the application context
 */
public class DeviceInfo {

	/** Settings.Secure ANDROID_ID, "" when not known */
	public static String getDeviceId() {
		Context context = FrameworkController.getmContext();
		String id = null;
		if (context != null) {
			try {
				// A failed lookup is swallowed and treated as an unknown id.
				id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
			}
		}
		return id == null ? "" : id;
	}

	/** 系统版本 (API level) */
	public static String getSdkVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/** 软件版本: the app's versionName, "" when not known */
	public static String getSoftVersion() {
		Context context = FrameworkController.getmContext();
		if (context == null) {
			return "";
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// versionName may be unset in the package, so null is mapped to an empty string too.
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** 手机型号 */
	public static String getMobileType() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
}
