/*
 * A list row that shows one address string: initView inflates the item layout and finds its text
 * view, and loadData writes the value's toString into it.
 */
package com.hd.adress;

import android.content.Context;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.GlobalEventData;

public class AdressItem extends BaseRequestReleaLayout {

	TextView adress;
	public AdressItem(Context context) {
		super(context);
	}
	
	@Override
	public void loadData(Object obj, int position){
		// Throws if obj is null; adress is assigned only in initView.
		adress.setText(obj.toString());
	}

	@Override
	public void initTitle() {
		
	}

	@Override
	public void initView() {
		setContentView(R.layout.item_adress);
		adress = (TextView) rootView.findViewById(R.id.adress);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		
	}

}
