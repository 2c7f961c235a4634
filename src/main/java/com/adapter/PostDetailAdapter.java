/*
 * List adapter for a post page, where position 0 is the post itself and every later position is a
 * comment. Because both view kinds share one list, a recycled view is reused only when it has the
 * type the position needs. Otherwise a new one is built.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import code.common.method.CommonMethod;

import com.hd.base.MyBaseAdapter;
import com.hd.post.detail.CommentItem;
import com.hd.post.detail.PostDetailItem;

import java.util.List;

public class PostDetailAdapter extends MyBaseAdapter<Object> {

	private Context mContext;

	private CommonMethod.PostType type;

	public PostDetailAdapter(List<Object> mList, Context context) {
		super(mList, context);
		mContext = context;
	}

	public PostDetailAdapter(List<Object> mList, Context context, CommonMethod.PostType type) {
		super(mList, context);
		mContext = context;
		this.type = type;
	}

	@Override
	public View createView(final int position, View convertView,
			ViewGroup parent, LayoutInflater inflater) {
		View view = null;
		// Example: a CommentItem recycled into position 0 fails the instanceof check, so a new
		// PostDetailItem is created.
		if (position == 0) {
			if (convertView == null) {
				view = new PostDetailItem(getCurrentContext());
			} else if (convertView instanceof PostDetailItem) {
				view = convertView;
			} else {
				view = new PostDetailItem(getCurrentContext());
			}
			((PostDetailItem) view).needShare(false);
			((PostDetailItem) view).loadData(getItem(position), position);

		} else {
			if (convertView == null) {
				view = new CommentItem(getCurrentContext());
			} else if (convertView instanceof CommentItem) {
				view = convertView;
			} else {
				view = new CommentItem(getCurrentContext());
			}
			((CommentItem) view).loadData(getItem(position), position);
		}

		return view;
	}
}
