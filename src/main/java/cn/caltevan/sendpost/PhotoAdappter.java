/*
 * Adapter that shows each PhotoItem as a PhotoGridItem, optionally in GIF mode.
 */
package cn.caltevan.sendpost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;

import java.util.List;

public class PhotoAdappter extends MyBaseAdapter<PhotoItem> {

	private boolean isGif = false;

	public PhotoAdappter(List<PhotoItem> data, Context context) {
		super(data, context);
	}

	/**
	 * A null gif argument throws NullPointerException when it is unboxed.
	 */
	public PhotoAdappter(List<PhotoItem> data, Context context, Boolean gif) {
		super(data, context);
		isGif = gif;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent,
			LayoutInflater inflater) {
		PhotoGridItem phi = null;
		// Recycled views are cast back, so every view this adapter receives must be a
		// PhotoGridItem; the GIF flag is applied again on each bind.
		if (convertView == null) {
			phi = new PhotoGridItem(getCurrentContext());
		} else {
			phi = (PhotoGridItem) convertView;
		}
		phi.setGif(isGif);
		phi.loadData(getItem(position), position);
		return phi;
	}

}
