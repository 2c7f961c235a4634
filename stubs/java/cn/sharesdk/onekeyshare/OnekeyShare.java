// Stand-in for ShareSDK's one-key share sheet (can't be had here): no share service exists, so show()
// reports onError to the callback saying sharing is not available. The setters keep nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
	private static final int ACTION_SHARE = 9;
	private PlatformActionListener callback;

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
	}

	public void setUrl(String url) {
	}

	public void setImagePath(String imagePath) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setDialogMode() {
	}

	public void show(Context context) {
		if (callback != null)
			callback.onError(null, ACTION_SHARE, new UnsupportedOperationException("sharing is not available here"));
	}
}
