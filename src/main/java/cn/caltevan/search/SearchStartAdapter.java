/*
 * Adapter that fills each row with a SearchStartItem. The row data held by MyBaseAdapter is not
 * read here, so every row shows the same layout.
 */
package cn.caltevan.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;

import java.util.List;

//明星adapter
public class SearchStartAdapter extends MyBaseAdapter<String> {
	
	private Context mContext;
	
	public SearchStartAdapter(List<String> data,Context context) {
		super(data,context);
		this.mContext=context;
	}

	@Override
	public View createView(int index, View convertView, ViewGroup parent,LayoutInflater layoutInflater) {
	   SearchStartItem item;
	   // A recycled view is cast back, since this adapter only ever creates SearchStartItem rows.
	   if (convertView == null) {
		   item = new SearchStartItem(mContext);
	   } else {
		   item  = (SearchStartItem)convertView;
	    }
	   return item;
	}
}
