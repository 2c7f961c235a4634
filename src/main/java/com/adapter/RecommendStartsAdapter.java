/*
 * List adapter that shows each recommended star as a RecommendStartItem, reusing recycled views
 * and binding every row with its item and position.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspFirstSubscribe;
import com.hd.widget.RecommendStartItem;

import java.util.List;

public class RecommendStartsAdapter extends MyBaseAdapter<RspFirstSubscribe> {

	private Context mContext;

	public RecommendStartsAdapter(List<RspFirstSubscribe> mList,
			Context context) {
		super(mList, context);
		mContext = context;
	}

	@Override
	public View createView(final int position, View convertView,
			ViewGroup parent, LayoutInflater inflater) {

		RecommendStartItem item = null;
		if (convertView == null) {
			item = new RecommendStartItem(mContext);

		} else {
			// The cast assumes recycled views came from this adapter.
			item = (RecommendStartItem) convertView;
		}
		item.loadData(getItem(position), position);

		return item;
	}
}
