package cn.raltetia.home;

import android.content.Context;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.GlobalEventData;

import cymenex.SelleViaBroadCast;

/**
 * 首页明星头部第二个
 */
public class StartslHeaderViewSecond extends BaseRequestReleaLayout {

	public StartslHeaderViewSecond(Context context) {
		super(context);
	}

	private TextView just_atttention;//只查看关注
	private boolean onlySeenAttention = false;//只看我关注的

	@Override
	public void initTitle() {
		
	}

	public void changeState(boolean isOnlySeenAttention){
		onlySeenAttention = isOnlySeenAttention;
		if (onlySeenAttention) {
			just_atttention.setText("查看所有");
			just_atttention.setBackgroundResource(R.drawable.corners_10_gray);

		}else{
			just_atttention.setText("只看我关注的");
			just_atttention.setBackgroundResource(R.drawable.corners_10_white_strokegray);

		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.starts_headerview_second);
		just_atttention = (TextView)rootView.findViewById(R.id.just_atttention);
	}

	@Override
	public void initData() {

	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {	
		if (data.getIndentify().equals(SelleViaBroadCast.ActionHomeOnlySeenAttention)) {
			// The event's data must be a Boolean; a null would throw when unboxed for changeState.
			changeState((Boolean) data.getData());
		}
	}

	@Override
	public void loadData(Object mData, int position) {
		
	}
}
