/*
 * Lists channels through BaseRefreshActivity under request id 300025, either for the signed-in
 * user or, when a RspUserInfomation arrives in the intent under ViewDataIndentify, for that user
 * (titled "TA的频道"). initTitleBar reads the extra and sets the title; getRequestPara reads it again
 * if it is still null and builds the parameters. Tapping a row opens a text, picture or voice
 * channel screen chosen by the row's topicScope and passes that row's data.
 */
package cn.raltetia.userinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspMyChannel;
import com.hd.net.response.RspUserInfomation;
import com.hd.ui.ChannelPicturetActivity;
import com.hd.ui.ChannelTextActivity;
import com.hd.ui.ChannelVoicetActivity;
import com.ui.base.BaseRefreshActivity;

import java.io.Serializable;
import java.util.HashMap;

public class MyChannelActivity extends BaseRefreshActivity<RspMyChannel> {

	/**
	 * Profile of the user whose channels are listed; null means the signed-in user's own channels.
	 */
	private RspUserInfomation viewData;

	@Override
	public int getIndentify() {
		// Request id that the base refresh activity uses to load this list.
		return 300025;
	}

	@Override
	public boolean isNeedTimeView() {
		return false;
	}

	@Override
	public MyBaseAdapter<RspMyChannel> createAdapter() {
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
	public void init() {
		// The item listener goes on the inner ListView wrapped by the refresh view.
		getmListView().getListView().setOnItemClickListener(lister);
	}

	@Override
	public void initTitleBar() {
		if(getIntent() != null && getIntent().getExtras() != null){
			viewData = (RspUserInfomation)getIntent().getExtras()
					.get(CommonIndentify.ViewDataIndentify);
		}
		if(viewData == null){
			setTitleBarTitle(R.string.my_channel);
		}else{
			setTitleBarTitle("TA的频道");
		}
		setTitleBarLeftImageAndListener(R.drawable.btn_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
	
	private AdapterView.OnItemClickListener lister = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = null;
			// Scope mapping: 0 opens the text screen, 1 and 3 the picture screen, 2 the voice
			// screen; any other value leaves intent null, so the tap does nothing.
			int scope = getDataList().get(position).getTopicScope();
			//频道scope
			if (scope == 0) { //文字频道
				intent = new Intent(MyChannelActivity.this,
						ChannelTextActivity.class);
			}else if(scope == 1){ //图片频道
				intent = new Intent(MyChannelActivity.this,
						ChannelPicturetActivity.class);
			}else if(scope == 2){ //语音频道
				intent = new Intent(MyChannelActivity.this,
						ChannelVoicetActivity.class);
			}else if(scope == 3){
				intent = new Intent(MyChannelActivity.this,
						ChannelPicturetActivity.class);
			}
			if (intent != null) {
				// The row is cast to Serializable so it can travel as an intent extra.
				intent.putExtra(CommonIndentify.ViewDataIndentify,(Serializable) getDataList().get(position));
				startActivity(intent);
			}
		}
	};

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
	public void getGlobalEvent(GlobalEventData arg0) {

	}

	@Override
	public HashMap<String, Object> getRequestPara() {
		// Reads the extra here too when viewData is still null, so the parameters do not depend on
		// initTitleBar having run first.
		if (viewData == null && getIntent() != null && getIntent().getExtras() != null) {
			viewData = (RspUserInfomation) getIntent().getExtras()
					.get(CommonIndentify.ViewDataIndentify);
		}
		return new HashMap<String, Object>() {
			{
				if (viewData != null) {
					put("userId", viewData.getUserId());
					// topicType is 2 unless the user type is 1, which sends 3; the type checked is
					// the shown user's when one was passed, otherwise the signed-in user's, e.g.
					// viewing a type-1 user sends topicType 3.
					if (viewData.getUserType() != 1) {
						put("topicType", 2);
					} else {
						put("topicType", 3);
					}
				} else {
					if (UserInformation.getUserInfomation().getUserType() != 1) {
						put("topicType", 2);
					} else {
						put("topicType", 3);
					}
				}
				// loginUser is always the signed-in user's id, even when another user's channels
				// are shown.
				put("loginUser", UserInformation
						.getUserInfomation().getUserId());

			}
		};
	}

}
