/*
 * Refreshable fan list whose title depends on whether the fans are the current user's or someone
 * else's, chosen by a boolean intent extra. The adapter is filled from CommonMethod.getData(10).
 * The request hooks return identifier 0 and null parameters, and the scroll and init hooks do
 * nothing.
 */
package com.hd.ui;

import android.view.View;

import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;

import com.adapter.FansAdapter;
import com.hd.base.MyBaseAdapter;
import com.ui.base.BaseRefreshActivity;

import java.util.HashMap;

/***
 * 粉丝界面
 */
public class FansnActivity extends BaseRefreshActivity<String>
{
	/**
	 * Defaults to true so the title shows the user's own fans unless initData reads false.
	 */
	private boolean isMine=true;
	
	
	@Override
	public void scrollStateIdle()
	{
		
	}

	@Override
	public void scrollStateTouchScroll()
	{
		
	}

	@Override
	public int getIndentify()
	{
		return 0;
	}

	@Override
	public boolean isNeedTimeView()
	{
		return false;
	}

	@Override
	public MyBaseAdapter<String> createAdapter()
	{
		return new FansAdapter(CommonMethod.getData(10), this);
	}

	@Override
	public String createT()
	{
		return "";
	}

	@Override
	public boolean isDebug()
	{
		return true;
	}

	@Override
	public void init()
	{
		
	}

	@Override
	public void initTitleBar()
	{
		
	}

	@Override
	public void initTitle()
	{
		setTitleBarTitle(isMine?R.string.my_fans:R.string.his_fans);
		setTitleBarLeftImageAndListener(R.drawable.ic_launcher, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				FansnActivity.this.finish();
			}
		});
	}

	@Override
	public void initView()
	{
		
	}

	@Override
	public void initData()
	{
		// A missing extra keeps the default of true.
		isMine=getIntent().getBooleanExtra(CommonIndentify.ViewDataIndentify, true);
	}

	@Override
	public void getGlobalEvent(GlobalEventData data)
	{
		
	}

	@Override
	public HashMap<String, Object> getRequestPara() {
		return null;
	}
}
