/*
 * List adapter of strings that yields a MyIndentifyCardItem per row, reused when recycled;
 * createView leaves rows unbound.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.raltetia.userinfo.MyIndentifyCardItem;

import com.hd.base.MyBaseAdapter;

import java.util.List;

public class IndentifyCardAdapter extends MyBaseAdapter<String> {

	private Context mContext;

	public IndentifyCardAdapter(List<String> mList, Context context) {
		super(mList, context);
		mContext = context;
	}

	@Override
	public View createView(final int position, View convertView,
			ViewGroup parent, LayoutInflater inflater) {

		MyIndentifyCardItem item = null;
		if (convertView == null) {
			item = new MyIndentifyCardItem(mContext);

		} else {
			item = (MyIndentifyCardItem) convertView;
		}

		return item;
	}
}
