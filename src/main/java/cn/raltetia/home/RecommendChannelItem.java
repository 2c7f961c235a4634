/*
 * Renders one channel row from an RspMyChannel: icon, name, last update time, heat, and a type
 * badge chosen by topicScope. initView inflates the layout and looks up the views once, then
 * loadData fills them each time the row is bound and keeps the item so getData can return it.
 */
package cn.raltetia.home;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestLinerLayout;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;

import com.bumptech.glide.Glide;
import com.hd.net.response.RspMyChannel;

public class RecommendChannelItem extends BaseRequestLinerLayout{

	private CircularImage channel_icon;
	private TextView channel_name,last_time,hot;
	private RspMyChannel datas;
	private TextView channelType;
	
	public RecommendChannelItem(Context context) {
		super(context);
	}
	
	public RspMyChannel getData(){
		return datas;
	}

	@Override
	public void loadData(Object data, int position) {
		datas = (RspMyChannel) data;
		Glide.with((Activity) getCurrentContext()).load(datas.getHeadPortrait()).placeholder(R.drawable.kongbaiyuan).error(R.drawable.kongbaiyuan).into(channel_icon);
		channel_name.setText(datas.getTopicName());
		last_time.setText("最后更新时间:"+CommonMethod.getCommonDataString(datas.getUpdateDate()));
		hot.setText("热度:"+datas.getDegreeOfHeat());
		if (datas.getTopicScope()==0) {
			channelType.setBackgroundResource(R.drawable.channel_text);
		}else if (datas.getTopicScope()==1) {
			channelType.setBackgroundResource(R.drawable.channel_pic);
		}else if (datas.getTopicScope()==2) {
			channelType.setBackgroundResource(R.drawable.channel_voice);
		}else if (datas.getTopicScope()==3) {
			channelType.setBackgroundResource(R.drawable.channel_gif);
		}
	}

	@Override
	public void initTitle() {
		
	}

	@Override
	public void initView() {
		setContentView(R.layout.recommend_channel_item);
		channel_icon = (CircularImage) rootView.findViewById(R.id.channel_icon);
		channel_name = (TextView) rootView.findViewById(R.id.channel_name);
		last_time = (TextView) rootView.findViewById(R.id.last_time);
		hot = (TextView) rootView.findViewById(R.id.hot);
		channelType = (TextView) rootView.findViewById(R.id.channelType);
	}

	@Override
	public void initData() {
		
	}
	@Override
	public void getGlobalEvent(GlobalEventData data) {
	}
}
