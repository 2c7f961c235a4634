/*
 * Fragment base that ties request tracking, the tips screen and broadcast events to the fragment
 * lifecycle. onCreate registers the receiver on the host activity and may show the tips screen.
 * onCreateView inflates the layout id from setContentView, and onActivityCreated runs initView,
 * initData and initTitle only the first time for this instance. Responses update requestCache and
 * the last result, cacheOpen keeps onStop from cancelling requests, and onDetach unregisters the
 * receiver.
 */
package code.cache.base.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;
import code.common.method.GlobalEventData;
import code.common.method.UserConfig;
import code.volley.lay.RequestAction;
import code.volley.lay.VolleyRequest;

import com.hd.base.BaseFragment;
import com.hd.ui.TipsActivity;
import com.hd.utils.MediaUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.storm.volley.data.RequestManager;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.IResponseListener;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

/**
 * 自动进行请求和取消，且设置了请求全局事件接受
 */
public abstract class BaseRequestFragment extends BaseFragment implements
		IResponseListener {
	/**
	 * View returned by onCreateView, replaced each time the view is created.
	 */
	public View rootView;
	/**
	 * 初始化一次
	 */
	private boolean hasLoad = false;
	private List<VolleyRequest> requestCache = new ArrayList<VolleyRequest>();
	private Object VolleyReponseData = null;
	/**
	 * Set by the latest addRequest call; when true, onError keeps the failed request.
	 */
	private boolean actionCaceFlag = false;

	/**
	 * Governs only onStop: when true, pending requests are not cancelled.
	 */
	private boolean cacheOpen = false;
	public void setCacheOpen(boolean cacheOpen) {
		this.cacheOpen = cacheOpen;
	}
	public Object getVolleyReponseData() {
		return VolleyReponseData;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Guards against running setup again when the same instance gets a new view, such as
		// returning from the back stack.
		if (!hasLoad) {
			initView();
			initData();
			initTitle();
			hasLoad = true;
		}
	}

	/**
	 * 注册广播
	 */
	private ReceiveBroadCast receiveBroadCast;

	private void regeistBroadCast() {
		receiveBroadCast = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(SelleViaBroadCast.Action);
		if (receiveBroadCast != null) {
			try {
				// Registered on the host activity, so getActivity() must be non-null here; an
				// exception is swallowed and leaves the fragment without broadcast events.
				getActivity().registerReceiver(receiveBroadCast, filter);
			} catch (Exception e) {
			}
		}
	}

	private void unregeistBroadCast() {
		if (receiveBroadCast != null) {
			try {
				// Uses the host activity, which is still attached during onDetach; errors are
				// swallowed.
				getActivity().unregisterReceiver(receiveBroadCast);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册广播
		regeistBroadCast();
		// Same once-per-class tips screen as the activities, keyed by the fragment's class name
		// and stored through the host activity.
		if (Tips != null) {
			if (!UserConfig.getinstance(getActivity()).getBoolean(
					getClass().getName(), false)) {
				Intent it = new Intent(getActivity(), TipsActivity.class);
				it.putExtra(CommonIndentify.ViewDataIndentify, Tips);
				this.startActivity(it);
				UserConfig.getinstance(getActivity()).putBoolean(
						this.getClass().getName(), true);
			}
		}
	}

	/**
	 * 启动新的Activity
	 * 
	 * @param cls
	 */
	public void startActivity(Class<?> cls) {
		Intent t = new Intent(getActivity(), cls);
		// Calls the activity directly, so this fragment's startActivity(Intent) override below is
		// not used.
		getActivity().startActivity(t);
	}

	@Override
	public void startActivity(Intent t) {
		// Starts from the host activity and applies the slide transition on it.
		getActivity().startActivity(t);
		getActivity().overridePendingTransition(R.anim.right_in,
				R.anim.left_out);
	}

	/**
	 * 添加请求
	 */
	public void addRequest(int indentify, Map<String, Object> params) {
		VolleyRequest r = new VolleyRequest(indentify, params, this);
		requestCache.add(r);
		this.actionCaceFlag = false;
	}

	/**
	 * 添加请求 可以配置当前请求是否自动进行缓存
	 */
	public void addRequest(int indentify, Map<String, Object> params,
			boolean actionCace) {
		VolleyRequest r = new VolleyRequest(indentify, params, this);
		requestCache.add(r);
		this.actionCaceFlag = actionCace;

	}

	/**
	 * 请求成功
	 * 
	 * @param mResponse
	 */
	@Override
	public void onSuccess(MResponse mResponse) {
		closeLoadingProgressDialog();
		delCache(mResponse.action);
		VolleyReponseData = mResponse.result;
	}

	private void delCache(RequestAction.requestAction ac) {
		for (int i = 0; i < requestCache.size(); i++) {
			// First identity match only; later entries with the same action stay.
			if (ac == requestCache.get(i).getAction()) {
				requestCache.remove(i);
				break;
			}
		}
	}

	/**
	 * 取消所有volley请求
	 */
	@Override
	public void onStop() {
		super.onStop();
		MediaUtil.stopPlaying();
		// Cancelling uses this fragment as the key; errors are swallowed.
		if (!cacheOpen)
			try {
				RequestManager.cancelAll(this);
			} catch (Exception e) {
			}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A return of 0 falls back to R.layout.null_view, so a subclass without a layout still
		// gets a view.
		if (setContentView() != 0)
			rootView = createView(inflater, container, setContentView());
		else
			rootView = createView(inflater, container, R.layout.null_view);
		return rootView;
	}

	/**
	 * 设置视图
	 * 
	 * @return
	 */
	public abstract int setContentView();

	/**
	 * 请求失败
	 */
	@Override
	public void onError(MResponse mResponse) {
		closeLoadingProgressDialog();
		ToastUtils.showShort(mResponse.errorMsg);
		// A failed request stays listed when the latest addRequest asked for caching; the result
		// is stored either way.
		if (!actionCaceFlag)
			delCache(mResponse.action);
		VolleyReponseData = mResponse.result;
	}

	/**
	 * 反注册事件
	 */
	@Override
	public void onDetach() {
		// Unregistered before super.onDetach, while getActivity() still returns the host.
		unregeistBroadCast();
		super.onDetach();
	}

	/**
	 * 事件接收接口
	 * 
	 * @param data
	 */
	@Subscribe
	public void reveiceGlobalEvent(GlobalEventData data) {
		this.getGlobalEvent(data);
	}

	/**
	 * 发送全局消息
	 * 
	 * @param data
	 */
	public void sendGlobalEvent(GlobalEventData data) {
		sendBroadCast(data);
	}

	private void sendBroadCast(GlobalEventData data) {
		Intent t = new Intent();
		t.setAction(SelleViaBroadCast.Action);
		t.putExtra(SelleViaBroadCast.Data, data);
		// Broadcasts through the host activity; the fragment's own receiver also gets the event.
		getActivity().sendBroadcast(t);
	}

	/**
	 * 全局消息处理
	 * 
	 * @param data
	 */
	public abstract void getGlobalEvent(GlobalEventData data);

	/**
	 * 初始化界面
	 */
	public abstract void initView();

	/**
	 * 初始化数据
	 */
	public abstract void initData();

	/**
	 * 初始化导航条
	 */
	public abstract void initTitle();

	/**
	 * 广播接收器
	 * 
	 */
	 public class ReceiveBroadCast extends BroadcastReceiver {

		 @Override
			public void onReceive(Context context, Intent intent) {
			// Skips other actions and extras that are not GlobalEventData.
			if (SelleViaBroadCast.Action.equals(intent.getAction())) {
				Object data = intent.getSerializableExtra(SelleViaBroadCast.Data);
				if (data instanceof GlobalEventData) {
					getGlobalEvent((GlobalEventData) data);
				}
			}
		}
	}

	/**
	 * Read in onCreate, so it must be set before that, such as in a subclass field initializer.
	 */
	public int[] Tips = null;
}
