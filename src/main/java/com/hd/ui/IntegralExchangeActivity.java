/*
 * Loads the current user's points exchange page in a ProgressWebView. When the page calls back
 * with JSON whose uid matches this user, it opens ExchangeProgressActivity; any other callback
 * shows the same error toast. A load error swaps the web view for the error layout, and tapping
 * web_layout reloads the same url.
 */
package com.hd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;
import code.volley.lay.ServerAdress;

import com.hd.widget.ProgressWebView;

import cymenex.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 积分兑换界面
 */
public class IntegralExchangeActivity extends BaseRequestActivity
{
	private ProgressWebView mWebView;
	private View mErrLayout;
	private TextView mErrText;
	private String userId;
	private String url;

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
	}

	private ProgressWebView.ProgressWebViewCallBack mProgressWebViewCallBack = new ProgressWebView.ProgressWebViewCallBack()
	{

		@Override
		public void callJavaFunction(String json)
		{
			// optString returns "" for a missing uid, so that case takes the mismatch branch; only
			// malformed JSON reaches the catch.
			if (json != null && !"".equals(json))
			{
				try
				{
					JSONObject object = new JSONObject(json);
					String uid = object.optString("uid");
					if (uid.equalsIgnoreCase(userId))
					{
						changeProgressPage();
					}
					else
					{
						ToastUtils.showInUiThread("出错啦,请联系我们~");
					}
				}
				catch (JSONException e)
				{
					ToastUtils.showInUiThread("出错啦,请联系我们~");
				}
			}
			else
			{
				ToastUtils.showInUiThread("出错啦,请联系我们~");
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode)
		{
			mWebView.setVisibility(View.GONE);
			mErrLayout.setVisibility(View.VISIBLE);
			// Code 2015 shows the network error text; any other code shows the server error text.
			if (errorCode == 2015)
				mErrText.setText(getResources().getString(R.string.network_web_error));
			else
				mErrText.setText(getResources().getString(R.string.server_web_error));

		}
	};
	private RelativeLayout web_layout;

	private void changeProgressPage()
	{
		startActivity(new Intent(this, ExchangeProgressActivity.class));
	}

	@Override
	public void initTitle()
	{
		setTitleBarTitle(R.string.title_integral_exchange);
		setTitleBarLeftTextAndListener(R.string.title_user_account_cancle, false, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				IntegralExchangeActivity.this.finish();
			}
		});
	}

	@Override
	public void initView()
	{
		setContentView(R.layout.sellevia_webview);
		mWebView = (ProgressWebView) findViewById(R.id.web_view);
		mErrLayout = (View) findViewById(R.id.err_layout);
		mErrText = (TextView) findViewById(R.id.err_text);
		mWebView.setProgressWebViewCallBack(mProgressWebViewCallBack);

		// userId is stored here so the page callback can compare its uid against it.
		url = ServerAdress.getInteralExchangePath(userId = UserInformation.getUserInfomation().getUserId());
		mWebView._loadUrl(url);
		web_layout = (RelativeLayout) findViewById(R.id.web_layout);
		web_layout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mErrLayout.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
				mWebView._loadUrl(url);
			}
		});
		// With overview mode off, the WebView does not zoom out to fit the page's width on screen.
		mWebView.getSettings().setLoadWithOverviewMode(false);
	}

	@Override
	public void initData()
	{

	}

	@Override
	public void getGlobalEvent(GlobalEventData data)
	{

	}
}
