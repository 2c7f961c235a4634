/*
 * Star row view that only inflates the search star item layout in initView; its other hooks are
 * empty, so it binds no data and ignores global events.
 */
package cn.caltevan.search;

import android.content.Context;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.GlobalEventData;

public class SearchStartItem extends BaseRequestReleaLayout{

	public SearchStartItem(Context context) {
		super(context);
	}

	@Override
	public void initTitle() {
		
	}

	@Override
	public void initView() {
		setContentView(R.layout.search_start_item);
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
