/*
 * Lists fan-club channels with the refreshable list base class and opens a channel screen when a
 * row is tapped. The base class owns the data list and loading, and this class supplies the
 * adapter, title and click handling. No request parameters or template item are given, since both
 * methods return null.
 */
package cn.raltetia.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import code.common.method.CommonIndentify;
import code.common.method.GlobalEventData;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspMostChannel;
import com.hd.net.response.RspQueryAllStart;
import com.ui.base.BaseRefreshActivity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 粉丝团频道界面
 */
public class FansChannelActivity extends BaseRefreshActivity<RspQueryAllStart> {
	private RspMostChannel viewData;

	@Override
	public RspQueryAllStart createT() {
		return null;
	}

	@Override
	public int getIndentify() {
		// This is the fixed identifier that the base class receives for this screen.
		return 300034;
	}

	@Override
	public boolean isDebug() {
		return false;
	}

	@Override
	public MyBaseAdapter<RspQueryAllStart> createAdapter() {
		// The adapter wraps the base class's own list, so rows stay in step with whatever the base
		// class loads into it.
		return new FansChannelAdapter(getDataList(), this);
	}

	@Override
	public void init() {
		// The tapped position indexes getDataList directly. That item is passed to
		// StartChannelActivity as a Serializable extra under the shared view-data key.
		getmListView().getListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent intent = new Intent(FansChannelActivity.this,
								StartChannelActivity.class);
						intent.putExtra(CommonIndentify.ViewDataIndentify,
								(Serializable) getDataList().get(arg2));
						startActivity(intent);
					}
				});
	}

	@Override
	public void initTitleBar() {
		setTitleBarTitle("粉丝团频道");
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
	}

	@Override
	public HashMap<String, Object> getRequestPara() {
		return null;
	}

	@Override
	public void initData() {
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
	}

	@Override
	public boolean isNeedTimeView() {
		return false;
	}

	@Override
	public void scrollStateIdle() {
	}

	@Override
	public void scrollStateTouchScroll() {
	}
}
