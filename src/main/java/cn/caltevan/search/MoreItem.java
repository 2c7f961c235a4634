/*
 * Row view that only inflates the search "more" item layout in initView; its other hooks are
 * empty, so it binds no data and ignores global events.
 */
package cn.caltevan.search;

import android.content.Context;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestLinerLayout;
import code.common.method.GlobalEventData;

public class MoreItem extends BaseRequestLinerLayout{

	public MoreItem(Context context) {
		super(context);
	}

	@Override
	public void initTitle() {
		
	}

	@Override
	public void initView() {
		setContentView(R.layout.search_more_item);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		
	}

	@Override
	public void loadData(Object obj, int isSuccess) {
		
	}
}
