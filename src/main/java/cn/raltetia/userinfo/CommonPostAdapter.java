/*
 * Turns a list of RspFansGroupDynamic posts into PostDetailItem rows, reusing a recycled row when
 * one is passed in and otherwise building a new one, then binding the post at that position into
 * it.
 */
package cn.raltetia.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspFansGroupDynamic;
import com.hd.post.detail.PostDetailItem;

import java.util.List;

public class CommonPostAdapter extends
		MyBaseAdapter<RspFansGroupDynamic> {

	private Context mContext;

	public CommonPostAdapter(List<RspFansGroupDynamic> data, Context context) {
		super(data, context);
		mContext = context;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent,
			LayoutInflater inflater) {
		PostDetailItem item ;
		if (convertView == null) {
			item = new PostDetailItem(mContext);

		} else {
			// The cast holds because this adapter only ever returns PostDetailItem views.
			item = (PostDetailItem) convertView;
		}
		item.loadData(getItem(position), position);
		return item;
	}

}
