/*
 * Wraps a PullScrollView under a PullRefreshView overlay, giving a scroll view pull-down refresh
 * and delayed load-more. Touches on the inner scroll view feed the overlay only while a pull is
 * active or the content sits at the top. Load-more requests from the scroll view pass through
 * PullScrollLister, which checks the shared isLoading flag and mode before calling the caller's
 * listener. success() and error() clear that flag and hide the footer, so one of them must follow
 * each load.
 */
package cn.caltevan.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.caltevan.pullview.base.PullRefreshView;
import cn.caltevan.pullview.base.PullScrollView;
import cn.raltetia.shot.R;

public class CodePullToRefreshScrollView extends RelativeLayout {

	public static enum ActionMode {
		START, END, BOTH
	}

	PullRefreshView codeRefreshView;
	private PullScrollView listView;
	private FrameLayout content_view;
	private View rootView;
	private boolean isLoading = false;
	private ActionMode actionMode = ActionMode.BOTH;
	private Handler handler =new Handler();
	PullRefreshView.CodePullRefreshActionLister lister;
	private View footView;
	
	private boolean continueLoadMore=true;
	
	public boolean isContinueLoadMore() {
		return continueLoadMore;
	}

	public void setContinueLoadMore(boolean continueLoadMore) {
		this.continueLoadMore = continueLoadMore;
	}

	/**
	 * The caller's listener goes to the overlay for onRefresh and is kept as exitLister; the inner
	 * scroll view gets PullScrollLister instead.
	 */
	public void setLister(PullRefreshView.CodePullRefreshActionLister lister) {
		this.exitLister = lister;
		this.lister = PullScrollLister;
		this.codeRefreshView.setLister(lister);
		this.listView.setLister(PullScrollLister);
	}

	public ScrollView getListView() {
		return listView.getVe_scrollview();

	}

	public CodePullToRefreshScrollView(Context context) {
		this(context, null);
	}

	public CodePullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = LayoutInflater.from(context).inflate(
				R.layout.codepullrefresh_listview, this);
		content_view = (FrameLayout) rootView.findViewById(R.id.content_view);
		listView = new PullScrollView(context);
		listView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		listView.setFadingEdgeLength(0);
		content_view.addView(listView);
		codeRefreshView = (PullRefreshView) rootView
				.findViewById(R.id.codeRefreshView);
		listView.getVe_scrollview().setOnTouchListener(listViewLister);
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


	/**
	 * Clears the load-more lock and hides the PullScrollView footer through onFinish; error() does
	 * the same.
	 */
	public void success() {
		isLoading = false;
		codeRefreshView.success();
		listView.onFinish();
	}

	public void error() {
		isLoading = false;
		codeRefreshView.error();
		listView.onFinish();
	}

	private PullRefreshView.CodePullRefreshActionLister exitLister;

	private PullRefreshView.CodePullRefreshActionLister PullScrollLister = new PullRefreshView.CodePullRefreshActionLister() {

		@Override
		public void onRefresh() {
		}

		@Override
		public void onLoadMore() {// 上拉加載更多
			// Accepted only when idle, not refreshing, a caller listener is set, continueLoadMore
			// is true and the mode is not START.
			if (!isLoading && !codeRefreshView.isRefreshing()
					&& exitLister != null && continueLoadMore && actionMode != ActionMode.START) {
				isLoading = true;
				listView.getFootView().setVisibility(VISIBLE);
				// A worker thread waits 1000 ms, then posts the caller's onLoadMore to the
				// handler, which belongs to the thread that built this view, so the callback runs
				// there.
				Thread t = new Thread(new Runnable() {

					@Override
					public void run() {

						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						handler.post(new Runnable() {

							@Override
							public void run() {
								exitLister.onLoadMore();
							}
						});
					}
				});
				t.start();

			}

		}

	};

	private OnTouchListener listViewLister = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean resultFlag = true;
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_DOWN) {
				codeRefreshView.onTouchEvent(event);
			}
			// During an active pull every event also goes to the overlay and true is returned, so
			// the scroll view does not scroll under the finger.
			if (codeRefreshView.isDoing()) {
				codeRefreshView.onTouchEvent(event);
			} else {
				// Once the content is scrolled from the top, events are left to the scroll view;
				// at the top, moves also feed the overlay so a pull can begin.
				if (listView.getVe_scrollview().verticalScrollOffset() > 0) {
					resultFlag = false;
				} else {

					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						codeRefreshView.onTouchEvent(event);
					}
					resultFlag = false;

				}
			}
			return resultFlag;
		}
	};

	public OnTouchListener getListViewLister() {
		return listViewLister;
	}

}
