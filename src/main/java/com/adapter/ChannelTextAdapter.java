/*
 * List adapter that shows each fans-group dynamic as a PostDetailItem, creating one when no view
 * is recycled and binding each row with its item and position.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspFansGroupDynamic;
import com.hd.post.detail.PostDetailItem;

import java.util.List;

public class ChannelTextAdapter extends MyBaseAdapter<RspFansGroupDynamic> {

	private Context mContext;

	public ChannelTextAdapter(List<RspFansGroupDynamic> mList, Context context) {
		super(mList, context);
		mContext = context;
	}

	@Override
	public View createView(final int position, View convertView,
			ViewGroup parent, LayoutInflater inflater) {

		PostDetailItem item = null;
		if (convertView == null) {
			item = new PostDetailItem(mContext);

		} else {
			// Recycled views are assumed to be PostDetailItems produced by this adapter.
			item = (PostDetailItem) convertView;
		}
		item.loadData(getItem(position), position);
		if ((getItem(position).getTopicPics() != null)
				&& (getItem(position).getTopicPics().size() > 0)) {
		}
		return item;
	}
}
