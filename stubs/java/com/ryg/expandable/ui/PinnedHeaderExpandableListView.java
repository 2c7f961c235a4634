// Small working replacement of PinnedHeaderExpandableListView (com.ryg.expandable.ui), which is not served; only the members this app calls.
package com.ryg.expandable.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that draws the header of the group at its top pinned over the list. The
 * header view comes from OnHeaderUpdateListener.getPinnedHeader() and is refreshed through
 * updatePinnedHeader() whenever the top group changes; the next group's row pushes it up.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

	public interface OnHeaderUpdateListener {
		View getPinnedHeader();

		void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
	}

	private OnHeaderUpdateListener headerUpdateListener;
	private OnScrollListener userScrollListener;
	private OnGroupClickListener groupClickListener;
	private boolean headerGroupClickable;
	private View header;
	private int headerGroup = -2;
	private boolean headerShown;
	private boolean headerTouch;
	private float downX, downY;
	private final int touchSlop;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			headerGroup = -2;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public PinnedHeaderExpandableListView(Context context) {
		this(context, null);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (userScrollListener != null) {
					userScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				refreshHeader();
				if (userScrollListener != null) {
					userScrollListener.onScroll(view, first, visible, total);
				}
			}
		});
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		headerUpdateListener = listener;
		header = listener == null ? null : listener.getPinnedHeader();
		if (header != null && header.getLayoutParams() == null) {
			header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		headerGroup = -2;
		requestLayout();
	}

	/** headerGroupClickable: whether a tap on the pinned header is a click on its group. */
	public void setOnGroupClickListener(OnGroupClickListener listener, boolean headerGroupClickable) {
		groupClickListener = listener;
		this.headerGroupClickable = headerGroupClickable;
		super.setOnGroupClickListener(listener);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		userScrollListener = l;
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		ExpandableListAdapter old = getExpandableListAdapter();
		if (old != null) {
			old.unregisterDataSetObserver(dataObserver);
		}
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		headerGroup = -2;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		refreshHeader();
	}

	/** Finds the group at the top, lets the listener fill the header and places it. */
	private void refreshHeader() {
		headerShown = false;
		if (header == null || headerUpdateListener == null || getWidth() == 0
				|| getExpandableListAdapter() == null || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		long packed = getExpandableListPosition(first);
		int group = getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL ? -1
				: getPackedPositionGroup(packed);
		if (group != headerGroup) {
			headerGroup = group;
			headerUpdateListener.updatePinnedHeader(header, group);
		}
		if (group < 0) {
			invalidate();
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = header.getMeasuredHeight();
		int top = 0;
		int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
		int nextIndex = nextFlat - first;
		if (group + 1 < getExpandableListAdapter().getGroupCount() && nextIndex >= 0
				&& nextIndex < getChildCount()) {
			int nextTop = getChildAt(nextIndex).getTop();
			if (nextTop < height) {
				top = nextTop - height;
			}
		}
		header.layout(getPaddingLeft(), top, getPaddingLeft() + width, top + height);
		headerShown = true;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerShown && header != null) {
			int save = canvas.save();
			canvas.translate(header.getLeft(), header.getTop());
			canvas.clipRect(0, 0, header.getWidth(), header.getHeight());
			header.draw(canvas);
			canvas.restoreToCount(save);
		}
	}

	/** A tap on the pinned header never clicks the row under it; it clicks the group if allowed. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX(), y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			headerTouch = headerShown && y >= header.getTop() && y < header.getBottom();
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (headerTouch && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
				headerTouch = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (headerTouch) {
				headerTouch = false;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				// A tap on the pinned header calls the group-click listener in this stub, whereas
				// the library expands or collapses that group itself.
				if (headerGroupClickable && groupClickListener != null && headerGroup >= 0) {
					groupClickListener.onGroupClick(this, header, headerGroup,
							getExpandableListAdapter().getGroupId(headerGroup));
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			headerTouch = false;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
