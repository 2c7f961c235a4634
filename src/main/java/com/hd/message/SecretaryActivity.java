/*
 * Drives a two-tab help screen: the first tab is a chat-like list of the user's own questions and
 * answers, and the second is a list of common questions. initView builds both lists, the tab strip
 * and the text composer. initData then attaches adapters, requests common questions (300056) and
 * issues a refresh of the user's questions (300059). Each page of the user's questions is reversed
 * and inserted at the top, and scrolling the left list to its top requests another page.
 * isRefresh, isLoadMore and hasMoreData coordinate these requests between the scroll listener,
 * onSuccess and onError. Sent questions and pushed answers are appended at the end of the same
 * list.
 */
package com.hd.message;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import cn.caltevan.pullview.base.VerticalListView;
import cn.raltetia.bean.NailMapEntity;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.sellevia.chat.ChatMessage;
import com.sellevia.chat.MessageManager;
import com.hd.net.response.RspCommonQuestion;
import com.hd.net.response.RspMyQuestion;
import com.hd.utils.WidgetController;
import com.hd.widget.SendCommentControls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;

@SuppressLint("ResourceAsColor")
public class SecretaryActivity extends BaseRequestActivity {
	private ViewPager pager;
	private PostPagerAdapter pager_adapter;
	/**
	 * Order matters: index 0 is the my-questions list and index 1 the common list, matching the
	 * adapter's TITLES and pager.setCurrentItem(0).
	 */
	private List<View> pagerViews=new ArrayList<View>();
	private List<RspMyQuestion> left_datas;
	private MyQuestionAdapter left_adapter;
	private List<RspCommonQuestion> right_datas;
	private CommonQuestionAdapter right_adAdapter;
	private PagerSlidingTabStrip tabs;
	private SendCommentControls commentControl;
	private VerticalListView post_list_left;
	private VerticalListView post_list_right;
	// 等待加载页面
	private RelativeLayout headView;
	// 是否正在加载更多
	private boolean isLoadMore;
	// 是否正在刷新
	private boolean isRefresh;

	@Override
	public void initTitle() {
		setTitleBarTitle("咖派小秘书");
		setTitleBarLeftImageAndListener(R.drawable.btn_back, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_secretary);
		// 创建我的问题和常见问题listview
		post_list_left = new VerticalListView(this);
		post_list_left.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent))); 
		post_list_right = new VerticalListView(this);
		post_list_right.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent))); 

		// 设置背景色
		post_list_left.setBackgroundResource(R.color.transparent);
		post_list_right.setBackgroundResource(R.color.transparent);
		
		// Only the common-question list gets a 5dp row gap and a transparent selector.
		post_list_right.setDividerHeight((int) WidgetController.dip2px(this, 5));
		post_list_right.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
		
		pagerViews.add(post_list_left);
		pagerViews.add(post_list_right); 
		// 获取tab标签
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		// 获取viewpager
		pager = (ViewPager) findViewById(R.id.pager);
		// 初始化tab样式
		tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.middle_textsize));
		tabs.setTextColorResource(R.color.middle_violet_text);
		tabs.setSelectedTextColorResource(R.color.hight_violet_text);
		tabs.setIndicatorColor(getResources().getColor(R.color.hight_violet_text));
		tabs.setDividerColorResource(R.color.transparent);
		
		// 设置监听
		post_list_left.setOnScrollListener(scroll);
		
		headView = (RelativeLayout) findViewById(R.id.head_foot_view);
		commentControl=(SendCommentControls) findViewById(R.id.commentControl);
		commentControl.setMode(SendCommentControls.CotentMode.ONLY_TEXT);
		commentControl.setActionLister(actionL);

	}
	
	/**
	 * Created on the UI thread, so runnables posted to it run there and may touch views.
	 */
	private Handler handler=new Handler();

	/**
	 * Starts false, so reaching the top does nothing until a full page of ten arrives or a page
	 * request fails.
	 */
	private boolean hasMoreData=false;// 是否有更多数据
	
	private SendCommentControls.ActionListering actionL=new SendCommentControls.ActionListering() {

		@Override
		public void actionSend(NailMapEntity nem) {
			// The question is shown locally with type "q" and state NEEDUPLOAD, appended at the
			// end with the current time as both created and local date. The list then scrolls to
			// the end, and the pager returns to the first tab so the question is visible even when
			// sent from the common tab.
			commentControl.resetFaceOrKeyBoardModel();
			RspMyQuestion rsp=new RspMyQuestion();
			rsp.setContent(nem.getContent());
			rsp.setType("q");
			rsp.setHeadPortrait(UserInformation.getUserInfomation().getHeadPortrait());
			rsp.setCreateDate(CommonMethod.getCurrentDateString());
			rsp.setContentState(CommonMethod.ContentState.NEEDUPLOAD);
			rsp.setLoacalDate(CommonMethod.getCurrentDateString());
			left_datas.add(rsp);
			left_adapter.changeData(left_datas);
			post_list_left.setSelection(left_datas.size());
			
			pager.setCurrentItem(0);
			
		}
	};
	
	private AbsListView.OnScrollListener scroll=new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// onScroll fires repeatedly while at the top, so the isLoadMore check lets only one
			// delayed load start until a response or error clears the flag.
			if(post_list_left.verticalScrollOffset()==0){
				// 滚动到顶部时加载更多
				if(hasMoreData&&!isLoadMore){
					// 加载更多数据
					headView.setVisibility(View.VISIBLE);
					isLoadMore=true;
					// The loading header stays visible for one second before loadMore. Because the
					// wait runs on a background thread, handler posts loadMore back to the UI
					// thread.
					Thread thread = new Thread(new Runnable() {
						// 子线程等待1秒后通知主线程加载更多数据
						public void run() {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							handler.post(new Runnable() {
								@Override
								public void run() {
									loadMore();
								}
							});
						}
					});
					// 启动线程
					thread.start();
				}
			}
		}
	};
	
	private void loadMore(){
		
		// Requests ten more entries relative to the boundary date chosen by getLastRequestTime.
		addRequest(300059, CommonMethod.createRequestParams(new HashMap<String, Object>(){
			{
				put("pageSize", 10);
				put("direction", "loadmore");
				put("lastDate", getLastRequestTime());
				put("userId", UserInformation.getUserInfomation().getUserId());
			}
		}));
	}
	
	/**
	 * Returns an empty string when there are no items, and that item's createDate when there is
	 * one. With two or more it compares the first and last createDate, returning the last when
	 * compareDate gives zero or more and otherwise the first. For example, A at index 0 and B at
	 * the end yield B when compareDate(A, B) >= 0.
	 */
	private String getLastRequestTime(){
		String time="";
		   if(left_datas==null||left_datas.size()==0){
			   time = "";
		   }else if(left_datas.size()==1){
			   time = left_datas.get(0).getCreateDate();
		   }else{
			   // 比较首尾两条的创建时间
			   int state =CommonMethod.compareDate(left_datas.get(0).getCreateDate(), left_datas.get(left_datas.size()-1).getCreateDate());
			   if(state>=0){
				   time = left_datas.get(left_datas.size()-1).getCreateDate();
			   }else if(state<0){
				   time = left_datas.get(0).getCreateDate();  
			   }else{
				   time="";
			   }
		   }
		return time;
	}


	@Override
	public void initData() {
		left_datas=new ArrayList<RspMyQuestion>();
		right_datas=new ArrayList<RspCommonQuestion>();
		left_adapter=new MyQuestionAdapter(left_datas, this);
		right_adAdapter=new CommonQuestionAdapter(right_datas,this);
		post_list_left.setAdapter(left_adapter);
		post_list_right.setAdapter(right_adAdapter);
		
		
		pager_adapter = new PostPagerAdapter(pagerViews);
		pager.setAdapter(pager_adapter);
		// Converts 4dp to pixels for the gap between pages, e.g. 8px at a density of 2.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		// The strip is bound after the adapter is set so it can read both page titles.
		tabs.setViewPager(pager);
		
		addRequest(300056, CommonMethod.createRequestParams(new HashMap<String, Object>(){
			{
				put("type", "c");
			}
		}));
		
		refresh();
	}
	
	private void refresh(){
		// Marks the next 300059 response as a refresh so that onSuccess clears the list before
		// inserting, and cancels any pending load-more state.
		isRefresh=true;
		isLoadMore=false;
		addRequest(300059, CommonMethod.createRequestParams(new HashMap<String, Object>(){
			{
				put("pageSize", 10);
				put("direction", "refresh");
				put("lastDate", "");
				put("userId", UserInformation.getUserInfomation().getUserId());
			}
		}));
	}

	public class PostPagerAdapter extends PagerAdapter {
		private List<View> pageViews;
		private final String[] TITLES = new String[] { "我的提问", "常见问题" };

		public PostPagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public int getCount() {
			return pageViews == null ? 0 : pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are keyed by the View itself, since instantiateItem returns it.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Position must be 0 or 1, because TITLES has two entries matching the two views in
			// pagerViews.
			return TITLES[position];
		}

		/**
		 * Views are only detached, never rebuilt, so the same list instances are re-added later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

	}

	/**
	 * Cached empty results change nothing, so a later network response is still handled as the
	 * same refresh or load. An empty network page stops further paging and hides the loading
	 * header.
	 */
	private void finishEmptyPage(MResponse mResponse){
		if(!mResponse.fromCache){
			hasMoreData=false;
			if(isLoadMore){
				headView.setVisibility(View.GONE);
			}
			isRefresh=false;
			isLoadMore=false;
		}
	}

	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		if(mResponse.getIndentify()==300059){
			// After a failure hasMoreData is set to true so that reaching the top again retries
			// the load.
			hasMoreData=true;
			if(isLoadMore){
				// 隐藏加载更多页面
				headView.setVisibility(View.GONE);
			}
			isRefresh=false;
			isLoadMore=false;
		}
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		if(mResponse.getIndentify()==300056){
			right_datas=(List<RspCommonQuestion>) getVolleyReponseData();
			right_adAdapter.changeData(right_datas);
		}
		else if(mResponse.getIndentify()==300059){
			
			// 反转服务器返回的列表顺序
			final List<RspMyQuestion> temp=(List<RspMyQuestion>) getVolleyReponseData();
			if(temp!=null){
				// The page is reversed before being inserted at index 0, so the server's last
				// element ends up first in the list.
				Collections.reverse(temp);
			}
			if( temp==null){
				// 无数据时结束加载
				finishEmptyPage(mResponse);
			}else if(temp!=null&&temp.size()==0){
				// 无数据时结束加载
				finishEmptyPage(mResponse);
			}else{
				// A page shorter than ten means no more data, while exactly ten keeps paging
				// enabled.
				if(temp.size()!=10){
					hasMoreData=false;
				}else{
					hasMoreData=true;
				}
				if(isRefresh){
					// On refresh the whole list is replaced, including any cached page inserted
					// earlier for the same refresh.
					left_datas.clear();
				}
				if(isLoadMore){
					// 隐藏加载更多页面
					headView.setVisibility(View.GONE);
				}
				left_datas.addAll(0,temp);
				left_adapter.changeData(left_datas);
				if(isRefresh){
					// Selecting temp.size() keeps the row that was at the top before insertion in
					// view: after 10 new rows, position 10 is that old first row. During a load
					// more the same selection is posted 10 ms later, after the current change has
					// been handled.
					post_list_left.setSelection(temp.size());
				}else{
					// 延迟10毫秒后定位
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							post_list_left.setSelection(temp.size());
						}
						
					}, 10);
					
				}
            	int countL=temp.size();
            	// 缓存结束才能做判断
				if(!mResponse.fromCache){
					isRefresh=false;
					isLoadMore=false;
				}
			}
		
			
		}
	}
	@Override
	public void getGlobalEvent(GlobalEventData globalEventData) {
		// Only push messages with chatType 0 are treated as secretary answers. Each is appended
		// with type "a" and scrolled into view, then its unread count is cleared and an
		// ActionDelPushMessage event is broadcast with the new entry.
		if(globalEventData.getIndentify().equals(SelleViaBroadCast.ActionGetPushMessage)){
			ChatMessage m=(ChatMessage)globalEventData.getData();
			if(m!=null&&m.getChatType()==0){
				RspMyQuestion rsp=new RspMyQuestion();
				rsp.setContent(m.getChatContent());
				rsp.setCreateDate(m.getCreateDate());
				rsp.setHeadPortrait(m.getHeadPortrait());
				rsp.setType("a");
				left_datas.add(rsp);
				left_adapter.changeData(left_datas);
				post_list_left.setSelection(left_datas.size());
				MessageManager.getinstance(this).clearCount(m);
				sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionDelPushMessage, rsp));
		}
		}
	}
 
}
