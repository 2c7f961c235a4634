/*
 * Shows a refreshable list that uses an AttentionAdapter over CommonMethod.getData(10), titled
 * either as the user's own list or as someone else's. The intent extra read in initData picks the
 * title in initTitle, so the extra only takes effect if the base class calls initData before
 * initTitle. getRequestPara returns null, so no request parameters are supplied.
 */
package com.hd.ui;

import android.view.View;

import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;

import com.adapter.AttentionAdapter;
import com.hd.base.MyBaseAdapter;
import com.ui.base.BaseRefreshActivity;

import java.util.HashMap;

public class AttentionActivity  extends BaseRefreshActivity<String>
{

	/**
	 * Defaults to true, so the own-list title shows when the intent carries no extra.
	 */
	private boolean isMine=true;

	@Override
	public int getIndentify() {
		return 0;
	}

	@Override
	public boolean isNeedTimeView() {
		return false;
	}

	@Override
	public MyBaseAdapter<String> createAdapter() {
		return new AttentionAdapter(CommonMethod.getData(10), this);
	}

	@Override
	public void scrollStateIdle() {
		
	}

	@Override
	public void scrollStateTouchScroll() {
		
	}

	@Override
	public String createT() {
		return "";
	}

	@Override
	public boolean isDebug() {
		return true;
	}

	@Override
	public void init() {
		
	}

	@Override
	public void initTitle() {
		setTitleBarTitle(isMine?R.string.my_attention:R.string.his_attention);
		setTitleBarLeftImageAndListener(R.drawable.ic_launcher,new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		
	}

	@Override
	public void initTitleBar() {
		
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		isMine=getIntent().getBooleanExtra(CommonIndentify.ViewDataIndentify, true);
		
	}

	@Override
	public void getGlobalEvent(GlobalEventData mData) {
		
	}

	@Override
	public HashMap<String, Object> getRequestPara() {
		return null;
	}

}
