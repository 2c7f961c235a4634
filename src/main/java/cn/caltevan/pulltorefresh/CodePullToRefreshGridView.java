/*
 * Wraps a VerticaGridView in a pull-to-refresh layout with a load-more footer. Touches on the grid
 * are forwarded to the PullRefreshView: down and up events always, every event while it reports
 * isDoing, and move events while the grid sits at its top. Scrolling to within three items of the
 * end calls onLoadMore once, until success or error clears isLoading and hides the footer again.
 * START keeps pull-refresh only, END keeps load-more only, and BOTH keeps both.
 */
package cn.caltevan.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.caltevan.pullview.base.PullRefreshView;
import cn.caltevan.pullview.base.VerticaGridView;
import cn.raltetia.shot.R;

import com.hd.base.MyBaseAdapter;
import com.hd.utils.WidgetController;

public class CodePullToRefreshGridView extends RelativeLayout {
	private View rootView;
	public enum ActionMode {
		START, END, BOTH
	};

	/**
	 * Column count used when the numColumns attribute is absent.
	 */
	private final int defaultNumsCount = 2;
	private boolean isLoading = false;
	private FrameLayout content_view;
	private RelativeLayout foot_view;
	private ActionMode actionMode = ActionMode.BOTH;
	/**
	 * True by default here; callers clear it once there are no more pages.
	 */
	private boolean continueLoadMore = true;
	PullRefreshView.CodePullRefreshActionLister lister;

	private VerticaGridView listView;

	public VerticaGridView getListView() {
		return listView;
	}

	public void setListView(VerticaGridView listView) {
		this.listView = listView;
	}

	PullRefreshView codeRefreshView;

	public CodePullToRefreshGridView(Context context) {
		this(context, null);
	}

	private OnTouchListener listViewLister = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_DOWN) {
				codeRefreshView.onTouchEvent(event);
			}

			// Returning true while the refresh view is busy stops the grid from scrolling under
			// the pull gesture.
			if (codeRefreshView.isDoing()) {
				codeRefreshView.onTouchEvent(event);
				return true;
			}

			// A positive offset means the grid is scrolled below its top, so the grid handles the
			// gesture alone.
			if (listView.verticalScrollOffset() > 0) {
				return false;
			} else {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					codeRefreshView.onTouchEvent(event);
				}
				return false;
			}
		}
	};

	private AbsListView.OnScrollListener listScrollLister = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Requires an adapter to be set. For example, 20 items with position 18 last visible
			// gives 2, which is below 3 and triggers; position 17 gives 3 and does not. childCount
			// > 1 keeps an empty or single-item grid from triggering.
			if ((actionMode != ActionMode.START)
					&& (listView.getChildCount() > 1)
					&& (listView.getAdapter().getCount()
							- listView.getLastVisiblePosition() < 3)
					&& (!isLoading) && (!codeRefreshView.isRefreshing())
					&& continueLoadMore) {
				// Set before the callback so later scroll events do not start a second load.
				isLoading = true;
				foot_view.setVisibility(View.VISIBLE);
				if (lister != null)
					lister.onLoadMore();
			}
		}
	};

	public boolean isContinueLoadMore() {
		return continueLoadMore;
	}

	public void setContinueLoadMore(boolean continueLoadMore) {
		this.continueLoadMore = continueLoadMore;
	}

	/**
	 * The same listener receives both pull-refresh and load-more calls.
	 */
	public void setLister(PullRefreshView.CodePullRefreshActionLister lister) {
		this.lister = lister;
		codeRefreshView.setLister(lister);
	}

	public CodePullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.VerticalGridView);
		rootView = LayoutInflater.from(context).inflate(
				R.layout.codepullrefresh_gridview, this);

		content_view = (FrameLayout) rootView.findViewById(R.id.content_view);
		// foot_view is still null here, so the layout is inflated without a parent.
		foot_view = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.code_footview, foot_view);
		foot_view.setVisibility(View.GONE);

		listView = new VerticaGridView(context);
		listView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		if (array.hasValue(R.styleable.VerticalGridView_numColumns)) {
			listView.setNumColumns(array.getInteger(
					R.styleable.VerticalGridView_numColumns, defaultNumsCount));
		} else {
			listView.setNumColumns(defaultNumsCount);
		}

		// Spacing comes from the horizontalItemDpSpace attribute in dp, defaulting to 5, and is
		// converted to pixels.
		listView.setVerticalSpacing(WidgetController.dip2px(context, array
				.getInteger(R.styleable.VerticalGridView_horizontalItemDpSpace,
						5)));
		// Recycled only after the last attribute read.
		array.recycle();
		listView.setSmoothScrollbarEnabled(true);
		listView.setFadingEdgeLength(0);
		listView.setFastScrollEnabled(false);
		content_view.addView(listView);

		codeRefreshView = (PullRefreshView) rootView
				.findViewById(R.id.codeRefreshView);

		listView.setOnTouchListener(listViewLister);
		listView.setOnScrollListener(listScrollLister);
	}

	/**
	 * Only END turns refresh off; switching back to another mode does not turn it on again.
	 */
	public void setMode(ActionMode mode) {
		this.actionMode = mode;
		if (mode == ActionMode.END)
			codeRefreshView.setCanRefresh(false);
	}

	public void resumeToast() {
		if (codeRefreshView != null)
			codeRefreshView.resumeToast();
	}

	public void firstRefresh() {
		codeRefreshView.firstRefresh();
	}

	public void setAdapter(MyBaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/**
	 * Clearing isLoading lets the next scroll near the end trigger another load.
	 */
	public void success() {
		isLoading = false;
		codeRefreshView.success();
		foot_view.setVisibility(View.GONE);
	}

	public void error() {
		isLoading = false;
		codeRefreshView.error();
		foot_view.setVisibility(View.GONE);
	}

	public OnTouchListener getListViewLister() {
		return listViewLister;
	}

	public AbsListView.OnScrollListener getListScrollLister() {
		return listScrollLister;
	}
	
	public ActionMode getActionMode() {
		return actionMode;
	}
}
