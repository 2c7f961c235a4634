/*
 * A group header row with a left and a right TextView, used both for the list's group headers and
 * for the pinned header. initView inflates the layout and looks up the two texts that the getters
 * return; the other callbacks do nothing here.
 */
package cn.raltetia.home;

import android.content.Context;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.GlobalEventData;

public class ChannelHeaderView extends BaseRequestReleaLayout{
	
	private TextView leftText,rightText;
	
	public TextView getLeftText() {
		return leftText;
	}

	public TextView getRightText() {
		return rightText;
	}

	public ChannelHeaderView(Context context) {
		super(context);
	}

	@Override
	public void initTitle() {
		
		
	}

	@Override
	public void initView() {
		setContentView(R.layout.channel_headerview);
		leftText = ((TextView)rootView.findViewById(R.id.leftText));
		rightText = ((TextView)rootView.findViewById(R.id.rightText));
		
	}
	
	/**
	 * Stored and exposed through its getter and setter; it starts at 0.
	 */
	private int headViewType = 0;
	
	
	
	public int getHeadViewType() {
		return headViewType;
	}

	public void setHeadViewType(int headViewType) {
		this.headViewType = headViewType;
	}

	@Override
	public void initData() {
		
		
	}

	@Override
	public void getGlobalEvent(GlobalEventData mEventEntity) {
		
		
	}

	@Override
	public void loadData(Object data, int position) {
		
		
	}

}
