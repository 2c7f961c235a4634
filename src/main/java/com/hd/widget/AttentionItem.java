/*
 * A list-item view that inflates the attention_item layout in initView and does nothing else; its
 * data, title, setup and global-event hooks are empty, so it shows the layout without binding any
 * item data.
 */
package com.hd.widget;

import android.content.Context;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.GlobalEventData;

public class AttentionItem  extends BaseRequestReleaLayout {

	public AttentionItem(Context context) {
		super(context);
	}

	@Override
	public void loadData(Object obj, int position) {

	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.attention_item);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		
	}

}
