/*
 * Horizontal list adapter over SelectData, where every row but the last shows its item with a
 * delete control, and the last row is bound by position alone.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.caltevan.sendpost.SelectData;

import com.hd.base.MyBaseAdapter;
import com.hd.widget.BaiDuPicItem;

import java.util.List;

public class BaiDuHorizontalListViewAdapter extends MyBaseAdapter<SelectData> {

	private Context mContext;

	public BaiDuHorizontalListViewAdapter(List<SelectData> mList, Context context) {
		super(mList, context);
		mContext = context;
	}

	@Override
	public View createView(final int position, View convertView,
			ViewGroup parent, LayoutInflater inflater) {

		BaiDuPicItem item = null;
		if (convertView == null) {
			item = new BaiDuPicItem(mContext);

		} else {
			item = (BaiDuPicItem) convertView;
		}
		// Example with 4 items: positions 0 to 2 show delete and load their SelectData, while
		// position 3 hides delete and calls the position-only loadData.
		if (position != (getCount() -1)) {
			item.setDelVisable(true);
			item.loadData(getItem(position), position);
		}else {
			item.setDelVisable(false);
			item.loadData(position);
			
		}

		

		return item;

	}

}
