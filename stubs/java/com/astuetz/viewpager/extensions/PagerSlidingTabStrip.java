// Small working replacement of the older com.astuetz.viewpager.extensions.PagerSlidingTabStrip, which is not served; it hands on to the served com.astuetz.PagerSlidingTabStrip and adds only the members this app calls that the served class lacks.
package com.astuetz.viewpager.extensions;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Adds a text colour for the selected tab. */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {
	private ViewPager pager;
	private ViewPager.OnPageChangeListener userListener;
	private int selectedTextColor;
	private boolean hasSelectedTextColor;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (userListener != null) {
					userListener.onPageScrolled(position, offset, offsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				colorTabs();
				if (userListener != null) {
					userListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (userListener != null) {
					userListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		userListener = listener;
	}

	@Override
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		super.setViewPager(pager);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		colorTabs();
	}

	public void setSelectedTextColorResource(int resId) {
		selectedTextColor = getResources().getColor(resId);
		hasSelectedTextColor = true;
		colorTabs();
	}

	/** The served class gives every tab the normal text colour; the selected one gets its own. */
	private void colorTabs() {
		if (!hasSelectedTextColor || pager == null || getChildCount() == 0
				|| !(getChildAt(0) instanceof ViewGroup)) {
			return;
		}
		ViewGroup tabs = (ViewGroup) getChildAt(0);
		int selected = pager.getCurrentItem();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View tab = tabs.getChildAt(i);
			if (tab instanceof TextView) {
				((TextView) tab).setTextColor(i == selected ? selectedTextColor : getTextColor());
			}
		}
	}
}
