// Stand-in for the X5 browser engine (can't be had here): the platform android.webkit.WebView, taking
// an X5-style WebViewClient that the platform's page callbacks are passed on to.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;

public class WebView extends android.webkit.WebView {

	public WebView(Context context) {
		super(context);
	}

	public void setWebViewClient(final WebViewClient client) {
		super.setWebViewClient(new android.webkit.WebViewClient() {
			@Override
			public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
				client.onPageStarted(WebView.this, url, favicon);
			}

			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				client.onPageFinished(WebView.this, url);
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedError(android.webkit.WebView view, int errorCode, String description,
					String failingUrl) {
				client.onReceivedError(WebView.this, errorCode, description, failingUrl);
			}
		});
	}
}
