/*
 * Turns a list of RspQueryAllStart entries into ChangeStartItem rows. It reuses the recycled row
 * the list passes in, or builds a new one when there is none, then fills it through loadData with
 * the entry at that position and the position itself.
 */
package cn.raltetia.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspQueryAllStart;
import com.hd.widget.ChangeStartItem;

import java.util.List;

public class ChangeStartAdapter extends MyBaseAdapter<RspQueryAllStart>{

	private Context mContext;
	public ChangeStartAdapter(List<RspQueryAllStart> dataList, Context context) {
		super(dataList, context);
		mContext = context;
	}

	@Override
	public View createView(int position, View view, ViewGroup parent,
			LayoutInflater inflater) {
		ChangeStartItem itemView = null;
		if (view == null) {
			itemView = new ChangeStartItem(mContext);
		}else {
			// The cast assumes every recycled view came from this adapter's own rows.
			itemView = (ChangeStartItem) view;
		}
		itemView.loadData(getItem(position),position);
		return itemView;
	}

}
