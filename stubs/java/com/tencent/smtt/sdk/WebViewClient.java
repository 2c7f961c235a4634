// Stand-in for the X5 browser engine (can't be had here): page callbacks, fed by the platform WebView
// through com.tencent.smtt.sdk.WebView.setWebViewClient.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	public void onPageFinished(WebView view, String url) {
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}
}
