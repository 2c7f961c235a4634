// Small working replacement of SwipeMenuListView's SwipeMenu (com.baoyz.swipemenulistview), which is not served; only the members this app calls.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The items shown behind one row, in the order they were added. */
public class SwipeMenu {
	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	SwipeMenu() {
	}

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	List<SwipeMenuItem> items() {
		return items;
	}
}
