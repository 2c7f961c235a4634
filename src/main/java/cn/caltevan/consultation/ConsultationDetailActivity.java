/*
 * Shows a consultation page in an embedded web view and connects it to native title-bar buttons.
 * The page sends JSON objects with an "action" and a "data" entry through the web view's action
 * listener. webViewAction routes each action to one of three things: updating the like and
 * translate state, opening a share panel, or opening a user's profile. Title-bar taps either send
 * an action back to the page through ExchangeData or post a like request to the server. The like
 * and translate buttons keep their current state in view tags, which both the click handler and
 * the page-supplied parameters write. initData adds the web view to x5_Parent, which initView
 * looks up.
 */
package cn.caltevan.consultation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import cn.raltetia.bean.JumpConsultationDetailData;
import cn.raltetia.shot.R;
import cn.raltetia.userinfo.OthersInfoActivity;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.volley.lay.ServerAdress;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.code.share.Share;
import com.code.share.ShareBean;
import com.hd.utils.LoginConstants;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.x5sdk.demo.DemoWebView;

import java.util.HashMap;
import java.util.Map;

public class ConsultationDetailActivity extends BaseRequestActivity implements
		View.OnClickListener {

	private ImageButton titlebar_share;
	private ImageButton titlebar_translate;
	private ImageButton titlebar_like;
	private ImageButton titlebar_left_image;

	private FrameLayout x5_Parent;
	private DemoWebView x5_WebView;

	/**
	 * Ignores null objects and objects whose action is empty; the data entry is passed on as is
	 * and may be null.
	 */
	private DemoWebView.ActionLister actionlis = new DemoWebView.ActionLister() {
		@Override
		public void doWork(JSONObject obj) {
			if (obj == null)
				return;
			if (CommonMethod.StringIsNullOrEmpty(obj.getString("action")))
				return;

			webViewAction(obj.getString("action"), obj.getString("data"));
		}
	};

	/**
	 * Redraws both icons from the isLiked and isTranslate fields. It runs on the thread that built
	 * the activity, whatever thread delivered the page callback.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isLiked == -1) {
				titlebar_like
						.setBackgroundResource(R.drawable.consultation_unlike);
			} else {
				titlebar_like
						.setBackgroundResource(R.drawable.consultation_like);
			}

			if (isTranslate == 0) {
				titlebar_translate
						.setBackgroundResource(R.drawable.consultation_kor);
			} else if (isTranslate == 2) {
				titlebar_translate
						.setBackgroundResource(R.drawable.consultation_no_translate);
			} else {
				titlebar_translate
						.setBackgroundResource(R.drawable.consultation_china);
			}
		};
	};

	/**
	 * The action names must match the page's strings exactly. tranlateCurrentData and
	 * readyShareConsultation are sent to the page, while giveNewsDetailPrams, shareConsultation
	 * and jumpUserCenter are received from it.
	 */
	public class actionIndentify {
		public static final String tranlateCurrentData = "tranlateCurrentData";
		public static final String readyShareConsultation = "readyShareConsultation";
		public static final String giveNewsDetailPrams = "giveNewsDetailPrams";
		public static final String shareConsultation = "shareConsultation";
		public static final String zambiaForConsultation = "zambiaForConsultation";
		public static final String jumpUserCenter = "jumpUserCenter";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so any use of it during the base setup already sees 0.
		TITLE_TYPE = 0;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_consulationdetail);
		x5_Parent = (FrameLayout) findViewById(R.id.x5_Parent);

		titlebar_share = (ImageButton) findViewById(R.id.titlebar_share);
		titlebar_translate = (ImageButton) findViewById(R.id.titlebar_translate);
		titlebar_like = (ImageButton) findViewById(R.id.titlebar_like);
		titlebar_left_image = (ImageButton) findViewById(R.id.titlebar_left_image);

		titlebar_share.setOnClickListener(this);
		titlebar_translate.setOnClickListener(this);
		// The starting tags mirror the field defaults: translate 0 and like -1, meaning not liked.
		titlebar_translate.setTag(0);
		titlebar_like.setOnClickListener(this);
		titlebar_like.setTag(-1);
		titlebar_left_image.setOnClickListener(this);
	}

	@Override
	public void initData() {
		x5_WebView = new DemoWebView(this, this);
		x5_WebView.setActionLister(actionlis);
		x5_Parent.addView(x5_WebView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		// The loading dialog opens when a page starts and closes when it finishes or fails, so an
		// error does not leave it showing.
		x5_WebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView arg0, String arg1) {
				super.onPageFinished(arg0, arg1);
				closeLoadingProgressDialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showLoadingProgressDialog();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				closeLoadingProgressDialog();
			}
		});

		// Without the extra, no page loads and like requests carry no newsId.
		if (getIntent() != null && getIntent().getExtras() != null)
			viewData = (JumpConsultationDetailData) getIntent().getExtras()
					.getSerializable(CommonIndentify.ViewDataIndentify);
		if (viewData != null) {
			x5_WebView.loadUrl(viewData.getConsultationUrl());
		}
	}

	private JumpConsultationDetailData viewData;

	private void webViewAction(String action, String data) {
		// For giveNewsDetailPrams, fastjson's getIntValue yields 0 for a missing key. For example,
		// {"isTranslate":2,"isLiked":-1} draws the unlike and no-translate icons and makes later
		// translate taps do nothing.
		if (action.equals(actionIndentify.giveNewsDetailPrams)) {
			JSONObject info = JSONObject.parseObject(data);
			isTranslate = info.getIntValue("isTranslate");
			isLiked = info.getIntValue("isLiked");
			titlebar_like.setTag(isLiked);
			titlebar_translate.setTag(isTranslate);
			// Both the fields and the tags are updated first, so the redraw and later clicks
			// agree.
			handler.sendEmptyMessage(0);
		}
		if (action.equals(actionIndentify.shareConsultation)) {
			// Fastjson maps the data keys onto the bean's property names; if parsing yields null,
			// no share panel opens.
			ShareConsultationBean obj = JSON.parseObject(data,
					ShareConsultationBean.class);
			if (obj != null) {
				Share share = new Share(this);
				share.showShare(create(obj));
			}
		}else if (actionIndentify.jumpUserCenter.equals(action)) {
			JSONObject info = JSONObject.parseObject(data);
			jumpUserCenter(info);
		}
	}

	private void jumpUserCenter(JSONObject info) {
		String userId = info.getString("userId");
		String userName = info.getString("userName");
		int userIdentity = info.getIntValue("userIdentity");
		// A userIdentity of 1 opens nothing; any other value, including a missing one read as 0,
		// opens the profile screen.
		if (userIdentity != 1) {
			Intent i = new Intent(this, OthersInfoActivity.class);
			i.putExtra(CommonIndentify.ViewDataIndentify, userId);
			i.putExtra("userName", userName);
			startActivity(i);
		}

	}

	/**
	 * Uses the same picture path for the local and network image, and the same URL for the title
	 * link and the click link.
	 */
	private ShareBean create(ShareConsultationBean datas) {
		ShareBean data = new ShareBean(this);
		data.setLoacalImageurl(datas.getPictureOriginalPath());
		data.setNetImageurl(datas.getPictureOriginalPath());
		data.setTitle(datas.getConsultationTitle());
		data.setContent(datas.getConsultationDescription());
		data.setTitleurl(datas.getConsultationUrl());
		data.setClickurl(datas.getConsultationUrl());
		return data;
	}

	private int isTranslate = 0; // 0:显示原文 1：显示中文 2：不翻译
	/**
	 * -1 means not liked; the handler draws every other value as liked.
	 */
	private int isLiked = -1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_image:
			finish();
			break;
		case R.id.titlebar_share:
			JSONObject shareObj = new JSONObject();
			shareObj.put("action", actionIndentify.readyShareConsultation);
			// Sends only the action, because a null data is left out. The share panel itself opens
			// only from the shareConsultation branch of webViewAction.
			x5_WebView.ExchangeData(getExchangePara(
					actionIndentify.readyShareConsultation, null));
			break;
		case R.id.titlebar_translate:

			// A page-reported isTranslate of 2 disables the button. Otherwise the tag flips
			// between 0 and 1 and the page receives the new value, for example
			// {"action":"tranlateCurrentData","data":{"isTranslate":1}}. The isTranslate field
			// itself is not changed here.
			if (isTranslate != 2) {
				if (Integer.parseInt(titlebar_translate.getTag().toString()) == 0) {
					titlebar_translate.setTag(1);
					titlebar_translate
							.setBackgroundResource(R.drawable.consultation_china);
					TransLateBean bean = new TransLateBean(1);
					x5_WebView.ExchangeData(getExchangePara(
							actionIndentify.tranlateCurrentData, bean));
				} else {
					titlebar_translate.setTag(0);
					titlebar_translate
							.setBackgroundResource(R.drawable.consultation_kor);
					TransLateBean bean = new TransLateBean(0);
					x5_WebView.ExchangeData(getExchangePara(
							actionIndentify.tranlateCurrentData, bean));
				}
			}
			break;
		case R.id.titlebar_like:
			// Tag -1 becomes 0, which shows the liked icon and sends isLiked 0. Any other tag goes
			// back to -1 and sends -1. Both branches use request code 219002.
			if (Integer.parseInt(titlebar_like.getTag().toString()) == -1) {
				titlebar_like.setTag(0);
				titlebar_like
						.setBackgroundResource(R.drawable.consultation_like);
				addRequest(219002, createLikeParams(0),
						ServerAdress.getFilterAdress());
			} else {
				titlebar_like.setTag(-1);
				titlebar_like
						.setBackgroundResource(R.drawable.consultation_unlike);
				addRequest(219002,
						createLikeParams(-1), ServerAdress.getFilterAdress());
			}
			break;
		}
	}

	/**
	 * Builds {"object":{"userId":…,"isLiked":…,"newsId":…}}, and leaves newsId out when no view
	 * data arrived.
	 */
	private HashMap<String, Object> createLikeParams(int likeflag) {
		Map<String, Object> paramp = new HashMap<String, Object>();
		paramp.put("userId", LoginConstants.getUserCustomerId());
		paramp.put("isLiked", likeflag);
		if (viewData != null) {
			paramp.put("newsId", viewData.getNews_id());
		}
		Map<String, Object> postParam = new HashMap<String, Object>();
		postParam.put("object", paramp);
		return (HashMap<String, Object>) postParam;
	}

	private JSONObject getExchangePara(String action, Object data) {
		JSONObject para = new JSONObject();
		para.put("action", action);
		if (data != null) {
			para.put("data", data);
		}
		return para;
	}

	@Override
	public void getGlobalEvent(GlobalEventData eventData) {
	}
}
