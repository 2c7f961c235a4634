/*
 * List adapter of strings that yields a FansItem per row, reused when recycled; createView does
 * not bind rows to their data.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;
import com.hd.widget.FansItem;

import java.util.List;

public class FansAdapter extends MyBaseAdapter<String> {

	private Context mContext;

	public FansAdapter(List<String> mList, Context context) {
		super(mList, context);
		mContext = context;
	}

	@Override
	public View createView(final int position, View convertView,
			ViewGroup parent, LayoutInflater inflater) {

		FansItem item = null;
		if (convertView == null) {
			item = new FansItem(mContext);

		} else {
			item = (FansItem) convertView;
		}

		return item;
	}
}
