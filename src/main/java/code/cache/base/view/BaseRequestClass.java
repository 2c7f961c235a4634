/*
 * Non-UI listener base that records requests made through addRequest, removes each one when its
 * response arrives, and keeps the last response result for getVolleyReponseData. A single
 * actionCaceFlag, set by whichever addRequest call ran last, decides whether a failed request
 * stays in requestCache.
 */
package code.cache.base.view;

import code.volley.lay.RequestAction;
import code.volley.lay.VolleyRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cymenex.framework.core.IResponseListener;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

public abstract class BaseRequestClass implements IResponseListener {
	private List<VolleyRequest> requestCache = new ArrayList<VolleyRequest>();
	private Object VolleyReponseData = null;
	/**
	 * Shared by all requests: each addRequest overwrites it, so it reflects only the most recent
	 * call.
	 */
	private boolean actionCaceFlag = false;

	public Object getVolleyReponseData() {
		return VolleyReponseData;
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
	public void addQiNiuRequest(List<String> data,QiNiuModule.QiNiuLister l){
		// Unlike the activity version, no context is passed; the module is not kept and results
		// reach the caller only through l.
		new QiNiuModule(data,l);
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
	}

	private void delCache(RequestAction.requestAction ac) {
		for (int i = 0; i < requestCache.size(); i++) {
			// Identity match on the action; only the first matching entry is removed.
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
		ToastUtils.showShort(mResponse.errorMsg);
		// When the flag is true the failed request stays recorded; the result is stored in both
		// cases.
		if (!actionCaceFlag)
			delCache(mResponse.action);
		VolleyReponseData = mResponse.result;
	}

	public abstract void initView();

	public abstract void initData();

	public abstract void initTitle();
}
