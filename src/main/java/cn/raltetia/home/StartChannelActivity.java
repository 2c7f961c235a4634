/*
 * Shows the channels of one star group as a refreshable list and opens the matching topic screen
 * when a row is tapped. The group comes from an RspMostChannel passed in the launching Intent,
 * which supplies both the groupId request parameter and the title. The base class runs the request
 * and fills getDataList(), which both the adapter and the row click listener read.
 */
package cn.raltetia.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.raltetia.shot.R;
import cn.raltetia.userinfo.MyChannelAdapter;

import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspMostChannel;
import com.hd.net.response.RspMyChannel;
import com.hd.ui.ChannelPicturetActivity;
import com.hd.ui.ChannelTextActivity;
import com.hd.ui.ChannelVoicetActivity;
import com.ui.base.BaseRefreshActivity;

import java.io.Serializable;
import java.util.HashMap;

public class StartChannelActivity extends
		BaseRefreshActivity<RspMyChannel> {

	@Override
	public int getIndentify() {
		return 300033;
	}

	@Override
	public boolean isNeedTimeView() {
		return false;
	}

	@Override
	public boolean isDebug() {
		return false;
	}

	@Override
	public MyBaseAdapter<RspMyChannel> createAdapter() {
		// The adapter is handed the base class's own data list, so rows the base class loads show
		// up without copying.
		return new MyChannelAdapter(getDataList(), this);
	}

	@Override
	public void init() {
		// The listener field is built in its initializer, so it already exists when init runs.
		getmListView().getListView().setOnItemClickListener(lister);
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initTitleBar() {
		// This needs viewData to be set already, and only getRequestPara sets it, so it relies on
		// getRequestPara having run first.
		setTitleBarTitle(CommonMethod.StringIsNullOrEmpty(viewData.getStarName()) ? "明星频道"
				: viewData.getStarName());
		setTitleBarLeftImageAndListener(R.drawable.btn_back,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						StartChannelActivity.this.finish();
					}
				});
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void getGlobalEvent(GlobalEventData even) {
	}

	@Override
	public HashMap<String, Object> getRequestPara() {
		// viewData is read lazily from the Intent extras on the first request; the screen must be
		// launched with extras under ViewDataIndentify.
		if (viewData == null) {
			viewData = (RspMostChannel) getIntent().getExtras().get(
					CommonIndentify.ViewDataIndentify);
		}
		// The anonymous HashMap subclass fills itself in its initializer block, and groupId is the
		// only parameter.
		return new HashMap<String, Object>() {
			{
				put("groupId", viewData.getGroupId());
			}
		};
	}

	private RspMostChannel viewData;
	// opens the topic screen that matches the channel's topic scope
	private AdapterView.OnItemClickListener lister = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent t = null;
			// The clicked position indexes getDataList() directly, so the list rows line up one to
			// one with the data list.
			int st=getDataList().get(arg2).getTopicScope();
			// Scope 0 opens the text screen, 1 and 3 the picture screen, and 2 the voice screen.
			if(st==0){
				t = new Intent(StartChannelActivity.this,
						ChannelTextActivity.class);
			}
			else if(st==1){
				t = new Intent(StartChannelActivity.this,
						ChannelPicturetActivity.class);
			}
			else if(st==2){
				t = new Intent(StartChannelActivity.this,
						ChannelVoicetActivity.class);
			}
			else if(st==3){
				t = new Intent(StartChannelActivity.this,
						ChannelPicturetActivity.class);
			}
			
			// Any other scope leaves t null, and the tap does nothing.
			if (t != null) {
				// The row object is cast to Serializable so it can travel as an extra.
				t.putExtra(CommonIndentify.ViewDataIndentify, (Serializable) getDataList().get(arg2));
				startActivity(t);
			}
		}
	};

	@Override
	public RspMyChannel createT() {
		return null;
	}

	@Override
	public void scrollStateIdle() {
	}

	@Override
	public void scrollStateTouchScroll() {
	}
}
