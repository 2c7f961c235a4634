/*
 * Binds posts to list rows, reusing a recycled row as an SnsPostItem when one is given and hiding
 * the divider only on the first row.
 */
package cn.raltetia.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspSNS;

import java.util.List;

public class SNSapater extends MyBaseAdapter<RspSNS> {

	public SNSapater( List<RspSNS> data,Context context) {
		super(data,context);
	}
	@Override
	public View createView(int position, View convertView, ViewGroup parent,
			LayoutInflater mInflater) {
		SnsPostItem item;
		if(convertView==null)
			item=new SnsPostItem(getContext());
		else
			item=(SnsPostItem)convertView;
		if(position==0)
			item.setDividerVisible(View.GONE);
		else
			item.setDividerVisible(View.VISIBLE);
		// Data is loaded on every call, so a reused row always shows the post at its new position.
		item.loadData(getItem(position),position);
		return item;
	}
}
