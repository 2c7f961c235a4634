/*
 * Shows a pinned-header expandable list with two groups and pages posts into it. Group 0 holds one
 * fixed row for the selected group (viewData), and group 1 lists the posts held in datas. Global
 * events set viewData and start refresh(). That request, a scroll to the bottom, and a tap on the
 * group 1 header each send a paged request, and its id depends on onlySeenAttention. onSuccess
 * merges each page into datas, and the isRefresh and isLoadMore flags decide whether it clears or
 * appends and how the footer view is handled. Other global events edit single posts in datas in
 * place.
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
import cn.raltetia.userinfo.OrganizationPostItem;

import code.cache.base.view.BaseRequestFragment;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.code.tip.dialog.CodeTipDialog;
import com.example.android.swiperefreshmultipleviews.MultiSwipeRefreshLayout;
import com.hd.net.response.RspComment;
import com.hd.net.response.RspFansGroupDynamic;
import com.hd.net.response.RspQueryAllStart;
import com.hd.post.detail.PostDetailActivity;
import com.hd.ui.CreateChannelActivity;
import com.hd.ui.OrganizationActivity;
import com.ryg.expandable.ui.PinnedHeaderExpandableListView;
import com.ryg.expandable.ui.StickyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class StartsFragment
		extends
		BaseRequestFragment
		implements
		View.OnClickListener,
		ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener,
		PinnedHeaderExpandableListView.OnHeaderUpdateListener,
		StickyLayout.OnGiveUpTouchEventListener {

	/**
	 * Always holds the two TitleGroup entries built in initData; their titles are never drawn,
	 * because getGroupView builds its own header views.
	 */
	private ArrayList<TitleGroup> groupList;
	/**
	 * Entry 1 is the same list object as datas, so clearing or adding to datas changes group 1's
	 * children without touching childList.
	 */
	private ArrayList<List<RspFansGroupDynamic>> childList;
	CircularImage create_group;
	
	
	private PinnedHeaderExpandableListView expandableListView;
	private StickyLayout stickyLayout;
	private MultiSwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * onSuccess sets this to true only when a page comes back with exactly 10 items, the page size
	 * sent with every request; both scroll loading and removeFootView read it.
	 */
	private boolean hasMoreFansDynamicData = false;
	private RelativeLayout foot_view;
	
	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		create_group = (CircularImage) rootView.findViewById(R.id.create_group);
		create_group.setOnClickListener(this);
		
		// foot_view is still null here, so the inflated footer is not attached to a parent and can
		// be added to the list as a footer.
		foot_view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.code_footview, foot_view);
		expandableListView = (PinnedHeaderExpandableListView) rootView
				.findViewById(R.id.expandablelist);

		
		
		stickyLayout = (StickyLayout) rootView.findViewById(R.id.sticky_layout);
		expandableListView.setOnHeaderUpdateListener(this);
		expandableListView.setOnChildClickListener(this);
		expandableListView.setOnGroupClickListener(this,false);
		stickyLayout.setOnGiveUpTouchEventListener(this);
		expandableListView.setGroupIndicator(null);
		expandableListView.setSelector(R.drawable.item_selector);
		expandableListView.setOnScrollListener(scroll);
		expandableListView.setFastScrollEnabled(false);

		mSwipeRefreshLayout = (MultiSwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
		mSwipeRefreshLayout.setSwipeableChildren(R.id.expandablelist);
		mSwipeRefreshLayout.setColorScheme(R.color.swipe_color_1, R.color.swipe_color_2,
				R.color.swipe_color_3, R.color.swipe_color_4);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				
				// removeFootView may have taken the footer out after a last page, so it is put
				// back before reloading.
				if(expandableListView.getFooterViewsCount() == 0){
					expandableListView.addFooterView(foot_view);
				}
				refresh();
				// Besides reloading here, other listeners learn of the pull through a global
				// event.
				sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionStartsFragmentRefreshData,0));
			}
		});
		mSwipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch on the refresh layout is broadcast, and returning false leaves the
				// touch to normal handling.
				sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionSwipeRefreshView, 0));
				return false;
			}
		});
		expandableListView.addFooterView(foot_view);
		
		
	}

	/**
	 * Reloads the first page. datas is cleared first, so getLastRequestTime finds no posts and
	 * returns an empty time, and isRefresh makes onSuccess replace datas rather than append to it.
	 */
	private void refresh() {
		// An empty object keeps getGroupId() below from throwing before any group has been
		// chosen, without replacing viewData.
		final RspQueryAllStart group = viewData != null ? viewData : new RspQueryAllStart();
		int indentify;
		// The request id is chosen by the same rule in the scroll listener and in
		// groupSecondClick, and onSuccess and onError accept either id.
		if (onlySeenAttention) {
			indentify = 300079;
		} else {
			indentify = 300073;
		}
		datas.clear();
		isRefresh = true;
		isLoadMore = false;
		addRequest(indentify, CommonMethod.createRequestParams(new HashMap<String, Object>() {
			{
				put("pageSize", 10);
				put("direction", "refresh");
				put("lastDate", getLastRequestTime());
				put("groupId", group.getGroupId());
				put("userId", UserInformation.getUserInfomation().getUserId());
			}
		}));
	}

	/**
	 * Keeps bottom-of-list scrolling from sending repeat requests. It is set before a load is sent
	 * and cleared by refresh(), by a network (non-cache) onSuccess, or by onError.
	 */
	private boolean isLoadMore;
	
	private AbsListView.OnScrollListener scroll = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@SuppressLint("NewApi")
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

			
			// True when the last row, footer included, is on screen; for example, with 12 rows and
			// last visible position 11 a load is considered.
			if(expandableListView.getLastVisiblePosition() == totalItemCount-1){
				create_group.setVisibility(View.VISIBLE);
				if(!isLoadMore){
					isLoadMore = true;
					// viewData is required because its group id goes into the request.
					if(hasMoreFansDynamicData && viewData != null){
						foot_view.setVisibility(View.VISIBLE);
						int indentify;
						if (onlySeenAttention) {
							indentify = 300079;
						} else {
							indentify = 300073;
						}

						addRequest(indentify, CommonMethod.createRequestParams(new HashMap<String, Object>() {
							{
								put("pageSize", 10);
								// getRequestDirection also rewrites the flags: with posts already
								// held it returns "loadmore" and sets isRefresh false, so the page
								// is appended.
								put("direction", getRequestDirection());
								put("lastDate", getLastRequestTime());
								put("groupId", viewData.getGroupId());
								put("userId", UserInformation.getUserInfomation().getUserId());

							}
						}));
					}else{
						// isLoadMore stays true here, so later scrolls to the bottom send nothing
						// until refresh(), onSuccess or onError clears it.
						removeFootView();
					}
				}
			}
			
			
		};
	};

	/**
	 * Toggled by tapping the group 1 header; it picks the request id and the header's displayed
	 * state.
	 */
	private boolean onlySeenAttention;

	private List<RspFansGroupDynamic> datas;
	
	/**
	 * Shows the create button when there are no posts or when the sticky header is a
	 * StartslHeaderViewSecond; otherwise it hides the button and refills the first header from
	 * viewData.
	 */
	private StickyListHeadersListView.OnStickyHeaderChangedListener heardChange= new StickyListHeadersListView.OnStickyHeaderChangedListener() {
		@Override
		public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
			if (datas != null && datas.size() == 0) {
				create_group.setVisibility(View.VISIBLE);
			}
			else
				if (header instanceof StartslHeaderViewSecond) {
					create_group.setVisibility(View.VISIBLE);
				} else {
					create_group.setVisibility(View.GONE);
					((StartslHeaderViewFirst)header).changeData(viewData);
				}
		};
	};
	private MyexpandableListAdapter adapter;
	private boolean bottomDataChange = false;

	private boolean isRefresh = false;
	/**
	 * The selected group, set only by global events and null until the first one arrives; group
	 * ids for requests and screens are read from it.
	 */
	private RspQueryAllStart viewData = null;
	/**
	 * Runs swipe-refresh UI changes from event and response callbacks.
	 */
	private Handler handler = new Handler();
	@Override
	public void refreshData() {

	}

	@Override
	public void initData() {
		groupList = new ArrayList<>();
		datas = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			TitleGroup group = new TitleGroup();
			group.setTitle("group-" + i);
			groupList.add(group);
		}
		childList = new ArrayList<>();
		for (int i = 0; i < groupList.size(); i++) {
			// Group 0 gets one placeholder child, so it renders exactly one StartsFirstItem row.
			if (i==0) {
				List<RspFansGroupDynamic> d = new ArrayList<>();
				d.add(new RspFansGroupDynamic());
				childList.add(d);
			}else {
				childList.add(datas);
			}

		}
		adapter = new MyexpandableListAdapter(getActivity());
		expandableListView.setAdapter(adapter);
		// Groups are expanded right after the adapter is set, because onGroupClick consumes header
		// taps and the user cannot open them.
		int groupCount = expandableListView.getCount();
         for(int i=0; i<groupCount; i++){
                 expandableListView.expandGroup(i);
         }
	}

	@Override
	public void initFragment() {
		
	}
	/**
	 * Reads groupList, childList and datas straight from the fragment, so callers call
	 * notifyDataSetChanged after changing them.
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
			// Positions past the group list report no children instead of failing in
			// childList.get.
			if (groupPosition >= groupList.size()) {
				return 0;
			}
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
			// Ids are plain positions.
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
			
			// Both groups use StartslHeaderViewFirst: group 0 shows viewData, and group 1 shows
			// the attention toggle. A recycled convertView is cast to that type.
			StartslHeaderViewFirst view = null;
			if (convertView == null) {
				view = new StartslHeaderViewFirst(context);
				
			}else {
				view = (StartslHeaderViewFirst) convertView;
			}
			
			if (groupPosition == 0) {
				if (viewData!= null) {
					view.changeData(viewData);
				}
				
			}else {
				view.changeState(onlySeenAttention);
			}
			return view;
		}
		
		/**
		 * One StartsFirstItem instance is created lazily and returned for every group 0 child;
		 * group 0 only ever has one child.
		 */
		private StartsFirstItem item;
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View rbView;
			if (groupPosition == 0) {
				if (item == null) {
					item = new StartsFirstItem(getActivity());
				}
				rbView = item;
				
			}else {
				if (convertView == null) {
					rbView = new OrganizationPostItem(getActivity());
				}else if(!(convertView instanceof OrganizationPostItem)){
					rbView = new OrganizationPostItem(getActivity());
				}else {
					rbView = convertView;
				}
				((OrganizationPostItem)rbView).NeedMenu(false);
				if (datas.size() > 0) {
					((OrganizationPostItem)rbView).loadData(datas.get(childPosition),childPosition);
				}
			}
			return rbView;
		}
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	@Override
	public int setContentView() {
		return R.layout.frament_starts;
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		if (data.getIndentify().equals(SelleViaBroadCast.ActionHomeChangeStart)) {
			// Posting to the handler runs the refresh after the current event. It is skipped while
			// a refresh is already showing, though viewData is updated either way.
			this.viewData = (RspQueryAllStart) data.getData();
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					if (!mSwipeRefreshLayout.isRefreshing()) {
						mSwipeRefreshLayout.setRefreshing(true);
						refresh();
					}
				}
			});
		}else if (data.getIndentify().equals(SelleViaBroadCast.ActionHomeFindOrganazation)) {
			if (viewData == null) {
				// Without a selected group, a toast is shown instead of opening the organization
				// screen.
				ToastUtils.showShort("请先选择粉丝团");
			}else {
				Intent t = new Intent(getActivity(),OrganizationActivity.class);
				t.putExtra(CommonIndentify.ViewDataIndentify, viewData);
				startActivity(t);
			}
		}else if(data.getIndentify().equals(SelleViaBroadCast.ActionJoinFansGroup))
		{
			// Joining a group updates viewData and redraws the headers without reloading posts.
			this.viewData = (RspQueryAllStart) data.getData();
			adapter.notifyDataSetChanged();
		}else if(SelleViaBroadCast.ActionOrganizationDelPost.equals(data.getIndentify())){
			// Returning right after the first match stops the for-each loop before the changed
			// list is iterated again, which would throw ConcurrentModificationException.
			for(RspFansGroupDynamic t:datas){
				if(t.getTopicId().equals(((RspFansGroupDynamic)data.getData()).getTopicId())){
					datas.remove(t);
					adapter.notifyDataSetChanged();
					return;
				}
			}
		}else if(SelleViaBroadCast.ActionPostZAN.equals(data.getIndentify())){
			for(RspFansGroupDynamic t:datas){
				if(t.getTopicId().equals(((RspFansGroupDynamic)data.getData()).getTopicId())){
					t.setLikeCount(((RspFansGroupDynamic)data.getData()).getLikeCount());
					t.setLikeRelation(((RspFansGroupDynamic)data.getData()).getLikeRelation());
					adapter.notifyDataSetChanged();
					return;
				}
			}
		}else if(SelleViaBroadCast.ActionPostAddComment.equals(data.getIndentify())){
			for(RspFansGroupDynamic t:datas){
				// Posts are matched by topic id taken from the RspComment payload.
				if(t.getTopicId().equals(((RspComment)data.getData()).getTopicId())){
					t.setCommentCount(t.getCommentCount()+1);
					adapter.notifyDataSetChanged();
					return;
				}
			}
		}else if(SelleViaBroadCast.ActionPostDelComment.equals(data.getIndentify())){
			for(RspFansGroupDynamic t:datas){
				if(t.getTopicId().equals(((RspComment)data.getData()).getTopicId())){
					// The comment count is floored at zero: 0 stays 0, and 3 becomes 2.
					t.setCommentCount((t.getCommentCount()-1)>=0?t.getCommentCount()-1:0);
					adapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}
	

	/**
	 * Returns the createDate of the first or the last held post, depending on how compareDate
	 * ranks them. When compareDate(first, last) >= 0 the last post's date is used; otherwise the
	 * first post's date is used. A single post gives its own date.
	 */
	private String getLastRequestTime() {
		String time = "";
		if (datas == null || datas.size() == 0) {
			time = "";
		} else {
			if (datas.size() == 1) {
				time = datas.get(0).getCreateDate();
			}else {
				boolean result = CommonMethod.compareDate(datas.get(0).getCreateDate(),datas.get(datas.size()-1).getCreateDate()) >= 0;
				if (result) {
					time = datas.get(datas.size()-1).getCreateDate();
				}else if(CommonMethod.compareDate(datas.get(0).getCreateDate(),datas.get(datas.size()-1).getCreateDate()) < 0){
					time = datas.get(0).getCreateDate();
				}else {
					time = "";
				}
			}
		}
		return time;
	}

	/**
	 * Sets isRefresh and isLoadMore as a side effect, so onSuccess clears or appends to match the
	 * direction it returns.
	 */
	private String getRequestDirection() {
		String direction = "";
		if (datas == null || datas.size() == 0) {
			isRefresh = true;
			isLoadMore = false;
			direction = "refresh";
		} else {
			isRefresh = false;
			isLoadMore = true;
			direction = "loadmore";
		}
		return direction;
	}
	
	
	
	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if (mSwipeRefreshLayout.isRefreshing()) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
				
			}
		});
		if (300073 == mResponse.indentify
				|| 300079 == mResponse.indentify) {
			if (isLoadMore) {
				removeFootView();
			}
			isLoadMore = false;
			isRefresh = false;
		}
	}

	/**
	 * When more pages exist, the footer is only hidden. Otherwise it is removed, but only if posts
	 * are held, so an empty list keeps its footer. Exceptions from the list are swallowed.
	 */
	private void removeFootView() {
		int footerViewsCount = expandableListView.getFooterViewsCount();
		try {
			if (footerViewsCount>0) {
				if(hasMoreFansDynamicData){
					foot_view.setVisibility(View.GONE);					
				}else if(datas !=null && datas.size() >0){
					expandableListView.removeFooterView(foot_view);
				}
			}
		} catch (Exception e) {}
	}

	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		// The spinner is stopped on the handler for any response.
		if (mSwipeRefreshLayout.isRefreshing()) {
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					mSwipeRefreshLayout.setRefreshing(false);
				}
			});
		}
		if (300073 == mResponse.indentify
				|| 300079 == mResponse.indentify) {
			
			if (mSwipeRefreshLayout.isRefreshing()) {
				mSwipeRefreshLayout.setRefreshing(false);
			}
			
			// The parsed payload from the base class is cast to a post list; a null or empty page
			// becomes an empty list and shows the create button.
			List<RspFansGroupDynamic> temp = (List<RspFansGroupDynamic>) getVolleyReponseData();
			if (temp == null || temp.size() == 0) {
				create_group.setVisibility(View.VISIBLE);
				temp= new ArrayList<RspFansGroupDynamic>();
			}

			// A full page of 10 means another page may exist; 7 items, for example, means this was
			// the last page.
			if (temp.size() != 10) {
				hasMoreFansDynamicData = false;
			} else {
				hasMoreFansDynamicData = true;
			}
			if(isLoadMore)
			{
				removeFootView();
			}
			if (isRefresh) {
				// A refresh replaces the held posts; a load-more appends to them.
				datas.clear();
			}
				// 非刷新操作缓存数据不清除
			datas.addAll(temp);
			// A cached response leaves the flags set, so the network response that follows still
			// clears and replaces the cached page.
			if (!mResponse.fromCache) {
				// 非缓存数据关闭加载刷新开关
				isRefresh = false;
				isLoadMore = false;
			}
			adapter.notifyDataSetChanged();
			int groupCount = expandableListView.getCount();
	         // Groups are re-expanded after the data changes, as in initData.
	         for(int i=0; i<groupCount; i++){
	                 expandableListView.expandGroup(i);
	         }
			
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_group:
			// Creating a channel needs a selected group with a non-empty group id.
			if (viewData==null||CommonMethod.StringIsNullOrEmpty(viewData.getGroupId())) {
				ToastUtils.showShort("加入了粉丝团才能创建频道哦~");
			}else {
				// A userType 1 account with approve 0 only gets a toast; any other account gets
				// the confirm dialog.
				if (UserInformation.getUserInfomation().getUserType() == 1 && UserInformation.getUserInfomation().getApprove() == 0) {
					ToastUtils.showShort("组织未通过审核~~");
				}else {
					dialogshow("只能创建 " + viewData.getStarName() + " 的频道哦~~");
				}
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Builds a two-button confirm dialog from a layout: sure opens CreateChannelActivity, and
	 * cancel only closes the dialog.
	 */
	public void dialogshow(String msg) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.exit_fansgroup_tip, null);
		TextView sure = (TextView) view.findViewById(R.id.sure);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		TextView fir = (TextView) view.findViewById(R.id.first_tp);
		TextView sed = (TextView) view.findViewById(R.id.second_tp);
		fir.setText(msg);
		sed.setText("");

		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent t = new Intent(getActivity(), CreateChannelActivity.class);
				// Only the group id string is sent under ViewDataIndentify, whereas
				// OrganizationActivity gets the whole viewData under the same key.
				t.putExtra(CommonIndentify.ViewDataIndentify,viewData.getGroupId());
				startActivity(t);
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
	
	/**
	 * Shows a toast for userType 1 accounts but calls the header's onclick regardless.
	 */
	private void groupFirstClick(StartslHeaderViewFirst headView) {
		if (UserInformation.getUserInfomation().getUserType() == 1) {
			ToastUtils.showShort("组织不能加入粉丝团");
		}
		headView.onclick();
	}
	
	/**
	 * Flips the attention filter and reloads from scratch. Because datas is cleared first,
	 * getRequestDirection returns "refresh" and sets isRefresh.
	 */
	private void groupSecondClick(StartslHeaderViewFirst headView) {
		datas.clear();
		this.onlySeenAttention = !this.onlySeenAttention;
		bottomDataChange = true;
		headView.changeState(onlySeenAttention);
		sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionHomeOnlySeenAttention, onlySeenAttention));
		int indentify;
		if (onlySeenAttention) {
			indentify = 300079;
		} else {
			indentify = 300073;
		}

		addRequest(indentify, CommonMethod.createRequestParams(new HashMap<String, Object>() {
			{
				put("pageSize", 10);
				put("direction", getRequestDirection());
				put("lastDate", getLastRequestTime());
				// An empty RspQueryAllStart stands in when no group is selected, as in refresh().
				put("groupId", (viewData != null ? viewData : new RspQueryAllStart()).getGroupId());
				put("userId", UserInformation.getUserInfomation().getUserId());

			}
		}));
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		if (v instanceof StartslHeaderViewFirst) {
			StartslHeaderViewFirst headView = (StartslHeaderViewFirst) v;
			if(groupPosition == 0){
				headView.onclick();
			}else if (groupPosition == 1) {
				groupSecondClick(headView);
			}
		}
		// Returning true consumes every header tap, so groups never collapse and the headers act
		// as buttons.
		return true;
	}

	@Override
	public boolean giveUpTouchEvent(MotionEvent e) {
		// The list gives up the touch only when it is at its very top: first position 0 with the
		// first child's top not above the list's top.
		if (expandableListView.getFirstVisiblePosition() == 0) {
			View view = expandableListView.getChildAt(0);
			if (view != null && view.getTop() >= 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Only group 1 rows within datas open a post; group 0 and stale positions are ignored.
		if (groupPosition >0 && childPosition < datas.size()) {
			Intent t = new Intent(getActivity(),PostDetailActivity.class);
			t.putExtra(CommonIndentify.ViewDataIndentify, datas.get(childPosition));
			startActivity(t);
		}
		
		// Returning false leaves the click to the list's default handling.
		return false;
	}

	@Override
	public View getPinnedHeader() {
		// The pinned header is always a new StartslHeaderViewFirst, which updatePinnedHeader fills
		// the same way getGroupView does.
		StartslHeaderViewFirst headerView = new StartslHeaderViewFirst(getActivity());
		 headerView.setLayoutParams(new AbsListView.LayoutParams(
		 AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		// A negative position means no group is visible, so the header is left unchanged.
		if (firstVisibleGroupPos>=0) {
			StartslHeaderViewFirst view = (StartslHeaderViewFirst)headerView;
			if (firstVisibleGroupPos == 0) {
				if (viewData!= null) {
					view.changeData(viewData);
				}
			}else {
				view.changeState(onlySeenAttention);
			}
		}
		
	}

}
