// Small working replacement of salvage's RecyclingPagerAdapter (com.jakewharton.salvage), which is not served; only the members this app calls.
package com.jakewharton.salvage;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PagerAdapter whose pages are views from getView(position, convertView, container); views of
 * destroyed pages are kept and handed back as convertView, like a ListView's recycler.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
	private static final int MAX_SCRAP = 4;
	private final List<View> scrap = new ArrayList<View>();

	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		if (scrap.size() < MAX_SCRAP) {
			scrap.add(view);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
