/*
 * Draws one post row in the fan-club dynamics list. The layout is inflated once in initView, which
 * also loads the group icon, and loadData does nothing, so every row looks the same whatever its
 * position.
 */
package cn.raltetia.home;

import android.app.Activity;
import android.content.Context;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.GlobalEventData;

import com.bumptech.glide.Glide;

/**
 * 粉丝团动态的帖子item
 */
public class FansDynamicPostItem extends BaseRequestReleaLayout {
	private CircularImage group_icon;

	public FansDynamicPostItem(Context context) {
		super(context);
	}

	@Override
	public void loadData(Object obj, int position) {
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
		setContentView(R.layout.fans_dynamic_post_item);
		group_icon = (CircularImage) rootView.findViewById(R.id.group_icon);
		// The image address comes from a string resource, and the launcher icon is shown if it
		// fails to load. The context cast requires the item to be created from an Activity.
		Glide.with((Activity) getCurrentContext())
				.load(getResources().getString(R.string.picture))
				.error(R.drawable.ic_launcher).crossFade().into(group_icon);
	}

	@Override
	public void initData() {
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
	}
}
