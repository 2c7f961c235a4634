/*
 * Runs a paged pull-to-refresh list screen: subclasses supply the adapter, request parameters,
 * request identifier and sample items, and this base class turns pull-down and pull-up gestures
 * into paged list requests. onCreate sets the layout, builds the list view and adapter, and calls
 * init before it attaches the adapter and starts the first refresh. The listener sets the
 * isRefresh or isLoadMore flag and the page number, and requestPostList builds a request map from
 * the dates of the loaded items. onSuccess or onError then clears the flags, and onSuccess
 * replaces or appends items through the handler. In debug mode createT fills the list locally and
 * no request is sent.
 */
package com.ui.base;

import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.caltevan.pulltorefresh.CodePullToRefreshListView;
import cn.caltevan.pullview.base.PullRefreshView;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonMethod;
import code.common.method.UserInformation;

import com.avos.avoscloud.LogUtil;
import com.hd.base.MyBaseAdapter;
import com.hd.net.response.BaseSerializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.framework.core.MResponse;

/**
 * THIS BaseActivity NEED T (IS HAVE A SERVER CONTENT) 
 */
public abstract class BaseRefreshActivity<T> extends BaseRequestActivity {

	/**
	 * Built by createAdapter in initRefreshListView; if it is null, no adapter is attached and no
	 * first refresh is started.
	 */
	private MyBaseAdapter<T>            mAdapter;
	private CodePullToRefreshListView   mListView;
	private List<T>                     mDataList;
	private HashMap<String, Object>		param;
	
	/**
	 * When true, createPostParams skips getRequestPara and sends only userId and the paging
	 * fields.
	 */
	private boolean 					defauleRequest   = false;
	
	/** every page item number */
	private final int                   pageSize         = 10;
	/** default refresh data,if show error we should reset it */
	private int                         currentPage      = 1;
	
	/** refresh model */
	public boolean  isRefresh = false,isLoadMore = false;
	
	/*********************scrollListner**************************/
	private int lastscrollposition = 0,currentscrollposition = 0;
	private Boolean isScrollBottom     = false ;
	private Boolean isScrollTop        = true;


	/********************* TIMECONTENT ********************************************/
	private LinearLayout postPublishTimeLbs;
	private TextView lbsYear,lbsMonthDay,lbsTime;

	public abstract MyBaseAdapter<T> createAdapter();

	public abstract void initTitleBar();

	public abstract void init();
	
	public abstract void scrollStateTouchScroll();

	public abstract void scrollStateIdle();

	/** identifier of the list request */
	public abstract int getIndentify();

	/**
	 * May return null, in which case an empty map is used; any map returned gets the paging keys
	 * put into it.
	 */
	public abstract HashMap<String, Object> getRequestPara();

	public abstract boolean isDebug();
	
	public abstract boolean isNeedTimeView();

	/**
	 * Used only by debugRefresh and debugLoad; returning null makes both do nothing.
	 */
	public abstract T createT();
	
	
	/*************************************************/
	
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView();
		init_ViewAndLister();
		initTitleBar();
	};
	
	/**
	 * Calls the parent finish directly, so the transition set in the finish override below is not
	 * applied.
	 */
	public void finishWithOutAnimation(){
		super.finish();
	}


	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	/**
	 * An overriding layout must still contain a refresh_list view, because initRefreshListView
	 * looks it up by that id and casts it.
	 */
	public void setView() {
		setContentView(R.layout.sellevia_commonlist_base);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mListView != null && mListView.getListView() != null) {
			mListView.resumeToast();
		}
	}

	/**
	 * init runs after the list view and adapter exist, so subclasses can use getmListView and
	 * getAdapter there; attaching the adapter and the first refresh come last.
	 */
	public void init_ViewAndLister() {
		initRefreshListView();
		initTimeView();
		init();
		if (mAdapter != null) {
			mListView.setAdapter(mAdapter);
			mListView.firstRefresh();
		}
	}
	
	public void refresh(){
		mListView.firstRefresh();
	}
	

	private void initRefreshListView() {
		mListView = ((CodePullToRefreshListView) findViewById(R.id.refresh_list));
		mDataList = new ArrayList<T>();
		mAdapter = createAdapter();
		mListView.setLister(refreshLister);	
	}
	
	private void initTimeView() {
	}
	
	int itemPosition;
	
	PullRefreshView.CodePullRefreshActionLister refreshLister = new PullRefreshView.CodePullRefreshActionLister() {

		@Override
		public void onRefresh() {
			// Blocks repeated pull-downs while a refresh is pending; the flag is cleared by
			// onError or by a non-cached onSuccess.
			if (!isRefresh) {
				isRefresh = true;
				isLoadMore = false;
				currentPage = 1;
				currentPage = 1;
				requestPostList(pageSize, true);
			}
		}

		@Override
		public void onLoadMore() {
			
			// loadMoreByChange starts true, so the first load-more call only resets it and stops
			// the loading indicator; later calls move to the next page.
			if(loadMoreByChange){
				loadMoreByChange = false;
				mListView.setLoading(false);
			}else{
				if (!isLoadMore && mListView.isContinueLoadMore()) {
					isRefresh = false;
					isLoadMore = true;
					// The page is advanced before the request; onError steps it back if the
					// request fails.
					currentPage++;
					requestPostList(pageSize, false);
				}
			}
		}

	};

	private boolean loadMoreByChange = true;

	int lastPosition = 0;
	private boolean order = true;

	public boolean isOrder() {
		return order;
	}

	public void setOrder(boolean order) {
		this.order = order;
	}

	/**
	 * The parameter shadows the isRefresh field. Direction codes: refresh gives 0 when order is
	 * true and 1 otherwise; load-more gives -1 when order is true and 2 otherwise.
	 */
	protected void requestPostList(int pageSize, boolean isRefresh) {
		int derection = 0;
		if (isRefresh) {
			if (order) {
				derection = 0;// 下拉最新
			} else {
				derection = 1;
			}
		} else {
			if (order) {
				derection = -1;// 上拉最旧
			} else {
				derection = 2;
			}
		}

		if (isDebug()) {
			debugRefresh();
		} else {
			addRequest(getIndentify(),
					createPostParams(getNeedItemDate(derection), derection));
		}
	}


	/**
	 * Returns the lastDate and localDate values. Codes 0 and 1, or an empty list, give two empty
	 * strings. For -1 and 2, the first and last items' create dates are compared, and the last
	 * item's date is sent when compareDate returns a positive value; otherwise the first item's
	 * date is sent. Items must be BaseSerializable for these casts to succeed.
	 */
	private List<String> getNeedItemDate(int direction) {
		List<String> dates = new ArrayList<String>();
		String serverTime = "";
		String localTime = "";
		if (direction == 0 || direction == 1||getDataList().size() == 0) {
			dates.add(serverTime);
			dates.add(localTime);
		} else {/**for old or new,order or reverse order consider */
			int to = 0;
			if (direction == -1) {//Oldest
				serverTime = ((BaseSerializable) getDataList().get(
						0)).getCreateDate();
				String secondTime = ((BaseSerializable) getDataList()
						.get(getDataList().size() - 1)).getCreateDate();
				if (getDataList().size() == 1) {
					dates.add(serverTime);
					dates.add(localTime);
				} else if (getDataList().size() > 1) {
					to = CommonMethod.compareDate(serverTime, secondTime);
					if (to > 0) {
						dates.add(secondTime);
						dates.add(localTime);
					} else {
						dates.add(serverTime);
						dates.add(localTime);
					}
				}
			} else if (direction == 2) {
				serverTime = ((BaseSerializable) getDataList().get(
						0)).getCreateDate();
				String secondTime = ((BaseSerializable) getDataList()
						.get(getDataList().size() - 1)).getCreateDate();
				if (getDataList().size() == 1) {
					dates.add(serverTime);
					dates.add(localTime);
				} else if (getDataList().size() > 1) {
					to = CommonMethod.compareDate(serverTime, secondTime);
					if (to > 0) {
						dates.add(secondTime);
						dates.add(localTime);
					} else {
						dates.add(serverTime);
						dates.add(localTime);
					}
				}
			}
		}
		if (dates.size() < 2) {
			dates.add("");
			dates.add("");
		}

		return dates;
	}

	/**
	 * Wraps the parameters under the key "object". userId is filled from UserInformation when it
	 * is absent or empty. Only code 0 sends "refresh"; codes 1, -1 and 2 all send "loadmore".
	 */
	private HashMap<String, Object> createPostParams(List<String> times,
			int derection) {
		HashMap<String, Object> params = null;
		params = new HashMap<String, Object>();
		
		if(!defauleRequest){
			params = getRequestPara();
		}
		if(params == null){
			params = new HashMap<String, Object>();
		}
		HashMap<String, Object> reqObject = new HashMap<String, Object>();
		if(params.get("userId") == null || params.get("userId").equals("")){
			params.put("userId", UserInformation.getUserInfomation().getUserId());
		}
		params.put("pageSize", pageSize);
		params.put("pageIndex", currentPage);
		params.put("lastDate", times.get(0));
		params.put("localDate", times.get(1));
		params.put("direction", derection == 0 ? "refresh" : "loadmore");
		reqObject.put("object", params);
		/**OBJECT：存放前端参数的对象 
		 * direction：下拉或者上拉 lastDate：存放当前最新或者最老数据的时间 localDate：存放本地获取的最后一条数据的时间
		 * pageSize：页大小
		 */
		return (HashMap<String, Object>) reqObject;
	}



	
	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		// Responses for other request identifiers are left to the parent class.
		if (mResponse.indentify == getIndentify()) {
			mListView.success();
			temp = (List<T>) mResponse.result;
			// A cached result leaves the flags set, so the listener guards keep blocking new
			// requests until a non-cached response arrives.
			if(temp == null || temp.size() == 0){
				if(!mResponse.fromCache){
					isRefresh = false;
					isLoadMore = false;
				}
				mListView.setContinueLoadMore(false);
				return;
			}
			// A full page suggests more data exists: 10 items keep load-more enabled, while 7
			// disable it.
			if(temp.size() >= 10){
				mListView.setContinueLoadMore(true);
			}else{
				mListView.setContinueLoadMore(false);
			}
			
			/* apply the new data on the handler's thread */
			handler.post(new Runnable() {
				@Override
				public void run() {
					// isRefresh is read when the runnable runs. A refresh clears the list before
					// appending, and load-more appends. A cached refresh leaves isRefresh true, so
					// the later network result replaces the cached items.
					synchronized (getDataList()) {
						if(isRefresh)
							getDataList().clear();
						getDataList().addAll(temp);
					}
					LogUtil.log.e("33", ""+mResponse.fromCache);
					if(!mResponse.fromCache){
						isRefresh = false;
						isLoadMore = false;
					}
					mAdapter.changeData(getDataList());
				}
			});
		}
	}

	private Handler handler = new Handler();
	public List<T> temp;
	protected void responseSuc(T t){};

	/**
	 * Re-enables load-more and steps the page back. For example, if page 3 fails, currentPage
	 * returns to 2 and the next pull requests page 3 again.
	 */
	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		mListView.setContinueLoadMore(true);
		if (isRefresh) {
			isRefresh = false;
		}
		if (isLoadMore) {
			isLoadMore = false;
			currentPage--;
		}
		mListView.error();
		
	}


	public int getPageSize() {
		return pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public List<T> getDataList() {
		return mDataList;
	}

	public void setDataList(List<T> mDataList) {
		this.mDataList = mDataList;
	}
	

	public void notifyDataSetChanged(){
		mAdapter.notifyDataSetChanged();
	}

	public CodePullToRefreshListView getmListView() {
		return mListView;
	}

	public void setmListView(CodePullToRefreshListView mListView) {
		this.mListView = mListView;
	}

	public MyBaseAdapter<T> getAdapter() {
		return mAdapter;
	}


	public boolean isDefauleRequest() {
		return defauleRequest;
	}

	public void setDefauleRequest(boolean defauleRequest) {
		this.defauleRequest = defauleRequest;
	}

	public HashMap<String, Object> getParam() {
		return param;
	}

	public void setParam(HashMap<String, Object> param) {
		this.param = param;
	}
	
	/**
	 * Replaces the list with ten createT items and leaves currentPage at 2.
	 */
	public void debugRefresh() {
		
		currentPage = 1;
		if (createT() == null)
			return;
		getDataList().clear();
			for (int i = 0; i < 10; i++) {
				getDataList().add(createT());
			}
			mListView.success();
			getAdapter().changeData(getDataList());
			currentPage++;
	}

	/**
	 * Appends ten more createT items and advances the page, without clearing the list.
	 */
	public void debugLoad() {

		if (createT() == null)
			return;
			for (int i = 0; i < 10; i++) {
				getDataList().add(createT());
			}
			mListView.success();
			getAdapter().changeData(getDataList());
			currentPage++;
	}
	
	int lastScrollOffSet = 0,currentScrollOffSet = 0;
	
}
