/*
 * Horizontal list adapter that shows each SelectData as a ChannelPicItem, reusing recycled views
 * and binding every row with its item and position.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.caltevan.sendpost.SelectData;

import com.hd.base.MyBaseAdapter;
import com.hd.widget.ChannelPicItem;

import java.util.List;

public class ChannelHorizontalListViewAdapter extends MyBaseAdapter<SelectData> {

	private Context mContext;

	public ChannelHorizontalListViewAdapter(List<SelectData> mList, Context context) {
		super(mList, context);
		mContext = context;
	}

	@Override
	public View createView(final int position, View convertView,
			ViewGroup parent, LayoutInflater inflater) {

		ChannelPicItem item = null;
		if (convertView == null) {
			item = new ChannelPicItem(mContext);

		} else {
			// Rebinding below is required because a recycled item still shows its previous row.
			item = (ChannelPicItem) convertView;
		}
		item.loadData(getItem(position), position);
		
		return item;
	}
}
