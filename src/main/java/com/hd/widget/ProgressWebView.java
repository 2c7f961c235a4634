package com.hd.widget;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cymenex.utils.NetUtil;

/**
 * WebView with a thin progress bar along its top edge that follows the page load. Pages call
 * back into the app through window.sellevia.callJavaFunction(json); load errors and a missing
 * network (code NO_NETWORK) go to the ProgressWebViewCallBack.
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {
	/** Error code passed to onReceivedError when there is no network at all. */
	private static final int NO_NETWORK = 2015;
	private ProgressBar progressBar;
	private ProgressWebViewCallBack callBack;

	public interface ProgressWebViewCallBack {
		/** The page sent json through the script bridge. Runs on the UI thread. */
		void callJavaFunction(String json);

		void onReceivedError(WebView view, int errorCode);
	}

	public ProgressWebView(Context context) {
		this(context, null);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
		progressBar.setVisibility(View.GONE);
		addView(progressBar);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new Bridge(), "sellevia");
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String current = view.getUrl();
				String host = Uri.parse(url).getHost();
				if (current != null && host != null && !host.equalsIgnoreCase(Uri.parse(current).getHost())) {
					openOutside(url);
					return true;
				}
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				progressBar.setVisibility(View.GONE);
				if (callBack != null) {
					callBack.onReceivedError(view, errorCode);
				}
			}
		});
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	public void setProgressWebViewCallBack(ProgressWebViewCallBack callBack) {
		this.callBack = callBack;
	}

	/** Hands a link to another site to the system browser instead of this view. */
	private void openOutside(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app can open the link; stay on the current page.
		}
	}

	/**
	 * Loads url, or reports NO_NETWORK to the callback without trying when the device is offline.
	 */
	public void _loadUrl(String url) {
		boolean online;
		try {
			online = NetUtil.isNetworkConnected();
		} catch (Exception e) {
			online = false;
		}
		if (!online) {
			if (callBack != null) {
				callBack.onReceivedError(this, NO_NETWORK);
			}
			return;
		}
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
		loadUrl(url);
	}

	/** Object the page sees as window.sellevia. */
	private class Bridge {
		@JavascriptInterface
		public void callJavaFunction(final String json) {
			// Script calls arrive on a WebView thread; callers show dialogs, so hop to the UI thread.
			post(new Runnable() {
				@Override
				public void run() {
					if (callBack != null) {
						callBack.callJavaFunction(json);
					}
				}
			});
		}
	}
}
