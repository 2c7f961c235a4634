/*
 * Adapter that fills each row with a SearchFansItem. The row data held by MyBaseAdapter is not
 * read here, so every row shows the same layout.
 */
package cn.caltevan.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;

import java.util.List;

//关注人adapter
public class SearchFansAdapter extends MyBaseAdapter<String> {
	
	private Context mContext;
	
	public SearchFansAdapter(List<String> data,Context context) {
		super(data,context);
		this.mContext=context;
	}

	@Override
	public View createView(int index, View convertView, ViewGroup parent,LayoutInflater layoutInflater) {
	   SearchFansItem item;
	   // A recycled view is cast back, since this adapter only ever creates SearchFansItem rows.
	   if (convertView == null) {
		   item = new SearchFansItem(mContext);
	   } else {
		   item  = (SearchFansItem)convertView;
	    }
	   return item;
	}
}
