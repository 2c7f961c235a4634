/*
 * Shows each RspCommonQuestion as a CommonQuestionItem row. A new item is built only when the list
 * passes no recycled view; otherwise the one passed in is reused. Either way the row's data and
 * its position are then loaded into it.
 */
package com.hd.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspCommonQuestion;

import java.util.List;

/**
 * 常见问题列表，每行一个 CommonQuestionItem
 */
public class CommonQuestionAdapter extends MyBaseAdapter<RspCommonQuestion> {

	public CommonQuestionAdapter(List<RspCommonQuestion> data, Context context) {
		super(data, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent,
			LayoutInflater inflater) {
		CommonQuestionItem item;
		if (convertView == null) {
			item = new CommonQuestionItem(getCurrentContext());
		} else {
			item = (CommonQuestionItem) convertView;
		}
		item.loadData(getItem(position), position);
		return item;
	}

}
