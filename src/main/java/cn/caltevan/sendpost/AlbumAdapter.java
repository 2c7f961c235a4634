/*
 * Adapts a list of Album to rows, with one AlbumItem view per row.
 */
package cn.caltevan.sendpost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;

import java.util.List;

/**
 * 相册列表，每行一个 AlbumItem
 */
public class AlbumAdapter extends MyBaseAdapter<Album> {

	public AlbumAdapter(List<Album> data, Context context) {
		super(data, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent,
			LayoutInflater inflater) {
		AlbumItem item;
		if (convertView == null) {
			item = new AlbumItem(getCurrentContext());
		} else {
			// The cast holds because every row this adapter creates is an AlbumItem.
			item = (AlbumItem) convertView;
		}
		// Runs for new and recycled rows alike, because a recycled item still shows its previous
		// album.
		item.loadData(getItem(position), position);
		return item;
	}

}
