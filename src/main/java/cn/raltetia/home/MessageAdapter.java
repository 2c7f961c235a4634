/*
 * Binds chat messages to list rows, each row a MessageItem that is created once and reused when
 * the list recycles it, then refilled through loadData with the message at its position.
 */
package cn.raltetia.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellevia.chat.ChatMessage;
import com.hd.base.MyBaseAdapter;

import java.util.List;

public class MessageAdapter extends MyBaseAdapter<ChatMessage> {
	private Context mContext;	
	public MessageAdapter(List<ChatMessage> data, Context context) {
		super(data, context);
		
		mContext=context;
	}
	
	@Override
	public View createView(int position, View convertView, ViewGroup parent,
			LayoutInflater inflater) {
		MessageItem item=null;
		if (convertView==null) {
			item=new MessageItem(mContext);
		}else {
			// The cast holds because this adapter only ever returns MessageItem views.
			item=(MessageItem)convertView;
		}
		
		item.loadData(getItem(position), position);
		return item;
	}

}
