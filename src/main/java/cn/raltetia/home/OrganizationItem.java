/*
 * Row view for one organization. It shows the head portrait, the nickname, and either today's post
 * count or the fan count. initView inflates the layout and finds the three views; loadData fills
 * them. setShowFansCountOrPostCount must be called before loadData to change which count is shown.
 */
package cn.raltetia.home;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.GlobalEventData;

import com.bumptech.glide.Glide;
import com.hd.net.response.RspQueryMyOrganizations;

/**
 * <p>
 * ClassName:OrganizationItem
 * </p>
 */
public class OrganizationItem extends BaseRequestReleaLayout {
	// 频道图标
	private CircularImage channel_icon;
	// 频道名称
	private TextView channel_name;
	// 记录组织对象
	private RspQueryMyOrganizations datas;
	// 今日新帖
	private TextView new_postcount;
	/**
	 * true 显示今日新帖,false 显示粉丝数
	 */
	private boolean showFansCountOrPostCount = true;

	public OrganizationItem(Context context) {
		super(context);
	}

	@Override
	public void loadData(Object obj, int position) {
		// The object is kept in datas, so the row remembers which organization it shows.
		datas = (RspQueryMyOrganizations) obj;
		// A null item leaves the earlier contents, so a recycled row can still show its previous
		// organization.
		if (datas != null) {
			// The context is cast to Activity for Glide, so this view must be created with an
			// Activity context.
			Glide.with((Activity) getCurrentContext()).load(datas.getHeadPortrait()).placeholder(R.drawable.kongbaiyuan)
					.error(R.drawable.kongbaiyuan).crossFade().into(channel_icon);
			channel_name.setText(datas.getNickName());
			// With false, for example a fan count of 12 is shown as "粉丝数:12"; with true the row
			// shows today's post count instead.
			if (!showFansCountOrPostCount) {
				// 粉丝数
				new_postcount.setText("粉丝数:" + datas.getFansCount());
			} else {
				new_postcount.setText("今日新帖:" + datas.getTodayPostCount());
			}
		}
	}

	public void setShowFansCountOrPostCount(boolean showFansCountOrPostCount) {
		this.showFansCountOrPostCount = showFansCountOrPostCount;
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
		// The layout must provide channel_icon, channel_name and new_postcount, which are looked
		// up below.
		setContentView(R.layout.organization_item);
		channel_icon = (CircularImage) rootView.findViewById(R.id.channel_icon);
		channel_name = (TextView) rootView.findViewById(R.id.channel_name);
		new_postcount = (TextView) rootView.findViewById(R.id.new_postcount);
	}

	@Override
	public void initData() {
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
	}
}
