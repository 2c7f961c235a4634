/*
 * List adapter of strings where each row is a CommentItem, reused when recycled; createView does
 * not pass the string or position to the row.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;
import com.hd.post.detail.CommentItem;

import java.util.List;

public class CommentAdapter extends MyBaseAdapter<String> {

	private Context mContext;

	public CommentAdapter(List<String> mList, Context context) {
		super(mList, context);
		mContext = context;
	}

	@Override
	public View createView(final int position, View convertView,
			ViewGroup parent, LayoutInflater inflater) {

		CommentItem item = null;
		if (convertView == null) {
			item = new CommentItem(mContext);

		} else {
			item = (CommentItem) convertView;
		}

		return item;
	}
}
