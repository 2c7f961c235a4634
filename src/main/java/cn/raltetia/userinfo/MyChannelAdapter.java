/*
 * Renders each RspMyChannel row with a RecommendChannelItem, creating one when the list passes no
 * recycled view and otherwise reusing convertView.
 */
package cn.raltetia.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.raltetia.home.RecommendChannelItem;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspMyChannel;

import java.util.List;

public class MyChannelAdapter extends MyBaseAdapter<RspMyChannel> {

	private Context mContext;
	public MyChannelAdapter(List<RspMyChannel> data, Context context) {
		super(data, context);
		mContext = context;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent,
			LayoutInflater inflater) {
		RecommendChannelItem item;
		if (convertView == null) {
			item = new RecommendChannelItem(mContext);
		} else {
			// The cast relies on this adapter creating only RecommendChannelItem views; loadData
			// then rebinds the row's data and position every time, so recycled views show no stale
			// content.
			item = (RecommendChannelItem) convertView;
		}
		item.loadData(getItem(position), position);
		return item;
	}

}
