/*
 * Builds alternating rows for the fan-club dynamics list. Even positions get a
 * RecommendChannelItem and odd positions a FansDynamicPostItem. The string data is never bound to
 * the rows.
 */
package cn.raltetia.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;

import java.util.List;

/**
 * 粉丝团动态adpater,用于粉丝团动态页面
 */
public class FansDynamicAdapter extends MyBaseAdapter<String> {
	private Context mContext;

	public FansDynamicAdapter(List<String> mData, Context context) {
		super(mData, context);
		this.mContext = context;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent,
			LayoutInflater mInflater) {
		View view = null;
		// For example, position 4 gives a recommend row and position 3 gives a post row.
		if (position % 2 == 0) {
			if (convertView == null) {

				view = new RecommendChannelItem(mContext);
			} else {
				// A recycled view is reused only when it is already the needed type. Otherwise a
				// new one is created, so a post row is never cast to a recommend row.
				if (convertView instanceof RecommendChannelItem) {
					view = (RecommendChannelItem) convertView;
				} else {

					view = new RecommendChannelItem(mContext);
				}
			}
		} else {
			if (convertView == null) {
				view = new FansDynamicPostItem(mContext);
			} else {
				if (convertView instanceof FansDynamicPostItem) {
					view = (FansDynamicPostItem) convertView;
				} else {
					view = new FansDynamicPostItem(mContext);
				}
			}
		}
		return view;
	}
}
