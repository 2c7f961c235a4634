/*
 * Adapts a list of RspIndentifyCards to rows. Each row is a MyIndentifyCardItem that is reused
 * when the list recycles it.
 */
package cn.raltetia.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspIndentifyCards;

import java.util.List;

/**
 * 我的身份卡列表，每行一个 MyIndentifyCardItem
 */
public class IndentifyCardAdapter extends MyBaseAdapter<RspIndentifyCards> {

	private Context mContext;

	public IndentifyCardAdapter(List<RspIndentifyCards> data, Context context) {
		super(data, context);
		mContext = context;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent,
			LayoutInflater inflater) {
		MyIndentifyCardItem item;
		if (convertView == null) {
			// New rows are built with the context given to the constructor.
			item = new MyIndentifyCardItem(mContext);
		} else {
			// The cast holds because every row this adapter creates is a MyIndentifyCardItem.
			item = (MyIndentifyCardItem) convertView;
		}
		// Called for recycled rows too, so each row always shows the card at its own position.
		item.loadData(getItem(position), position);
		return item;
	}

}
