/*
 * Adapter that fills each row with a SearchOrganizationItem. The row data held by MyBaseAdapter is
 * never read here, so every row shows the same layout.
 */
package cn.caltevan.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;

import java.util.List;

//机构adapter
public class SearchOrganizationAdapter extends MyBaseAdapter<String> {
	
	private Context mContext;
	
	public SearchOrganizationAdapter(List<String> data,Context context) {
		super(data,context);
		this.mContext=context;
	}

	@Override
	public View createView(int index, View convertView, ViewGroup parent,LayoutInflater layoutInflater) {
	   SearchOrganizationItem item;
	   // A recycled view is cast back, since this adapter only ever creates SearchOrganizationItem
	   // rows.
	   if (convertView == null) {
		   item = new SearchOrganizationItem(mContext);
	   } else {
		   item  = (SearchOrganizationItem)convertView;
	    }
	   return item;
	}
}
