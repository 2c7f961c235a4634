/*
 * Adapts a list of strings to AdressItem rows, one text line per entry, for the address picker
 * screens; a recycled row passed in by the list is reused instead of building a new one.
 */
package com.hd.adress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;

import java.util.List;

public class AdressAdapter extends MyBaseAdapter<String> {

	private Context mContext;
	public AdressAdapter(List<String> data, Context context) {
		super(data, context);
		mContext = context;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent,
			LayoutInflater inflater) {
		AdressItem item = null;
		if(convertView == null){
			item = new AdressItem(mContext);
		}else{
			item = (AdressItem) convertView;
		}
		item.loadData(getItem(position), position);
		return item;
	}
	
	

}
