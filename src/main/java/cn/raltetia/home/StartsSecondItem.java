/*
 * Builds a list item view by inflating its layout and looking up the list view inside it; the
 * other lifecycle hooks of the base layout have empty bodies.
 */
package cn.raltetia.home;

import android.content.Context;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.GlobalEventData;

import com.hd.net.response.RspFansGroupDynamic;
import com.hd.widget.ReMesureListView;

import java.util.List;

public class StartsSecondItem extends BaseRequestReleaLayout {

	public StartsSecondItem(Context context) {
		super(context);
	}

	private ReMesureListView dynamic;
	private List<RspFansGroupDynamic> datas;
	private FansDynamicAdapter adapter;
	
	@Override
	public void loadData(Object mData, int position) {
		
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.starts_second_item);
		dynamic = (ReMesureListView)rootView.findViewById(R.id.dynamic);
		// A transparent selector keeps rows of this list from showing a visible highlight when
		// pressed.
		dynamic.setSelector(R.color.transparent);
	}

	@Override
	public void initData() {

	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {

	}
}
