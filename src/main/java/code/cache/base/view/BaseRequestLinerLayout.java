/*
 * LinearLayout base for widgets that make their own requests and receive broadcast events. The
 * two-argument constructor stores the context, registers the receiver and runs initTitle, initView
 * and initData. Detaching from the window unregisters the receiver and cancels requests, and
 * attaching again re-registers it. Response callbacks and startActivity cast the stored context to
 * BaseRequestActivity, so the layout must be created with such an activity as its context.
 */
package code.cache.base.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.raltetia.shot.R;

import code.common.method.GlobalEventData;
import code.volley.lay.RequestAction;
import code.volley.lay.VolleyRequest;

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
@SuppressLint("NewApi")
public abstract class BaseRequestLinerLayout extends LinearLayout implements IResponseListener {
	private List<VolleyRequest> requestCache = new ArrayList<VolleyRequest>();
	private Object VolleyReponseData = null;
	/**
	 * Set by the latest addRequest call; when true, onError keeps the failed request.
	 */
	private boolean actionCaceFlag = false;
	/**
	 * Filled by setContentView; since the layout is inflated into this view, it ends up referring
	 * to this layout itself.
	 */
	public View rootView;
	/**
	 * 注册广播
	 */
	private ReceiveBroadCast receiveBroadCast;

	public Object getVolleyReponseData() {
		return VolleyReponseData;
	}

	/**
	 * Saved by the two-argument constructor and returned by getCurrentContext.
	 */
	private Context context;

	public BaseRequestLinerLayout(Context context, AttributeSet attrs,
			int defStyle) {
		// Leaves context null and does not register the receiver or call the init hooks.
		super(context, attrs, defStyle);
	}

	public Context getCurrentContext() {
		return context;
	}

	public BaseRequestLinerLayout(Context context) {
		// Delegates to the two-argument constructor, so full setup runs.
		this(context, null);
	}

	public BaseRequestLinerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stored first because registration and the hooks use it through getCurrentContext. The
		// hooks then run inside this constructor, before subclass field initializers or
		// constructor bodies, so they must not rely on subclass fields being set.
		this.context = context;
		// 注册广播
		regeistBroadCast();
		// 初始化控件
		initTitle();
		initView();
		initData();
	}

	private void regeistBroadCast() {
		receiveBroadCast = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(SelleViaBroadCast.Action);
		if (receiveBroadCast != null) {
			try {
				getCurrentContext().registerReceiver(receiveBroadCast, filter);
			} catch (Exception e) {
			}
		}
	}

	private void unregeistBroadCast() {
		if (receiveBroadCast != null) {
			try {
				getCurrentContext().unregisterReceiver(receiveBroadCast);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 启动新的Activity
	 * 
	 * @param cls
	 */
	public void startActivity(Class<?> cls) {
		// Does nothing when context is null; otherwise context must be a BaseRequestActivity for
		// the cast below.
		if (context != null) {
			Intent t = new Intent(context, cls);
			context.startActivity(t);
			((BaseRequestActivity) context).overridePendingTransition(
					R.anim.right_in, R.anim.left_out);
		}
	}

	public void startActivity(Intent t) {
		if (context != null) {
			context.startActivity(t);
			((BaseRequestActivity) context).overridePendingTransition(
					R.anim.right_in, R.anim.left_out);
		}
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
		// Closing the dialog casts the stored context, so a context that is not a
		// BaseRequestActivity throws ClassCastException here.
		delCache(mResponse.action);
		VolleyReponseData = mResponse.result;
		((BaseRequestActivity) getCurrentContext()).closeLoadingProgressDialog();
	}

	private void delCache(RequestAction.requestAction ac) {
		// Identity match; only the first matching entry is removed.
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
		((BaseRequestActivity) getCurrentContext()).closeLoadingProgressDialog();
		ToastUtils.showShort(mResponse.errorMsg);
		if (!actionCaceFlag)
			delCache(mResponse.action);
		VolleyReponseData = mResponse.result;
	}

	// setContentView
	public View setContentView(int viewId) {
		// Inflating with this as root attaches the layout as children and returns this layout.
		rootView = LayoutInflater.from(getCurrentContext()).inflate(viewId,
				this);
		return rootView;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The constructor already registered, so this only re-registers after onDetachedFromWindow
		// cleared the receiver.
		if (receiveBroadCast == null) {
			regeistBroadCast();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregeistBroadCast();
		// Cleared so the next attach registers a fresh receiver.
		receiveBroadCast = null;
		try {
			// Cancels requests tied to this layout; errors from cancelling are swallowed.
			RequestManager.cancelAll(this);
		} catch (Exception e) {
		}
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
		// Sent through the stored context; this layout's own receiver also gets the event.
		getCurrentContext().sendBroadcast(t);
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
	 * 填充数据
	 */
	public abstract void loadData(Object data, int position);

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
}
