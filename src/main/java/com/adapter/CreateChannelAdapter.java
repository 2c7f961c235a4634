/*
 * List adapter that shows one CheckControl per string, reusing recycled views.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;
import com.hd.widget.CheckControl;

import java.util.List;

public class CreateChannelAdapter extends MyBaseAdapter<String> {

	private Context mContext;

	public CreateChannelAdapter(List<String> mList, Context context) {
		super(mList, context);
		mContext = context;
	}

	@Override
	public View createView(final int position, View convertView,
			ViewGroup parent, LayoutInflater inflater) {

		CheckControl item = null;
		if (convertView == null) {
			item = new CheckControl(mContext);

		} else {
			item = (CheckControl) convertView;
		}
		// Bound with null data, so the control gets only its position, not the string.
		item.loadData(null, position);
		
		return item;
	}
}
