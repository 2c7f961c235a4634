// Stand-in for ShareSDK (can't be had here): nothing to set up; platforms answer "not available".
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static void setConnTimeout(int ms) {
	}

	public static void setReadTimeout(int ms) {
	}

	/** Null for a platform this stand-in does not know. */
	public static Platform getPlatform(Context context, String name) {
		return SinaWeibo.NAME.equals(name) ? new SinaWeibo() : null;
	}
}
