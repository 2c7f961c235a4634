/*
 * Lists the organizations of one group, given by a RspQueryAllStart passed in the intent extras,
 * using the refresh-list base class with request 300063. The group id from those extras is the
 * only request parameter. Tapping a row opens OrganizationInfoActivity with that row's item, and
 * an attention broadcast updates fan counts in place.
 */
package com.hd.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.raltetia.home.OrganizationAdapter;
import cn.raltetia.shot.R;
import cn.raltetia.userinfo.OrganizationInfoActivity;

import code.common.method.CommonIndentify;
import code.common.method.GlobalEventData;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspQueryAllStart;
import com.hd.net.response.RspQueryMyOrganizations;
import com.hd.net.response.RspUserInfomation;
import com.ui.base.BaseRefreshActivity;

import java.io.Serializable;
import java.util.HashMap;

import cymenex.SelleViaBroadCast;

public class OrganizationActivity extends BaseRefreshActivity<RspQueryMyOrganizations> {

	private RspQueryAllStart viewDatas;

	@Override
	public int getIndentify() {
		return 300063;
	}

	@Override
	public boolean isNeedTimeView() {
		return false;
	}

	@Override
	public MyBaseAdapter<RspQueryMyOrganizations> createAdapter() {
		return new OrganizationAdapter(getDataList(), this, false);
	}

	@Override
	public void scrollStateIdle() {
	}

	@Override
	public void scrollStateTouchScroll() {
	}

	@Override
	public RspQueryMyOrganizations createT() {
		return null;
	}

	@Override
	public boolean isDebug() {
		return false;
	}

	@Override
	public void init() {
		// Positions from the inner ListView are used directly as indices into getDataList.
		getmListView().getListView().setOnItemClickListener(listener);
		getmListView().getListView().setBackgroundColor(getResources().getColor(R.color.white));
	}

	@Override
	public void initTitleBar() {
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent t = new Intent(OrganizationActivity.this, OrganizationInfoActivity.class);
			// The item is passed as Serializable, so RspQueryMyOrganizations must implement it or
			// this cast throws ClassCastException.
			t.putExtra(CommonIndentify.ViewDataIndentify, (Serializable) getDataList().get(position));
			startActivity(t);
		}
	};

	@Override
	public HashMap<String, Object> getRequestPara() {
		// the request may be built before initData has read the extras
		if (viewDatas == null) {
			// Here the extras are taken to be present, while initData checks both the intent and
			// its extras for null.
			viewDatas = (RspQueryAllStart) getIntent().getExtras().get(CommonIndentify.ViewDataIndentify);
		}
		HashMap<String, Object> pa = new HashMap<String, Object>() {

			{
				put("groupId", viewDatas.getGroupId());
			}
		};
		return pa;
	}

	@Override
	public void initTitle() {
		// The title is set only if the extras have been read by now; otherwise no title is set.
		if (viewDatas != null)
			setTitleBarTitle(viewDatas.getGroupName());
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			viewDatas = (RspQueryAllStart) getIntent().getExtras().get(CommonIndentify.ViewDataIndentify);
		}
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		// Finds organizations whose user id matches the broadcast user and copies its fan count;
		// changeData runs once for each matching row.
		if (data.getIndentify().equals(SelleViaBroadCast.ActionAttentionOrg)) {
			RspUserInfomation d = (RspUserInfomation) data.getData();
			for (RspQueryMyOrganizations t : getDataList()) {
				if (d.getUserId().equals(t.getUserId())) {
					t.setFansCount(d.getFanCount());
					getAdapter().changeData(getDataList());
				}
			}
		}
	}
}
