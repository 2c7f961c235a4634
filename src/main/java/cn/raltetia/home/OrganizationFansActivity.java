/*
 * Lists an organization's fans, loaded by the refreshable list base class under request ID 300062
 * and drawn by OrganizationFansAdapter. A tap opens that user's profile screen, passing the user
 * ID, and the title bar's back image closes this screen.
 */
package cn.raltetia.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.raltetia.shot.R;
import cn.raltetia.userinfo.OthersInfoActivity;

import code.common.method.CommonIndentify;
import code.common.method.GlobalEventData;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspUser;
import com.ui.base.BaseRefreshActivity;

import java.util.HashMap;

/**
 * ClassName:OrganizationFansActivity
 */
public class OrganizationFansActivity extends BaseRefreshActivity<RspUser> {

	@Override
	public int getIndentify() {
		// Request ID the base class uses to fetch the fan list.
		return 300062;
	}

	@Override
	public boolean isNeedTimeView() {
		return false;
	}

	@Override
	public MyBaseAdapter<RspUser> createAdapter() {
		// The adapter shares getDataList with the click listener, so a tapped position indexes the
		// same row.
		return new OrganizationFansAdapter(getDataList(), this);
	}

	@Override
	public void scrollStateIdle() {
	}

	@Override
	public void scrollStateTouchScroll() {
	}

	@Override
	public RspUser createT() {
		return null;
	}

	@Override
	public boolean isDebug() {
		return false;
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
	}

	@Override
	public HashMap<String, Object> getRequestPara() {
		return null;
	}

	/**
	 * Attached to the base class's list view in init.
	 */
	private AdapterView.OnItemClickListener lister = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(OrganizationFansActivity.this, OthersInfoActivity.class);
			// Only the user ID is passed; OthersInfoActivity receives it under ViewDataIndentify.
			intent.putExtra(CommonIndentify.ViewDataIndentify, getDataList().get(position).getUserId());
			startActivity(intent);
		}
	};

	@Override
	public void init() {
		getmListView().getListView().setOnItemClickListener(lister);
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initTitleBar() {
		setTitleBarTitle("粉丝");
		// The left image acts as a back button that closes this activity.
		setTitleBarLeftImageAndListener(R.drawable.btn_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}
}
