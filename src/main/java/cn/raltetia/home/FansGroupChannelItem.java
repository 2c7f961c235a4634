/*
 * Draws one recommended-channel row: the star's round picture, the star's name and a count of
 * channels. initView inflates the layout and finds the three views, and loadData fills them from
 * the item it is given, so initView must run before loadData. The last item bound is kept and
 * exposed through getData.
 */
package cn.raltetia.home;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestLinerLayout;
import code.common.method.GlobalEventData;

import com.bumptech.glide.Glide;
import com.hd.net.response.RspMostChannel;

/**
 * 频道页面 推荐频道列表条目
 */
public class FansGroupChannelItem extends BaseRequestLinerLayout {
	private CircularImage start_icon;// 明星圖片
	private TextView start_name;// 明星名稱
	private TextView channel_count;// 頻道個數
	private RspMostChannel datas;

	public RspMostChannel getData() {
		return datas;
	}

	public FansGroupChannelItem(Context context) {
		super(context);
	}

	@Override
	public void loadData(Object obj, int position) {
		// The passed item is cast to RspMostChannel, and it stays in datas until the row is bound
		// again.
		datas = (RspMostChannel) obj;
		// The same blank drawable is used both while the picture loads and when it fails.
		Glide.with((Activity) getCurrentContext()).load(datas.getStarLogo())
				.placeholder(R.drawable.kongbaiyuan)
				.error(R.drawable.kongbaiyuan).crossFade().into(start_icon);
		start_name.setText(datas.getStarName());
		// For example, a topic quantity of 5 shows as "频道个数:5".
		channel_count.setText("频道个数:" + datas.getTopicQuantity());
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
		setContentView(R.layout.fans_group_channel_item);
		start_icon = (CircularImage) rootView.findViewById(R.id.start_icon);
		start_name = (TextView) rootView.findViewById(R.id.start_name);
		channel_count = (TextView) rootView.findViewById(R.id.channel_count);
	}

	@Override
	public void initData() {

	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
	}
}
