/*
 * Puts a PinnedHeaderExpandableListView inside an inflated layout under a PullRefreshView overlay,
 * adding pull-down refresh and scroll-driven load-more. Touches on the list go to the overlay,
 * which tracks the drag and calls the listener's onRefresh. The scroll listener calls onLoadMore
 * and shows the footer when the end of the list nears. The isLoading flag is shared between the
 * scroll listener and success()/error(), so the caller must report each load through one of them
 * before another load-more can start.
 */
package cn.caltevan.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.caltevan.pullview.base.PullRefreshView;
import cn.raltetia.shot.R;

import com.ryg.expandable.ui.PinnedHeaderExpandableListView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CodePullToRefreshPinnedHeaderExpandableListView extends
		RelativeLayout {
	/**
	 * START makes the scroll listener skip load-more, and END turns off pull-to-refresh on the
	 * overlay.
	 */
	public static enum ActionMode {
		START, END, BOTH
	}

	PullRefreshView codeRefreshView;
	private PinnedHeaderExpandableListView listView;
	private FrameLayout content_view;
	private View rootView;
	private boolean isLoading = false;
	private ActionMode actionMode = ActionMode.BOTH;
	PullRefreshView.CodePullRefreshActionLister lister;
	private RelativeLayout foot_view;
	
	private boolean continueLoadMore=true;

	public boolean isContinueLoadMore() {
		return continueLoadMore;
	}

	public void setContinueLoadMore(boolean continueLoadMore) {
		this.continueLoadMore = continueLoadMore;
		// False detaches the footer when any footer is attached and ignores removal exceptions;
		// true attaches it only when none is present, so repeated calls never add it twice.
		if (!continueLoadMore) {
			if (listView.getFooterViewsCount()>0) {
				try {
					listView.removeFooterView(foot_view);
					foot_view.setVisibility(View.GONE);
				} catch (Exception e) {
				}
				
			}
		} else {
			if (listView.getFooterViewsCount()==0) {
				listView.addFooterView(foot_view);
			}
		}
	}

	/**
	 * The same listener gets onRefresh through the overlay and onLoadMore from the scroll
	 * listener.
	 */
	public void setLister(PullRefreshView.CodePullRefreshActionLister lister) {
		this.lister = lister;
		this.codeRefreshView.setLister(lister);
	}
	/**
	 * Called with every list touch before the pull handling; its return value is ignored.
	 */
	private OnTouchListener exitNeedTouch;
	public void setExitNeedTouch(OnTouchListener exitNeedTouch) {
		this.exitNeedTouch = exitNeedTouch;
	}

	public PinnedHeaderExpandableListView getListView() {
		return listView;
	}

	public CodePullToRefreshPinnedHeaderExpandableListView(Context context) {
		this(context, null);
	}

	public CodePullToRefreshPinnedHeaderExpandableListView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		rootView = LayoutInflater.from(context).inflate(
				R.layout.codepullrefresh_listview, this);
		content_view = (FrameLayout) rootView.findViewById(R.id.content_view);
		foot_view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.code_footview, foot_view);
		listView = new PinnedHeaderExpandableListView(context);
		listView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		listView.setDivider(getResources().getDrawable(R.color.transparent));
		listView.setFadingEdgeLength(0);
		listView.setFastScrollEnabled(false);
		content_view.addView(listView);
		codeRefreshView = (PullRefreshView) rootView
				.findViewById(R.id.codeRefreshView);
		listView.setOnTouchListener(listViewLister);
		listView.setOnScrollListener(listScrollLister);
		// The footer stays attached but hidden until a load-more starts.
		listView.addFooterView(foot_view);
		foot_view.setVisibility(View.GONE);
	}

	public void setMode(ActionMode mode) {
		this.actionMode = mode;
		if (mode == ActionMode.END) {
			codeRefreshView.setCanRefresh(false);
		}
	}

	public ActionMode getActionMode() {
		return actionMode;
	}

	public void resumeToast() {
		if (codeRefreshView != null) {
			codeRefreshView.resumeToast();
		}
	}

	public void firstRefresh() {
		this.codeRefreshView.firstRefresh();
	}

	public void setAdapter(StickyListHeadersAdapter adapter) {
		listView.setAdapter(adapter);
	}


	public void success() {
		isLoading = false;
		codeRefreshView.success();
	}

	public void error() {
		isLoading = false;
		codeRefreshView.error();
		// Unlike success(), this also hides the footer when one is attached.
		if(listView.getFooterViewsCount()>0){
			foot_view.setVisibility(View.GONE);
		}
	}
	private float lastScrollPosition = 0;
	private OnTouchListener listViewLister = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (exitNeedTouch!=null) {//关闭浮动layout
				exitNeedTouch.onTouch(v, event);
			}
			boolean result = false;
			// Down, up and move events go to the overlay and its result is returned, where true
			// consumes the touch; other actions, such as cancel, return false without reaching the
			// overlay.
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_DOWN) {
				lastScrollPosition = event.getY();
				result = codeRefreshView.onTouchEvent(event);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				result = codeRefreshView.onTouchEvent(event);
			}
			return result;
		}
	};

	private AbsListView.OnScrollListener listScrollLister = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (actionMode == ActionMode.START) {
				return;
			}
			// Example: with 20 adapter rows and the last visible position at 18, 20 - 18 = 2 is
			// under 3, so load-more starts; at 17 the gap is 3 and nothing happens.
			if (listView.getChildCount() > 1
					&& listView.getAdapter().getCount()
							- listView.getLastVisiblePosition() < 3) {
				// isLoading blocks repeat calls from later scroll events until success() or
				// error().
				if (!isLoading && !codeRefreshView.isRefreshing() && continueLoadMore) {//上拉加载更多
					isLoading = true;
					foot_view.setVisibility(View.VISIBLE);
					if (lister != null) {
						lister.onLoadMore();
					}
				}
			}

		}
	};

	public OnTouchListener getListViewLister() {
		return listViewLister;
	}

	


	public AbsListView.OnScrollListener getListScrollLister() {
		return listScrollLister;
	}

}
