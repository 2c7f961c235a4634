/*
 * Activity base on BaseActivity with the same request tracking and broadcast event wiring as
 * BaseRequestActivity, but with no cache switch: every error removes its request and onStop always
 * cancels. onCreate registers the receiver, shows the tips screen once per class when Tips is set,
 * then calls initTitle, initView and initData in that order. getGlobalEvent receives both
 * broadcast and Otto events.
 */
package code.cache.base.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;
import code.common.method.GlobalEventData;
import code.common.method.UserConfig;
import code.volley.lay.RequestAction;
import code.volley.lay.VolleyRequest;

import com.hd.base.BaseActivity;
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

public abstract class BaseRequestEmptyActivity extends BaseActivity implements
		IResponseListener {
	/**
	 * 注册广播
	 */
	private ReceiveBroadCast receiveBroadCast;

	/**
	 * Requests awaiting a response; entries leave through delCache.
	 */
	private List<VolleyRequest> requestCache = new ArrayList<VolleyRequest>();
	/**
	 * Result of the last response of either kind; each response overwrites it.
	 */
	private Object VolleyReponseData = null;

	public Object getVolleyReponseData() {
		return VolleyReponseData;
	}

	/**
	 * Registration exceptions are swallowed; the activity then gets no broadcast events.
	 */
	private void regeistBroadCast() {
		receiveBroadCast = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(SelleViaBroadCast.Action);
		if (receiveBroadCast != null) {
			try {
				registerReceiver(receiveBroadCast, filter);
			} catch (Exception e) {
			}
		}
	}

	private void unregeistBroadCast() {
		if (receiveBroadCast != null) {
			try {
				unregisterReceiver(receiveBroadCast);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Bypasses the finish override, so no back transition is applied.
	 */
	public void finishWithOutAnimation() {
		super.finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Applied after super.finish so it animates this activity closing.
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册广播
		regeistBroadCast();
		// Tips is read here, so it must be assigned before onCreate. It is shown once per concrete
		// class: the flag stored under the class name is set right after starting TipsActivity.
		if (Tips != null) {
			if (!UserConfig.getinstance(this).getBoolean(
					this.getClass().getName(), false)) {
				Intent it = new Intent(this, TipsActivity.class);
				it.putExtra(CommonIndentify.ViewDataIndentify, Tips);
				this.startActivity(it);
				UserConfig.getinstance(this).putBoolean(
						this.getClass().getName(), true);
			}
		}
		// Title is set up first here, whereas BaseRequestActivity calls initTitle last.
		initTitle();
		initView();
		initData();
	}

	/**
	 * 启动新的Activity
	 * 
	 * @param cls
	 */
	public void startActivity(Class<?> cls) {
		Intent t = new Intent(this, cls);
		this.startActivity(t);
		// Transition applied right after starting the new activity.
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	/**
	 * 添加请求
	 */
	public void addRequest(int indentify, Map<String, Object> params) {
		// This activity is the response listener for the new request.
		VolleyRequest r = new VolleyRequest(indentify, params, this);
		requestCache.add(r);
	}

	/**
	 * 添加请求 action标识
	 * 
	 * @param indentify
	 * @param params
	 */
	public void addRequest(int indentify, Map<String, Object> params, String url) {
		VolleyRequest r = new VolleyRequest(indentify, params, this, url);
		requestCache.add(r);
	}

	/**
	 * 请求成功
	 * 
	 * @param mResponse
	 */
	@Override
	public void onSuccess(MResponse mResponse) {
		delCache(mResponse.action);
		VolleyReponseData = mResponse.result;
		closeLoadingProgressDialog();
	}

	private void delCache(RequestAction.requestAction ac) {
		// Identity match on the action; only the first matching entry is removed, so with [A, B,
		// A] a response for A leaves [B, A].
		for (int i = 0; i < requestCache.size(); i++) {
			if (ac == requestCache.get(i).getAction()) {
				requestCache.remove(i);
				break;
			}
		}
	}

	/**
	 * 请求失败
	 */
	@Override
	public void onError(MResponse mResponse) {
		closeLoadingProgressDialog();
		ToastUtils.showShort(mResponse.errorMsg);
		// With no cache option, a failed request is always dropped.
		delCache(mResponse.action);
		VolleyReponseData = mResponse.result;
	}

	/**
	 * 取消所有volley请求
	 */
	@Override
	public void onStop() {
		super.onStop();
		MediaUtil.stopPlaying();
		// Cancelling errors are swallowed so onStop always completes.
		try {
			RequestManager.cancelAll(this);
		} catch (Exception e) {
		}
	}

	/**
	 * 反注册事件
	 */
	@Override
	protected void onDestroy() {
		// Receiver removed before super.onDestroy.
		unregeistBroadCast();
		super.onDestroy();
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
		// The event goes out as an app-wide broadcast, so this activity's own receiver sees it
		// too.
		t.putExtra(SelleViaBroadCast.Data, data);
		sendBroadcast(t);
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
			// Only GlobalEventData extras under the expected action reach getGlobalEvent.
			if (SelleViaBroadCast.Action.equals(intent.getAction())) {
				Object data = intent.getSerializableExtra(SelleViaBroadCast.Data);
				if (data instanceof GlobalEventData) {
					getGlobalEvent((GlobalEventData) data);
				}
			}
		}
	}

	/**
	 * Null means no tips screen; a value must be in place before onCreate runs.
	 */
	public int[] Tips = null;

}
