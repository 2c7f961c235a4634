/*
 * A row view that only inflates my_post_item in initView; loadData and the other hooks do nothing,
 * so it shows whatever the layout itself declares.
 */
package cn.raltetia.userinfo;

import android.content.Context;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.GlobalEventData;

public class MyPostItem extends BaseRequestReleaLayout {

	public MyPostItem(Context context) {
		super(context);
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.my_post_item);
	}

	@Override
	public void initData() {

	}

	@Override
	public void getGlobalEvent(GlobalEventData arg0) {

	}

	@Override
	public void loadData(Object arg0, int arg1) {

	}

}
