/*
 * Wraps a VerticalListView in a pull-to-refresh layout with a footer that is attached as a list
 * footer. Touches go to the PullRefreshView as in the grid version, but the list never consumes
 * them and an optional extra listener sees each one first. Reaching within three items of the end
 * calls onLoadMore on the constructing thread after a one-second pause. setContinueLoadMore both
 * enables load-more and adds or removes the footer. NONE turns off both refresh and load-more.
 */
package cn.caltevan.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.caltevan.pullview.base.PullRefreshView;
import cn.caltevan.pullview.base.VerticalListView;
import cn.raltetia.shot.R;

import com.hd.base.MyBaseAdapter;

public class CodePullToRefreshListView extends RelativeLayout {
	private View rootView;
	public enum ActionMode {
		START, END, BOTH, NONE
	};

	private boolean isLoading = false;
	private FrameLayout content_view;
	private RelativeLayout foot_view;
	private ActionMode actionMode = ActionMode.BOTH;
	/**
	 * Off by default, so load-more stays idle until setContinueLoadMore(true) is called.
	 */
	private boolean continueLoadMore = false;
	PullRefreshView.CodePullRefreshActionLister lister;

	private VerticalListView listView;
	private boolean scrollByChangeData = false;
	private float lastScrollPosition = 0;

	public VerticalListView getListView() {
		return listView;
	}

	PullRefreshView codeRefreshView;

	public CodePullToRefreshListView(Context context) {
		this(context, null);
	}

	/**
	 * Sees every touch before the refresh logic runs; its return value is ignored.
	 */
	private OnTouchListener exitNeedTouch;

	public void setExitNeedTouch(OnTouchListener exitNeedTouch) {
		this.exitNeedTouch = exitNeedTouch;
	}

	private OnTouchListener listViewLister = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (exitNeedTouch != null)
				exitNeedTouch.onTouch(v, event);
			// The else-if chain forwards each event to the refresh view at most once. Down and up
			// also record the touch Y.
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_DOWN) {
				lastScrollPosition = event.getY();
				codeRefreshView.onTouchEvent(event);
			} else if (codeRefreshView.isDoing()) {
				codeRefreshView.onTouchEvent(event);
			} else {
				// Below the top, move events stay with the list; at the top, only moves are passed
				// on.
				if (listView.verticalScrollOffset() > 0) {
				} else {
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						codeRefreshView.onTouchEvent(event);
					}
				}
			}

			// Always false, so the list keeps handling its own scrolling.
			return false;
		}
	};

	/**
	 * Bound to the thread that builds the view, so onLoadMore is posted back there.
	 */
	private Handler handler = new Handler();
	private AbsListView.OnScrollListener listScrollLister = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if ((actionMode != ActionMode.NONE)
					&& (actionMode != ActionMode.START)
					&& (listView.getChildCount() > 1)
					&& (listView.getAdapter().getCount()
							- listView.getLastVisiblePosition() < 3)
					&& (!isLoading) && (!codeRefreshView.isRefreshing())
					&& continueLoadMore) {
				// isLoading stays true during the delay, so further scroll events start no more
				// threads.
				isLoading = true;
				foot_view.setVisibility(View.VISIBLE);
				if (lister != null) {
					Thread t = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// Waits one second before the load-more callback; an interruption
								// only shortens the wait.
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							handler.post(new Runnable() {
								@Override
								public void run() {
									lister.onLoadMore();
								}
							});
						}
					});
					t.start();
				}
			}
		}
	};

	public boolean isContinueLoadMore() {
		return continueLoadMore;
	}

	public void setContinueLoadMore(boolean continueLoadMore) {
		this.continueLoadMore = continueLoadMore;
		// getFooterViewsCount counts every footer, not just foot_view. Removal errors are
		// swallowed, and adding happens only when there are no footers, which avoids a duplicate.
		if (!continueLoadMore) {
			if (listView.getFooterViewsCount() > 0) {
				try {
					listView.removeFooterView(foot_view);
					foot_view.setVisibility(View.GONE);
				} catch (Exception e) {
				}
			}
		} else {
			if (listView.getFooterViewsCount() == 0)
				listView.addFooterView(foot_view);
		}
	}

	public void setLister(PullRefreshView.CodePullRefreshActionLister lister) {
		this.lister = lister;
		codeRefreshView.setLister(lister);
	}

	public CodePullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = LayoutInflater.from(context).inflate(
				R.layout.codepullrefresh_listview, this);

		content_view = (FrameLayout) rootView.findViewById(R.id.content_view);
		foot_view = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.code_footview, foot_view);

		listView = new VerticalListView(context);
		listView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// A transparent divider with zero height leaves no gap between rows.
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
		listView.setDividerHeight(0);
		listView.setFadingEdgeLength(0);
		listView.setFastScrollEnabled(false);
		content_view.addView(listView);

		codeRefreshView = (PullRefreshView) rootView
				.findViewById(R.id.codeRefreshView);

		listView.setOnTouchListener(listViewLister);
		listView.setOnScrollListener(listScrollLister);
		// The footer is attached from the start but hidden until a load begins.
		listView.addFooterView(foot_view);
		foot_view.setVisibility(GONE);
	}

	public ActionMode getActionMode() {
		return actionMode;
	}

	public void setMode(ActionMode mode) {
		this.actionMode = mode;
		// Only END and NONE turn refresh off; other modes leave it as it was.
		if (mode == ActionMode.END || mode == ActionMode.NONE)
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
	 * Unlike error, this leaves the footer's visibility unchanged.
	 */
	public void success() {
		isLoading = false;
		scrollByChangeData = true;
		codeRefreshView.success();
	}

	public boolean isLoading() {
		return isLoading;
	}

	/**
	 * Lets callers block load-more or allow it again without a success or error call.
	 */
	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public void error() {
		isLoading = false;
		scrollByChangeData = true;
		codeRefreshView.error();
		// The footer is hidden only when the list has at least one footer attached.
		if (listView.getFooterViewsCount() > 0) {
			try {
				foot_view.setVisibility(GONE);
			} catch (Exception e) {
			}
		}
	}

	public OnTouchListener getListViewLister() {
		return listViewLister;
	}

	public AbsListView.OnScrollListener getListScrollLister() {
		return listScrollLister;
	}
}
