/*
 * List adapter that shows each string as an AttentionItem, reusing the recycled view when one is
 * given; createView does not bind rows to their string.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;
import com.hd.widget.AttentionItem;

import java.util.List;

public class AttentionAdapter extends MyBaseAdapter<String> {

	private Context mContext;

	public AttentionAdapter(List<String> mList, Context context) {
		super(mList, context);
		mContext = context;
	}

	@Override
	public View createView(final int position, View convertView,
			ViewGroup parent, LayoutInflater inflater) {

		AttentionItem item = null;
		if (convertView == null) {
			item = new AttentionItem(mContext);

		} else {
			// The cast assumes the list only hands back views this adapter created.
			item = (AttentionItem) convertView;
		}

		return item;
	}
}
