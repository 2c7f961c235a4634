/*
 * Base RelativeLayout for screens that send network requests and exchange app-wide events.
 * Construction registers a broadcast receiver and then runs the subclass hooks initTitle, initView
 * and initData in that order. Subclasses call addRequest, and the IResponseListener callbacks
 * close the host activity's loading dialog, drop the finished request from requestCache and keep
 * its result for getVolleyReponseData. Events sent with sendGlobalEvent go out as a system
 * broadcast and reach every registered instance through ReceiveBroadCast, which hands them to
 * getGlobalEvent. Detaching unregisters the receiver and cancels pending requests, and reattaching
 * registers it again.
 */
package code.cache.base.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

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

public abstract class BaseRequestReleaLayout extends RelativeLayout implements IResponseListener {
	private Context context;
	/**
	 * Holds requests until delCache removes them; after an error an entry stays only while
	 * actionCaceFlag is true.
	 */
	private List<VolleyRequest> requestCache = new ArrayList<VolleyRequest>();
	public View rootView;

	public BaseRequestReleaLayout(Context context) {
		this(context, null);
	}

	public BaseRequestReleaLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * init title
	 */
	public abstract void initTitle();

	/**
	 * init view
	 */
	public abstract void initView();

	/**
	 * init data
	 */
	public abstract void initData();

	/**
	 * Non-null from construction until detach; onAttachedToWindow treats null as the signal to
	 * register again.
	 */
	private ReceiveBroadCast receiveBroadCast;
	/**
	 * Result of the latest response, success or error, overwritten by each callback.
	 */
	private Object VolleyReponseData = null;

	public Object getVolleyReponseData() {
		return this.VolleyReponseData;
	}

	public Context getCurrentContext() {
		return this.context;
	}

	/**
	 * 接收到了全局事件
	 */
	public abstract void getGlobalEvent(GlobalEventData data);

	public BaseRequestReleaLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stored first because registration and the init hooks reach the context through
		// getCurrentContext.
		this.context = context;
		regeistBroadCast();
		// These abstract hooks run inside this constructor, before a subclass's own field
		// initializers and constructor body have run.
		initTitle();
		initView();
		initData();
	}

	/**
	 * 注册广播接收者
	 */
	private void regeistBroadCast() {
		this.receiveBroadCast = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(SelleViaBroadCast.Action);
		if (this.receiveBroadCast != null) {
			try {
				// Registration failures are swallowed, so construction still completes, but no
				// events are delivered.
				this.getCurrentContext().registerReceiver(this.receiveBroadCast, filter);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 取消广播接收者
	 */
	private void unregeistBroadCast() {

		if (this.receiveBroadCast != null) {
			try {
				// Unregistering a receiver that is not registered throws, and the catch makes a
				// repeated detach harmless.
				this.getCurrentContext().unregisterReceiver(this.receiveBroadCast);
			} catch (Exception e) {

			}
		}
	}

	public void startActivity(Class<?> cls) {
		// Does nothing without a context; the Intent overload has no such check. Both cast the
		// context to BaseRequestActivity for the slide transition, so the layout must be hosted by
		// one.
		if (context != null) {
			Intent t = new Intent(this.context, cls);
			context.startActivity(t);
			((BaseRequestActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}

	public void startActivity(Intent intent) {
		context.startActivity(intent);
		((BaseRequestActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	/**
	 * add request
	 * 
	 * @param indentify
	 * @param params
	 */
	public void addRequest(int indentify, Map<String, Object> params) {
		VolleyRequest r = new VolleyRequest(indentify, params, this);
		requestCache.add(r);
		// The flag is one field for all cached requests, so this call also turns off error
		// retention for requests added earlier with actionCace true.
		this.actionCaceFlag = false;
	}

	private boolean actionCaceFlag = false;

	/**
	 * add request，actionCace为true时请求出错后保留在缓存中
	 * 
	 * @param indentify
	 * @param params
	 * @param actionCace
	 */
	public void addRequest(int indentify, Map<String, Object> params, boolean actionCace) {
		VolleyRequest r = new VolleyRequest(indentify, params, this);
		requestCache.add(r);
		// The last call wins: this value decides for every cached request whether onError keeps
		// it.
		actionCaceFlag = actionCace;
	}

	public View setContentView(int viewId) {
		// Inflates with this layout as the attached parent, so rootView is this layout itself, not
		// the inflated child.
		this.rootView = LayoutInflater.from(this.getCurrentContext()).inflate(viewId, this);
		return this.rootView;
	}

	public void addQiNiuRequest(List<String> data, QiNiuModule.QiNiuLister l) {
		// The module starts its uploads from its constructor, so no reference to it is kept.
		new QiNiuModule(this.getCurrentContext(), data, l);
	}

	@Override
	public void onSuccess(MResponse mResponse) {
		((BaseRequestActivity) this.getCurrentContext()).closeLoadingProgressDialog();
		// The request is removed before the result is stored.
		delCache(mResponse.action);
		this.VolleyReponseData = mResponse.result;
	}

	/**
	 * 删除缓存
	 * 
	 * @param action
	 */
	private void delCache(RequestAction.requestAction action) {
		// Matches by identity of the action object and removes at most the first match; further
		// entries with the same action wait for later responses.
		for (int i = 0; i < requestCache.size(); i++) {
			if (action == requestCache.get(i).getAction()) {
				requestCache.remove(i);
				break;
			}
		}
	}

	public abstract void loadData(Object data, int indentity);

	@Override
	public void onError(MResponse mResponse) {
		((BaseRequestActivity) this.getCurrentContext()).closeLoadingProgressDialog();
		ToastUtils.showShort(mResponse.errorMsg);
		// With the flag set, the failed request remains cached; the result is stored even though
		// the call failed.
		if (!actionCaceFlag) {
			delCache(mResponse.action);
		}
		this.VolleyReponseData = mResponse.result;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The field is nulled only in onDetachedFromWindow, so the first attach after construction
		// does not register a second receiver.
		if (this.receiveBroadCast == null) {
			regeistBroadCast();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregeistBroadCast();
		// Nulling the field lets the next attach register a fresh receiver.
		this.receiveBroadCast = null;
		try {
			// Passes this layout to cancelAll; any exception is swallowed so that detaching always
			// completes.
			RequestManager.cancelAll(this);
		} catch (Exception e) {

		}
	}

	@Subscribe
	public void reveiceGlobalEvent(GlobalEventData data) {
		// Otto subscriber path, which feeds the same hook that broadcasts reach.
		getGlobalEvent(data);
	}

	/**
	 * 发送全局事件
	 * 
	 * @param data
	 */
	public void sendGlobalEvent(GlobalEventData data) {
		// Goes out as a system broadcast, so every registered instance, this one included,
		// receives it in getGlobalEvent.
		this.sendBroadCast(data);
	}

	/**
	 * 发送广播
	 * 
	 * @param data
	 */
	private void sendBroadCast(GlobalEventData data) {
		// The Intent names no component, so it reaches any receiver registered for the action.
		Intent t = new Intent();
		t.setAction(SelleViaBroadCast.Action);
		t.putExtra(SelleViaBroadCast.Data, data);
		this.getCurrentContext().sendBroadcast(t);
	}

	/**
	 * 广播接收者
	 */
	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions are ignored. As an inner class, the receiver calls the enclosing
			// layout's getGlobalEvent.
			if (SelleViaBroadCast.Action.equals(intent.getAction())) {
				// Only a GlobalEventData stored under SelleViaBroadCast.Data, as sendBroadCast in
				// this class stores it, is handled.
				Object data = intent.getSerializableExtra(SelleViaBroadCast.Data);
				if (data instanceof GlobalEventData) {
					getGlobalEvent((GlobalEventData) data);
				}
			}
		}
	}

}
