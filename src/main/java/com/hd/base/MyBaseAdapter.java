/*
 * Serves a BaseAdapter from a list that it holds by reference, not a copy. getCount and getItem
 * read mList, and getItemId returns the position. getView hands every row to the subclass's
 * createView, together with the inflater built once from the constructor's context. A null list
 * becomes an empty ArrayList, both in the constructor and in changeData, so getCount never reads a
 * null list.
 */
package com.hd.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: a BaseAdapter over a List; subclasses make the row views in createView.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	private List<T> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public MyBaseAdapter(List<T> list, Context context) {
		mList = list == null ? new ArrayList<T>() : list;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public abstract View createView(int position, View convertView, ViewGroup parent, LayoutInflater inflater);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent, mInflater);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public Context getContext() {
		return mContext;
	}

	public Context getCurrentContext() {
		return mContext;
	}

	/** shows list instead of the current data */
	public void changeData(List<T> list) {
		mList = list == null ? new ArrayList<T>() : list;
		// Makes the attached list view ask again for the count and the rows; without it the view
		// would keep drawing rows from the old list.
		notifyDataSetChanged();
	}
}
