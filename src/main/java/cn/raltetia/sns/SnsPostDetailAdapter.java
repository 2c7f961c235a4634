/*
 * Adapter for a post detail list whose row 0 is the post header (TopItem) and whose other rows are
 * comments.
 */
package cn.raltetia.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;

import java.util.List;

public class SnsPostDetailAdapter extends MyBaseAdapter<Object> {
	private Context mContext;

	public SnsPostDetailAdapter(List<Object> list, Context context) {
		super(list, context);
		mContext = context;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
		View views = null;

		// A recycled view is reused only if it is the kind this position needs; otherwise a new
		// one is created. The chosen view is then bound with loadData.
		if (convertView == null) {
			if (position == 0) {
				views = new TopItem(mContext);
			} else {
				views = new SnsCommentItem(mContext);
			}
		} else {
			if (position == 0) {
				if (convertView instanceof TopItem) {
					views = convertView;
				} else {
					views = new TopItem(mContext);
				}
			} else {
				if (!(convertView instanceof SnsCommentItem)) {
					views = new SnsCommentItem(mContext);
				} else {
					views = convertView;
				}
			}
		}

		if (views instanceof TopItem) {
			TopItem one = (TopItem) views;
			one.loadData(getItem(position), position);
		} else {
			SnsCommentItem view = (SnsCommentItem) views;
			view.loadData(getItem(position), position);
		}

		return views;
	}

}
