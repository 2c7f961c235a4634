// Small working replacement of SwipeMenuListView's SwipeMenuCreator (com.baoyz.swipemenulistview), which is not served; only the members this app calls.
package com.baoyz.swipemenulistview;

/** Fills the menu of a new row of a SwipeMenuListView. */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
