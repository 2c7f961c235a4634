/*
 * List item that shows a user's round avatar and nickname. loadData casts the item to a user
 * response, loads the head portrait with Glide into the circular image, using the same placeholder
 * while loading and on error, and sets the name text. The count label in the inflated layout is
 * hidden in initView.
 */
package cn.raltetia.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestLinerLayout;
import code.common.method.GlobalEventData;

import com.bumptech.glide.Glide;
import com.hd.net.response.RspUser;

public class UserItem extends BaseRequestLinerLayout {

	public UserItem(Context context) {
		super(context);
	}

	private CircularImage start_icon;	//头像
	private TextView start_name;	//名字
	private TextView channel_count;	//人数
	private RspUser datas;
	
	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.fans_group_channel_item);
		start_icon = (CircularImage)rootView.findViewById(R.id.start_icon);
		start_name = (TextView)rootView.findViewById(R.id.start_name);
		channel_count = (TextView)rootView.findViewById(R.id.channel_count);
		// Hidden because this item shows no count.
		channel_count.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		
	}

	@Override
	public void loadData(Object mData, int position) {
		// The item passed in must be a user response, or the cast throws.
		datas = (RspUser)mData;
		
		// The context is cast to Activity, so this item must be created with an Activity context
		// or the cast throws.
		Glide.with((Activity)getCurrentContext()).load(datas.getHeadPortrait()).placeholder(R.drawable.kongbaiyuan).error(R.drawable.kongbaiyuan).crossFade().into(start_icon);
		start_name.setText(datas.getNickName());
		
	}
}
