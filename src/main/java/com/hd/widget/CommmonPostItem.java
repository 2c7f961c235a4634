/*
 * A list-item view that only inflates common_post_item in initView. The other
 * BaseRequestReleaLayout hooks are empty, so it binds no data and ignores global events.
 */
package com.hd.widget;

import android.content.Context;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.GlobalEventData;

public class CommmonPostItem extends BaseRequestReleaLayout{
	public CommmonPostItem(Context context) {
		super(context);
	}

	@Override
	public void loadData(Object params, int actionType) {
		
	}
	
	@Override
	public void initTitle() {
		
	}

	@Override
	public void initView() {
		setContentView(R.layout.common_post_item);
	}

	@Override
	public void initData() {
		
	}
	
	@Override
	public void getGlobalEvent(GlobalEventData mess) {
		
	}

}
