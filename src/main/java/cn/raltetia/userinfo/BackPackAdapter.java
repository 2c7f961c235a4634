/*
 * Turns a list of RspBackPack entries into PackItem rows: it builds a new PackItem when no row is
 * recycled, otherwise reuses the recycled one, then binds the entry at that position into it.
 */
package cn.raltetia.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspBackPack;

import java.util.List;

public class BackPackAdapter extends
		MyBaseAdapter<RspBackPack> {

	private Context mContext;

	public BackPackAdapter(List<RspBackPack> data, Context context) {
		super(data, context);
		mContext = context;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent,
			LayoutInflater inflater) {
		PackItem item ;
		if (convertView == null) {
			item = new PackItem(mContext);

		} else {
			// The cast holds because this adapter only ever returns PackItem views.
			item = (PackItem) convertView;
		}
		item.loadData(getItem(position), position);
		return item;
	}

}
