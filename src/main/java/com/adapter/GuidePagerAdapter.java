/*
 * Shows a list of ready-made views as pages, one view per page. instantiateItem adds the view to
 * the pager, and destroyItem takes it off again. The list's order is the page order, and a null
 * list gives no pages.
 */
package com.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

// 引导页的 PagerAdapter，每页一个现成的 View
public class GuidePagerAdapter extends PagerAdapter {

	private ArrayList<View> views;

	public GuidePagerAdapter(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its own view, so the identity check matches.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view added here must have no other parent, or addView throws IllegalStateException.
		View view = views.get(position);
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
