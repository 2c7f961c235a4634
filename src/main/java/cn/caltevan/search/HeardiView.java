/*
 * Sticky section header for the search list: it inflates the search header layout and keeps its
 * headTip text view, which SearchAdapter.getHeaderView fetches to write each section's title.
 */
package cn.caltevan.search;

import android.content.Context;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.GlobalEventData;

public class HeardiView extends BaseRequestReleaLayout{
	
	private TextView headTip;
	
	/**
	 * Returns null until initView has looked the view up.
	 */
	public TextView getHeadTip(){
		return headTip;
	}

	public HeardiView(Context context) {
		super(context);
	}

	@Override
	public void initTitle() {
		
	}

	@Override
	public void initView() {
		setContentView(R.layout.search_headview);
		headTip= (TextView) rootView.findViewById(R.id.headTip);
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
