/*
 * Shows a web page inside a pull-to-refresh container and bridges it to native screens. Each page
 * load shows a loading dialog when it starts; page finish, load error and the page's own
 * completion actions all post to one handler, which closes the dialog and ends the refresh.
 * Pulling to refresh swaps in a brand-new web view instead of reloading the old one, and loading
 * more sends a JSON action to the page. The page calls back with JSON carrying "action" and
 * "data", and jsonToObject turns that into a parsed bean and, for two of the actions, opens
 * another activity.
 */
package cn.raltetia.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import cn.caltevan.consultation.ConsultationDetailActivity;
import cn.caltevan.pulltorefresh.CodePullToRefreshScrollView;
import cn.caltevan.pullview.base.PullRefreshView;
import cn.raltetia.bean.CommentData;
import cn.raltetia.bean.ConsultationFilterData;
import cn.raltetia.bean.JumpConsultationDetailData;
import cn.raltetia.bean.JumpUserCenterData;
import cn.raltetia.bean.ShareConsultationData;
import cn.raltetia.shot.R;
import cn.raltetia.userinfo.UserInfoActivity;

import code.cache.base.view.BaseRequestFragment;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.x5sdk.demo.DemoWebView;

/**
 * 资讯的界面,因为用的是网页
 */
public class ConsultationFragment extends BaseRequestFragment {
	private CodePullToRefreshScrollView view_container;
	private DemoWebView mWebView;
	/**
	 * Every message gets the same handling, since the message content is never read. It is the
	 * single completion point shared by page finish, load errors and the page's refresh or
	 * load-more completion actions.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			closeLoadingProgressDialog();
			view_container.success();
		}
	};

	@Override
	public int setContentView() {
		return R.layout.fragment_consulation;
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		view_container = (CodePullToRefreshScrollView) rootView
				.findViewById(R.id.web_view);
		// The view is built in code from the host activity and added to the container's inner view
		// so that it fills it completely.
		mWebView = new DemoWebView(getActivity(), getActivity());
		view_container.getListView().addView(mWebView,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
		mWebView.jumpToTaget("http://nodeapi.example:9000/lofti/api/kpnews");
		// Both onPageFinished and onReceivedError post to the handler, so the loading dialog shown
		// in onPageStarted is closed whether the load succeeds or fails.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView arg0, String arg1) {
				super.onPageFinished(arg0, arg1);
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showLoadingProgressDialog();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				handler.sendEmptyMessage(0);
			}
		});
		mWebView.setActionLister(actionLis);
		view_container.setLister(refreshLister);

	}

	/**
	 * The container calls this for pull-to-refresh and for load-more, after setLister registers
	 * it.
	 */
	PullRefreshView.CodePullRefreshActionLister refreshLister = new PullRefreshView.CodePullRefreshActionLister() {

		@Override
		public void onRefresh() {
			// The field is pointed at the new view before the old one is removed and destroyed, so
			// later callbacks and load-more calls reach the live view. The old view is destroyed
			// only after it has left the layout.
			DemoWebView oldWebView = mWebView;
			mWebView = new DemoWebView(getActivity(), getActivity());
			view_container.getListView().removeAllViews();
			oldWebView.destroy();
			view_container.getListView().addView(mWebView,
					new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT));
			mWebView.jumpToTaget("http://nodeapi.example:9000/lofti/api/kpnews");
			// This repeats the client, listener and URL setup from initView step for step, so a
			// change to one copy has to be made in the other as well.
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView arg0, String arg1) {
					super.onPageFinished(arg0, arg1);
					handler.sendEmptyMessage(0);
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					showLoadingProgressDialog();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					handler.sendEmptyMessage(0);
				}
			});
			mWebView.setActionLister(actionLis);
			view_container.setLister(refreshLister);
		}

		@Override
		public void onLoadMore() {
			// This sends {"action":"loadMoreData"} with no data key. The page answers with
			// loadMoreDataCompelete, which jsonToObject routes to the handler to end the load.
			mWebView.ExchangeData(getExchangePara(
					actionIndentify.loadMoreData, null));
		}

	};
	/**
	 * The value parsed by jsonToObject is not used here; only the navigation and handler side
	 * effects take effect.
	 */
	DemoWebView.ActionLister actionLis = new DemoWebView.ActionLister() {
		@Override
		public void doWork(JSONObject obj) {
			jsonToObject(obj);
		}
	};

	@Override
	public void initData() {

	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
	}

	@Override
	public void initFragment() {
	}

	@Override
	public void refreshData() {

	}

	/**
	 * js回调方法名称
	 */
	public class actionIndentify {
		/**
		 * 刷新加载更多完成
		 */
		public static final String refreshCompelete = "refreshCompelete";
		/**
		 * 首次刷新页面
		 */
		public static final String refreshData = "refreshData";

		/**
		 * 加载更多完成
		 */
		public static final String loadMoreDataCompelete = "loadMoreDataCompelete";

		/**
		 * 加载更多
		 */
		public static final String loadMoreData = "loadMoreData";

		/**
		 * 跳转到个人主页
		 */
		public static final String jumpUserCenter = "jumpUserCenter";

		/**
		 * 跳转到资讯详情
		 */
		public static final String jumpConsultationDetail = "jumpConsultationDetail";

		/**
		 * 资讯过滤
		 */
		public static final String consultationFilter = "consultationFilter";

		/**
		 * 添加热评
		 */
		public static final String addComment = "addComment";

		/**
		 * 跳转到添加热评
		 */
		public static final String startAddComment = "startAddComment";

		/**
		 * 转发资讯
		 */
		public static final String shareConsultation = "shareConsultation";
	}

	/**
	 * The data object is serialized to a JSON string and stored as a string value, not as a nested
	 * object. A null t leaves the "data" key out entirely.
	 */
	private JSONObject getExchangePara(String action, Object t) {
		JSONObject obj = new JSONObject();
		obj.put("action", action);
		if (t != null) {
			obj.put("data", JSON.toJSONString(t));
		}
		return obj;
	}

	/**
	 * 资讯数据页面交互数据格式
	 */
	private Object jsonToObject(JSONObject obj) {
		// A null object, or an action that is null or empty, falls through to return null without
		// any side effect.
		if (obj != null
				&& CommonMethod.StringIsNullOrEmpty(obj.getString("action")) == false) {
			String action = obj.getString("action");
			String jsondata = obj.getString("data");
			// Both completion actions only close the loading dialog and end the refresh through
			// the handler.
			if (actionIndentify.refreshCompelete.equals(action)
					|| actionIndentify.loadMoreDataCompelete.equals(action)) {
				handler.sendEmptyMessage(0);
				return null;
			} else if (actionIndentify.jumpUserCenter.equals(action)) {
				JumpUserCenterData data = JSON.parseObject(jsondata, JumpUserCenterData.class);
				Intent intent = new Intent(getActivity(), UserInfoActivity.class);
				intent.putExtra(CommonIndentify.ViewDataIndentify, data);
				startActivity(intent);
				return data;
			} else if (actionIndentify.jumpConsultationDetail.equals(action)) {
				JumpConsultationDetailData data = JSON.parseObject(jsondata,
						JumpConsultationDetailData.class);
				// The current user id is added as a query parameter before the detail screen
				// opens, for example a URL ending in "/n/5" with user id 12 becomes
				// "/n/5?user_id=12".
				data.setConsultationUrl(data.getConsultationUrl() + "?user_id="
						+ UserInformation.getUserInfomation().getUserId());
				Intent intent = new Intent(getActivity(),
						ConsultationDetailActivity.class);
				intent.putExtra(CommonIndentify.ViewDataIndentify, data);
				startActivity(intent);
				return data;
			} else if (actionIndentify.consultationFilter.equals(action)) {
				// The filter, comment and share actions are only parsed and returned. Nothing
				// opens or changes on screen.
				return JSON.parseObject(jsondata, ConsultationFilterData.class);
			} else if (actionIndentify.addComment.equals(action)
					|| actionIndentify.startAddComment.equals(action)) {
				return JSON.parseObject(jsondata, CommentData.class);
			} else if (actionIndentify.shareConsultation.equals(action)) {
				return JSON.parseObject(jsondata, ShareConsultationData.class);
			}
		}
		// Any action that none of the branches matches returns null.
		return null;
	}

	/**
	 * Unlike getExchangePara, this always writes a "data" key, holding the serialized string
	 * produced by ObjectTojson.
	 */
	private JSONObject getActionJsonString(String action, Object data) {
		JSONObject obj = new JSONObject();
		obj.put("action", action);
		obj.put("data", ObjectTojson(data));
		return obj;
	}

	/**
	 * 对象转json的方法
	 */
	private String ObjectTojson(Object obj) {
		return JSON.toJSONString(obj);
	}
}
