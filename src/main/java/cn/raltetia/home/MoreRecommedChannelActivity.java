/*
 * Shows the list of recommended channels, loaded by the refreshable list base class under request
 * ID 300035. Rows are drawn by MyChannelAdapter from the shared data list. A tap opens a text,
 * picture or voice channel screen, chosen by the row's topicScope, and passes the row object as
 * the extra.
 */
package cn.raltetia.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.raltetia.userinfo.MyChannelAdapter;

import code.common.method.CommonIndentify;
import code.common.method.GlobalEventData;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspMyChannel;
import com.hd.ui.ChannelPicturetActivity;
import com.hd.ui.ChannelTextActivity;
import com.hd.ui.ChannelVoicetActivity;
import com.ui.base.BaseRefreshActivity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * ClassName:MoreRecommedChannelActivity
 * <p>
 * Description:更多推荐频道
 */
public class MoreRecommedChannelActivity extends BaseRefreshActivity<RspMyChannel> {

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public int getIndentify() {
		// Request ID the base class uses to load this list.
		return 300035;
	}

	@Override
	public boolean isNeedTimeView() {
		return false;
	}

	@Override
	public MyBaseAdapter<RspMyChannel> createAdapter() {
		// The adapter and the click handler share getDataList, so positions line up with the list
		// data.
		return new MyChannelAdapter(getDataList(), this);
	}

	@Override
	public void scrollStateIdle() {
	}

	@Override
	public void scrollStateTouchScroll() {
	}

	@Override
	public RspMyChannel createT() {
		return null;
	}

	@Override
	public boolean isDebug() {
		return false;
	}

	@Override
	public HashMap<String, Object> getRequestPara() {
		return null;
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
	}

	@Override
	public void init() {
		getmListView().getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent = null;
				// Scope 0 opens text, 1 and 3 open picture, and 2 opens voice; any other value
				// leaves mIntent null and the tap does nothing.
				int topicScope = getDataList().get(position).getTopicScope();
				if (topicScope == 0) {
					// 按照文本频道
					mIntent = new Intent(MoreRecommedChannelActivity.this, ChannelTextActivity.class);
				} else if (topicScope == 1) {
					// 按照图片频道
					mIntent = new Intent(MoreRecommedChannelActivity.this, ChannelPicturetActivity.class);
				} else if (topicScope == 2) {
					// 按照语音频道
					mIntent = new Intent(MoreRecommedChannelActivity.this, ChannelVoicetActivity.class);
				} else if (topicScope == 3) {
					mIntent = new Intent(MoreRecommedChannelActivity.this, ChannelPicturetActivity.class);
				}

				if (mIntent != null) {
					// The row is cast to Serializable for the Intent extra, so RspMyChannel must
					// implement it or this cast throws.
					mIntent.putExtra(CommonIndentify.ViewDataIndentify, (Serializable) getDataList().get(position));
					startActivity(mIntent);
				}

			}
		});
	}

	@Override
	public void initTitleBar() {
		// Title only; this screen sets no back button of its own.
		setTitleBarTitle("推荐频道");

	}
}
