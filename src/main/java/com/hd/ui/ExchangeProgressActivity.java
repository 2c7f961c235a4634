/*
 * Shows the current user's exchange progress page in a ProgressWebView and reacts to a JSON call
 * from that page. A valid call whose uid matches the user builds parallel lists of category names
 * and ids and offers them in a wheel dialog. Confirming reloads the page at the base path plus the
 * chosen id. url, userId and select are shared across callbacks, and the retry tap reloads
 * whatever url was loaded last. A load error swaps the web view for the error layout.
 */
package com.hd.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.common.method.UserInformation;
import code.volley.lay.ServerAdress;

import com.hd.base.BaseTitleActivity;
import com.hd.widget.ProgressWebView;
import com.hd.widget.city.WheelViewDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cymenex.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 兑换进度界面
 */
public class ExchangeProgressActivity extends BaseTitleActivity
{
	private ProgressWebView mWebView;
	private View mWebLayout, mErrLayout;
	private TextView mErrText;
	private String url;
	private WheelViewDialog mWheelViewDialog;
	private int select = 0;
	private String userId;

	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.sellevia_webview);
		initTitile();
		initView();
	}

	private void initTitile()
	{
		setTitleBarTitle(R.string.title_exchange_progress);
	}

	private void initView()
	{
		mWebView = (ProgressWebView) findViewById(R.id.web_view);
		mWebLayout = findViewById(R.id.web_layout);
		mWebView.setProgressWebViewCallBack(mProgressWebViewCallBack);
		mErrLayout = this.findViewById(R.id.err_layout);
		mErrText = (TextView) this.findViewById(R.id.err_text);

		// userId is captured here because the page callback compares against it and category URLs
		// are built from it.
		url = ServerAdress.getInteralProcessPath(userId = UserInformation.getUserInfomation().getUserId());
		mWebView._loadUrl(url);

		// Retry: hides the error layout and reloads the current url.
		mWebLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View paramView)
			{
				mErrLayout.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
				ExchangeProgressActivity.this.mWebView._loadUrl(url);
			}
		});
	}

	private ProgressWebView.ProgressWebViewCallBack mProgressWebViewCallBack = new ProgressWebView.ProgressWebViewCallBack()
	{

		@Override
		public void callJavaFunction(String json)
		{
			// Failures map to distinct toasts: null or empty input gives ~1, a malformed body or a
			// missing key gives ~3 (getString and getJSONArray throw), and a uid mismatch gives
			// ~2. An empty category list asks the user to join a fan group before the uid is
			// checked.
			if (json != null && !"".equals(json))
			{
				try
				{
					JSONObject object = new JSONObject(json);
					String uid = object.getString("uid");
					JSONArray array = object.getJSONArray("categoryList");
					int len = array.length();
					if (len > 0)
					{
						List<String> datas = new ArrayList<String>();
						final List<String> d_ids = new ArrayList<String>();
						// Names and ids are added together, so index i of datas labels the id at
						// index i of d_ids.
						for (int i = 0; i < len; i++)
						{
							JSONObject obj = array.getJSONObject(i);
							d_ids.add(obj.getString("category_id"));
							datas.add(obj.getString("category_name"));
						}
						if (uid.equalsIgnoreCase(userId))
						{
							selectFensiTuan(1, datas, d_ids);
						}
						else
						{
							ToastUtils.showInUiThread("出错啦,请联系我们~2");
						}
					}
					else
					{
						ToastUtils.showShort("请先加入粉丝团~");
					}

				}
				catch (JSONException e)
				{
					e.printStackTrace();
					ToastUtils.showInUiThread("出错啦,请联系我们~3");
				}
			}
			else
			{
				ToastUtils.showInUiThread("出错啦,请联系我们~1");
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode)
		{
			mWebView.setVisibility(View.GONE);
			mErrLayout.setVisibility(View.VISIBLE);
			// Code 2015 shows the network error text; every other code shows the server error
			// text.
			if (errorCode == 2015)
				mErrText.setText(getResources().getString(R.string.network_web_error));
			else
				mErrText.setText(getResources().getString(R.string.server_web_error));

		}
	};

	/**
	 * The dialog is built once, so len matters only on the first call; later calls reuse it and
	 * loadData replaces the items. select starts at 0 and keeps the last index reported by the
	 * wheel, even across shows.
	 */
	private void selectFensiTuan(final int len, final List<String> datas, final List<String> ids)
	{

		if (mWheelViewDialog == null)
		{
			mWheelViewDialog = new WheelViewDialog(this, len, true);
		}
		mWheelViewDialog.loadData(datas, new WheelViewDialog.WheelSelecteChangeListener()
		{

			@Override
			public void change(int rawIndex, int positionIndex)
			{
				select = rawIndex;

			}
		}, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mWheelViewDialog.dismiss();
				selecPinglundPic(ids.get(select));

			}
		});
		mWheelViewDialog.show();
	}

	private void selecPinglundPic(String popturl)
	{
		// Appends the chosen category id as a path segment, e.g. base path + "/" + "12" on
		// Android.
		url = ServerAdress.getInteralProcessPath(userId) + File.separator + popturl;
		mWebView._loadUrl(url);
	}

	@Override
	public void finish()
	{
		// Closes a still-showing wheel dialog so it does not outlive the activity, and drops the
		// reference.
		super.finish();
		if (mWheelViewDialog != null && mWheelViewDialog.isShowing())
		{
			mWheelViewDialog.dismiss();
			mWheelViewDialog = null;
		}
	}
}
