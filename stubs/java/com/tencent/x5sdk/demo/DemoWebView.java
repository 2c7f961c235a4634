// Small replacement for the X5 demo web view (can't be had here): a WebView that talks to its page in
// JSON {action, data} messages. The page sends with sellevia.ExchangeData(jsonString), which reaches
// the ActionLister on the UI thread; ExchangeData(obj) calls the page's window.ExchangeData(jsonString).
package com.tencent.x5sdk.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.WebView;

public class DemoWebView extends WebView {
	private static final String BRIDGE = "sellevia";
	private final Activity activity;
	private ActionLister lister;

	public interface ActionLister {
		void doWork(JSONObject obj);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public DemoWebView(Context context, Activity activity) {
		super(context);
		this.activity = activity;
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		addJavascriptInterface(new PageBridge(), BRIDGE);
	}

	public void setActionLister(ActionLister lister) {
		this.lister = lister;
	}

	public void jumpToTaget(String url) {
		loadUrl(url);
	}

	/** Sends a message to the page; pages without a window.ExchangeData function ignore it. */
	public void ExchangeData(JSONObject obj) {
		final String script = "if(window.ExchangeData){window.ExchangeData("
				+ JSON.toJSONString(obj == null ? "{}" : obj.toJSONString()) + ");}";
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				evaluateJavascript(script, null);
			}
		});
	}

	private class PageBridge {
		@JavascriptInterface
		public void ExchangeData(String json) {
			final JSONObject obj;
			try {
				obj = JSON.parseObject(json);
			} catch (RuntimeException e) {
				Log.e("DemoWebView", "bad message from page: " + json);
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (lister != null)
						lister.doWork(obj);
				}
			});
		}
	}
}
