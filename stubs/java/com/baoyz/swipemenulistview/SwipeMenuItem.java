// Small working replacement of SwipeMenuListView's SwipeMenuItem (com.baoyz.swipemenulistview), which is not served; only the members this app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/** One menu entry: background, width in px, and an icon and/or a title. */
public class SwipeMenuItem {
	final Context context;
	Drawable background;
	int width;
	String title;
	int titleSize = 15;
	int titleColor = Color.WHITE;
	int iconRes;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public void setIcon(int resId) {
		this.iconRes = resId;
	}
}
