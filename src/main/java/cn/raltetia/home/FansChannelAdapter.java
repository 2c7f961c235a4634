/*
 * Adapts the channel list into rows, each drawn by a FansGroupChannelItem that is filled from the
 * item at its position.
 */
package cn.raltetia.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspQueryAllStart;

import java.util.List;

public class FansChannelAdapter extends MyBaseAdapter<RspQueryAllStart> {
	private Context mContext;

	public FansChannelAdapter(List<RspQueryAllStart> data, Context context) {
		super(data, context);
		this.mContext = context;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent,
			LayoutInflater mInflater) {
		FansGroupChannelItem view = null;
		// A recycled row is reused and only refilled through loadData, so the layout inflated in
		// its initView is not built again.
		if (convertView == null) {
			view = new FansGroupChannelItem(mContext);
		} else {
			view = (FansGroupChannelItem) convertView;
		}
		view.loadData(getItem(position), position);
		return view;
	}
}
