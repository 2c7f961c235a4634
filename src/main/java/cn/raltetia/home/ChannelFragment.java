/*
 * Shows channels in a three-group expandable list: recommended (request 300035), fans or
 * most-popular (300034) and newest (300026). All three are fetched together by refresh_recommend,
 * on start and on swipe-to-refresh. Each response in onSuccess clears or extends one of three
 * lists that childList holds by reference, then notifies the inner adapter and re-expands the
 * groups. Only the newest group pages: the scroll listener sends a load-more request dated by
 * getLastRequestTime, and the isRefresh, isLoadMore and hasMoreNewChannel flags decide whether a
 * result replaces or appends and whether the footer stays. Group and child clicks open listing or
 * detail activities.
 */
package cn.raltetia.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.bean.TitleGroup;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestFragment;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.code.tip.dialog.CodeTipDialog;
import com.example.android.swiperefreshmultipleviews.MultiSwipeRefreshLayout;
import com.hd.net.response.RspMostChannel;
import com.hd.net.response.RspMyChannel;
import com.hd.ui.ChannelPicturetActivity;
import com.hd.ui.ChannelTextActivity;
import com.hd.ui.ChannelVoicetActivity;
import com.hd.ui.CreateChannelActivity;
import com.ryg.expandable.ui.PinnedHeaderExpandableListView;
import com.ryg.expandable.ui.StickyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

public class ChannelFragment extends BaseRequestFragment implements View.OnClickListener,ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,PinnedHeaderExpandableListView.OnHeaderUpdateListener ,StickyLayout.OnGiveUpTouchEventListener{

	private PinnedHeaderExpandableListView expandableListView;
	private StickyLayout stickyLayout;
	private ArrayList<TitleGroup> groupList;
	/**
	 * Holds the very same list objects as recommendChannels, mostChannels and newChannels, so
	 * those fields must be cleared and refilled, never reassigned, or the adapter stops seeing
	 * their updates.
	 */
	private ArrayList<List<Object>> childList;
	private MyexpandableListAdapter adapter;
	private MultiSwipeRefreshLayout mSwipeRefreshLayout;
	
	CircularImage create_channel;//创建频道图标
	private RelativeLayout foot_view; //加载更多
	private boolean hasMoreNewChannel = false;//最新频道是否有更多信息
	
	private List<Object> recommendChannels;
	private List<Object> newChannels;
	private List<Object> mostChannels;
	
	
	/**
	 * Drives paging of the newest-channel group; only onScroll acts.
	 */
	private AbsListView.OnScrollListener scroll = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@SuppressLint("NewApi")
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// A load-more already in flight blocks a second request until onSuccess or onError
			// clears the flag.
			if(isLoadMore){
				return;
			}
			// Fires when the last row, which is the footer once it is attached, is on screen; for
			// example, with 25 rows it fires when the last visible position reaches 24.
			if (expandableListView.getLastVisiblePosition() == totalItemCount - 1) {
				if (hasMoreNewChannel) {
					foot_view.setVisibility(View.VISIBLE);
					isRefresh = false;
					isLoadMore = true;
					// Asks for the next 10 newest channels older than the date getLastRequestTime
					// picks; the result is appended because isRefresh is false.
					addRequest(300026,
							CommonMethod.createRequestParams(new HashMap<String, Object>(){
								{
									put("pageSize",10);
									put("direction","loadmore");
									put("lastDate",getLastRequestTime());
								}
							}));
				} else {
					// With nothing more to load, the footer is hidden or removed so this branch
					// stops reaching the request.
					removeFootView();
				}

			}

		}

	};

	/**
	 * While more pages exist the footer is only hidden, so it can be shown again. Otherwise it is
	 * detached, but only once the newest list has entries; onRefresh re-adds it when the footer
	 * count is zero.
	 */
	private void removeFootView(){
		int count = expandableListView.getFooterViewsCount();
		try {
			if (count>0) {
				if (hasMoreNewChannel) {
					foot_view.setVisibility(View.GONE);
				}else {
					if (newChannels!=null && newChannels.size()>0) {
						expandableListView.removeFooterView(foot_view);
					}
				}
			}
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Returns the createDate at one end of newChannels, or an empty string when the list is empty.
	 * With one item its date is used. Otherwise, when compareDate of the first against the last is
	 * zero or positive, the last item's date is returned, else the first's.
	 */
	private String getLastRequestTime(){
		String requestTime = "";
		if (newChannels==null || newChannels.size()==0) {
			return requestTime;
		}
		if (newChannels.size()==1) {
			requestTime = ((RspMyChannel)newChannels.get(0)).getCreateDate();
			return requestTime;
		}
		int result = CommonMethod.compareDate(((RspMyChannel)newChannels.get(0)).getCreateDate(), ((RspMyChannel)newChannels.get(newChannels.size()-1)).getCreateDate());
		if (result>=0) {
			requestTime = ((RspMyChannel)newChannels.get(newChannels.size()-1)).getCreateDate();
		}else if (result<0) {
			requestTime = ((RspMyChannel)newChannels.get(0)).getCreateDate(); 
		}
		return requestTime;
		
		
	}
	
	
	@Override
	public void initTitle() {
		
	}

	@Override
	public void initView() {
		create_channel = (CircularImage) rootView.findViewById(R.id.create_channel);
		
		create_channel.setOnClickListener(this);
		
		// foot_view is still null here, so inflate has no parent and returns the footer layout
		// itself.
		foot_view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.code_footview, foot_view);
		
		expandableListView = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.expandablelist);
		stickyLayout = (StickyLayout) rootView.findViewById(R.id.sticky_layout);
		expandableListView.setOnHeaderUpdateListener(this);
		expandableListView.setOnChildClickListener(this);  
		expandableListView.setOnGroupClickListener(this, false);
		stickyLayout.setOnGiveUpTouchEventListener(this);
		expandableListView.setGroupIndicator(null);
		
		expandableListView.setOnScrollListener(scroll);
		
		// Only the expandable list may trigger the swipe gesture; a pull reloads all three groups.
		mSwipeRefreshLayout = (MultiSwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
		mSwipeRefreshLayout.setSwipeableChildren(R.id.expandablelist);
		mSwipeRefreshLayout.setColorScheme(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				if (expandableListView.getFooterViewsCount()==0) {
					expandableListView.addFooterView(foot_view);
				}
				refresh_recommend();
			}
		});
		// The footer is attached once at start and kept hidden until a load-more shows it.
		expandableListView.addFooterView(foot_view);
		foot_view.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		// Each list is created empty here and then only cleared or appended to, which keeps
		// childList's references valid.
		recommendChannels = new ArrayList<Object>();
		newChannels = new ArrayList<Object>();
		mostChannels = new ArrayList<Object>();
		groupList = new ArrayList<TitleGroup>();
		// Group order 0 recommended, 1 fans, 2 newest is relied on by the adapter, the pinned
		// header and both click handlers.
		for(int i = 0; i <3; i++) {
			TitleGroup group = new TitleGroup();
			if (i==0) {
				group.setTitle(getResources().getString(R.string.recommend_channel));
			}else if (i==1) {
				group.setTitle(getResources().getString(R.string.fans_channel));
			}else if (i==2) {
				group.setTitle(getResources().getString(R.string.new_channel));
			}
			groupList.add(group);
		}
		childList = new ArrayList<List<Object>>();
		for(int i = 0; i <groupList.size(); i++) {
			if (i==0) {
				childList.add(recommendChannels);
			}else if (i==1) {
				childList.add(mostChannels);
			}else if (i==2) {
				childList.add(newChannels);
			}
		}
		// Groups are expanded straight away so children show as soon as data arrives.
		adapter = new MyexpandableListAdapter(getActivity());
		expandableListView.setAdapter(adapter);
		int groupCount = expandableListView.getCount();
		for (int i = 0; i <groupCount; i++) {
			expandableListView.expandGroup(i);
		}
		// Posted to the handler so the spinner and first load start on a later pass of the message
		// loop; the isRefreshing check avoids starting a second load if one is already running.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if (!mSwipeRefreshLayout.isRefreshing()) {
					mSwipeRefreshLayout.setRefreshing(true);
					refresh_recommend();
				}
			}
		});
		
		
	}

	/**
	 * Sends the three group requests in one go; the newest list starts from an empty lastDate.
	 */
	private void refresh_recommend(){
		//推荐频道列表
		addRequest(300035,
				CommonMethod.createRequestParams(new HashMap<String, Object>(){
					{
						put("pageSize",10);
						put("direction","refresh");
						put("lastDate","");
					}
				}));
		// Set before the newest-channel request so its success clears the old list instead of
		// appending.
		isRefresh= true;
		isLoadMore = false;
		//最新频道
		addRequest(300026,
				CommonMethod.createRequestParams(new HashMap<String, Object>(){
					{
						put("pageSize",10);
						put("direction","refresh");
						put("lastDate","");
					}
				}));
		
		//最火频道
		addRequest(300034,
				CommonMethod.createRequestParams(new HashMap<String, Object>(){
					{
						// The popular group asks only for the first 5 entries and is never paged.
						put("pageIndex",1);
						put("pageSize",5);
					}
				}));
	}
	
	@Override
	public void refreshData() {

	}

	
	@Override
	public void onError(MResponse mResponse) {
		// Whatever failed, the spinner is stopped on the handler's thread.
		super.onError(mResponse);
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if (mSwipeRefreshLayout.isRefreshing()) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
				
			}
		});
		// A failed newest-channel request resets both flags so scrolling can trigger another
		// load-more.
		if (300026==mResponse.getIndentify()) {
			if (isLoadMore) {
				removeFootView();
			}
			isLoadMore = false;
			isRefresh = false;
		}
	}
	
	
	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		// The spinner is stopped on any response, even though the other two requests may still be
		// pending.
		if (mSwipeRefreshLayout.isRefreshing()) {
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					mSwipeRefreshLayout.setRefreshing(false);
				}
			});
			
		}
		if (300035 == mResponse.getIndentify()) {
			recommendChannels.clear();
			@SuppressWarnings("unchecked")
			List<RspMyChannel> temp = (List<RspMyChannel>) getVolleyReponseData();
			// A null or empty result is treated as an empty page, so the group is cleared rather
			// than left stale.
			if (temp == null || temp.size()==0) {
				temp = new ArrayList<RspMyChannel>();
			}
			recommendChannels.addAll(temp);
			adapter.notifyDataSetChanged();
		} else if (300026 == mResponse.getIndentify()) {
			if (isLoadMore) {
				removeFootView();
			}
			
			@SuppressWarnings("unchecked")
			List<RspMyChannel> temp = (List<RspMyChannel>) getVolleyReponseData();
			if (temp == null || temp.size()==0) {
				temp = new ArrayList<RspMyChannel>();
			}
			// A full page of exactly 10 means more may exist; for example, 10 items sets the flag,
			// 7 clears it and the footer goes.
			if (temp.size()!=10) {
				hasMoreNewChannel = false;
			}else {
				hasMoreNewChannel = true;
			}
			
			// A refresh replaces the list; a load-more appends to it.
			if (isRefresh) {
				newChannels.clear();
			}
			// A cached response leaves the flags set, so the network response that follows still
			// sees isRefresh and replaces the cached entries instead of duplicating them.
			if (!mResponse.fromCache) {
				
				isRefresh = false;
				isLoadMore = false;
			}
			newChannels.addAll(temp);
			adapter.notifyDataSetChanged();
		} else if (300034 == mResponse.getIndentify()) {
			mostChannels.clear();
			if (getVolleyReponseData()!=null) {
				mostChannels.addAll((List<Object>)getVolleyReponseData());
			}
			adapter.notifyDataSetChanged();
		}
		// Re-expands after every response so refilled groups stay open.
		int count = expandableListView.getCount();
		for (int i = 0; i < count; i++) {
			expandableListView.expandGroup(i);
		}
	}

	
	//创建频道成功后在最新频道列表顶部添加该频道
	@Override
	public void getGlobalEvent(GlobalEventData mEventEntity) {
		// A channel created elsewhere is put at the top of the newest group without a reload.
		if(mEventEntity.getIndentify().equals(SelleViaBroadCast.ActionCreateChannelSuccess)){
			if (newChannels!=null) {
				newChannels.add(0, mEventEntity.getData());
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Read by onSuccess to choose between replacing and appending newest channels; reset once a
	 * non-cached response arrives.
	 */
	private boolean  isRefresh; //是否是刷新操作
	private boolean  isLoadMore = false; //是否是加载更多操作
	
	/**
	 * Bound to the looper of the thread that constructs the fragment; spinner updates go through
	 * it.
	 */
	private Handler handler = new Handler();
	
	
	/**
	 * Groups come from groupList and children from childList, both indexed by the same group
	 * order.
	 */
	class MyexpandableListAdapter extends BaseExpandableListAdapter {

		private Context context;
		private LayoutInflater inflater;

		public MyexpandableListAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Guards against a group index past the three known groups.
			if (groupPosition >= groupList.size())
				return 0;
			return childList.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// A recycled header is reused; its right text depends on the group: more channels,
			// look all, or blank.
			ChannelHeaderView item = null;
			if (convertView == null) {
				item = new ChannelHeaderView(getActivity());
			}else {
				item = (ChannelHeaderView) convertView;
			}
			if (groupPosition==0) {
				item.getRightText().setText(getResources().getString(R.string.more_channel));
			}else if(groupPosition==1){
				item.getRightText().setText(getResources().getString(R.string.look_all));
			}else if(groupPosition==2){
				item.getRightText().setText("");
			}
			item.getLeftText().setText(groupList.get(groupPosition).getTitle());
			return item;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View rbView = null;
			// Recommended and newest groups share one row type and the fans group uses another. A
			// recycled view may come from the other group, so its type is checked before it is
			// reused.
			if (groupPosition==0 || groupPosition==2) {
				if (convertView == null) {
					rbView = new RecommendChannelItem(getActivity());
				}else {
					if (!(convertView instanceof RecommendChannelItem)) {
						rbView = new RecommendChannelItem(getActivity());
					}else {
						rbView = convertView;
					}
				}
				((RecommendChannelItem)rbView).loadData(childList.get(groupPosition).get(childPosition), childPosition);
			}else if (groupPosition==1) {
				if (convertView == null) {
					rbView = new FansGroupChannelItem(getActivity());
				}else {
					if (!(convertView instanceof FansGroupChannelItem)) {
						rbView = new FansGroupChannelItem(getActivity());
					}else {
						rbView = convertView;
					}
				}
				((FansGroupChannelItem)rbView).loadData(childList.get(groupPosition).get(childPosition), childPosition);
			}
			
			return rbView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	@Override
	public void initFragment() {
		
	}

	@Override
	public int setContentView() {
		return R.layout.frament_channel;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_channel:
			// An organisation account (user type 1) not yet approved (approve 0) only gets a
			// toast; every other user gets the create-channel confirmation.
			if (UserInformation.getUserInfomation().getUserType()==1&&UserInformation.getUserInfomation().getApprove()==0) {
				ToastUtils.showShort("组织未通过审核~~");
			}else{
				dialogshow("创建普通频道，不可创建粉丝团频道，如需创建粉丝团频道请至首页哦~~");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds a two-button tip from a layout: confirm opens CreateChannelActivity and then closes
	 * the dialog, cancel only closes it; the second line of text is cleared.
	 */
	public void dialogshow(String msg){
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.exit_fansgroup_tip, null);
		TextView sure = (TextView) view.findViewById(R.id.sure);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);

		TextView first_tp = (TextView) view.findViewById(R.id.first_tp);
		first_tp.setText(msg);
		((TextView) view.findViewById(R.id.second_tp)).setText("");
		
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(CreateChannelActivity.class);
				CodeTipDialog.Dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CodeTipDialog.Dismiss();
			}
		});
		CodeTipDialog.Show(getActivity(), view, false);
	}
	
	
	@Override
	public boolean giveUpTouchEvent(MotionEvent ev) {
		// True only when the list is at its very top, meaning the first item is at position 0 and
		// its top edge is not above the list's top; StickyLayout receives this through its
		// listener.
		boolean isFirstVisible = false;
		if (expandableListView.getFirstVisiblePosition() == 0) {
			View view = expandableListView.getChildAt(0);
			if (view != null && view.getTop() >= 0) {
				isFirstVisible = true;
			}
		}
		return isFirstVisible;
	}

	@Override
	public View getPinnedHeader() {
		// A fresh header view sized to the full width and its own content height;
		// updatePinnedHeader fills its text.
		ChannelHeaderView headerView = new ChannelHeaderView(getActivity());
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		return headerView;
		
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		// Mirrors getGroupView's texts for the group at the top of the screen; a negative position
		// means no group and leaves the header as it is.
		if (firstVisibleGroupPos>=0 && headerView instanceof ChannelHeaderView) {
			ChannelHeaderView item = (ChannelHeaderView) headerView;
			if (firstVisibleGroupPos==0) {
				item.getRightText().setText(getResources().getString(R.string.more_channel));
			}else if(firstVisibleGroupPos==1){
				item.getRightText().setText(getResources().getString(R.string.look_all));
			}else if(firstVisibleGroupPos==2){
				item.getRightText().setText("");
			}
			
			item.getLeftText().setText(groupList.get(firstVisibleGroupPos).getTitle());
		}
		
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes the click, so groups never collapse; the newest group opens
		// nothing.
		if (groupPosition==0) {
			startActivity(MoreRecommedChannelActivity.class);
		}else if (groupPosition==1) {
			startActivity(FansChannelActivity.class);
		}
		return true;
	}


	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent = null;
		if (groupPosition==0||groupPosition==2) {
			// topicScope picks the detail screen: 0 text, 1 and 3 picture, 2 voice; any other
			// value opens nothing.
			int type = ((RspMyChannel)childList.get(groupPosition).get(childPosition)).getTopicScope();
			if (type==0) {
				intent = new Intent(getActivity(),ChannelTextActivity.class);
			}else if (type==1) {
				intent = new Intent(getActivity(),ChannelPicturetActivity.class);
			}else if (type==2) {
				intent = new Intent(getActivity(),ChannelVoicetActivity.class);
			}else if (type==3) {
				intent = new Intent(getActivity(),ChannelPicturetActivity.class);
			}
			if (intent!=null) {
				intent.putExtra(CommonIndentify.ViewDataIndentify, (RspMyChannel)childList.get(groupPosition).get(childPosition));
			}
			
		}else if (groupPosition==1){
			// Fans-group children are RspMostChannel items, unlike the RspMyChannel items in the
			// other two groups.
			intent = new Intent(getActivity(),StartChannelActivity.class);
			intent.putExtra(CommonIndentify.ViewDataIndentify, (RspMostChannel)childList.get(groupPosition).get(childPosition));
		}
		if (intent!=null) {
			startActivity(intent);
		}
		return false;
	}

	
}
