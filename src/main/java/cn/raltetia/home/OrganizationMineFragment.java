/*
 * Shows an organization's own profile page: a header filled from the cached user record, and a
 * two-page pager whose left page lists posts and whose right page lists channels, each in a
 * pull-to-refresh list. initView builds and wires the views, and initData attaches adapters and
 * starts the first refresh of both lists. Each list pages through the server with "refresh" or
 * "loadmore" requests keyed by the oldest loaded createDate. onSuccess replaces or appends data
 * according to per-list refresh/loadMore flags, which onError and non-cache responses reset.
 * Global events insert or remove posts, reload the two images, or refetch the user record.
 */
package cn.raltetia.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.caltevan.pulltorefresh.CodePullToRefreshListView;
import cn.caltevan.pullview.base.PullRefreshView;
import cn.raltetia.shot.R;
import cn.raltetia.userinfo.OrganizationChangeMoneyActivity;
import cn.raltetia.userinfo.OrganizationChannelAdapter;
import cn.raltetia.userinfo.OrganizationPostAdapter;
import cn.raltetia.userinfo.SelectPicPopupWindow;

import code.cache.base.view.BaseRequestActivity;
import code.cache.base.view.BaseRequestFragment;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.hd.net.response.RspFansGroupDynamic;
import com.hd.net.response.RspMyChannel;
import com.hd.net.response.RspUserInfomation;
import com.hd.post.detail.PostDetailActivity;
import com.hd.ui.ChannelPicturetActivity;
import com.hd.ui.ChannelTextActivity;
import com.hd.ui.ChannelVoicetActivity;
import com.hd.ui.SendPostRawActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

@SuppressLint("ResourceAsColor")
public class OrganizationMineFragment extends BaseRequestFragment implements View.OnClickListener {

	private ViewPager pager;
	private PostPagerAdapter pager_adapter;
	private CircularImage userIcon;
	private List<View> pagerViews = new ArrayList<View>();
	private PagerSlidingTabStrip tabs;
	private TextView sign_count;
	/**
	 * Public and static so other classes can read it without a reference to this fragment; it
	 * stays 0 until the background image is first clicked, when onClick stores its measured
	 * height.
	 */
	public static int backGroundHeight = 0;
	private TextView money,fans,attention,sign,backpack,store;

	private CodePullToRefreshListView post_list_left;
	private CodePullToRefreshListView post_list_right;
	private OrganizationPostAdapter left_adapter;
	private OrganizationChannelAdapter right_adAdapter;
	private List<RspFansGroupDynamic> left_datas;

	private List<RspMyChannel> right_datas;
	private ImageView backgroundImage;
	/**
	 * Per-list state of the request in flight: a set refresh flag makes onSuccess clear the list
	 * before adding the page, and a set loadMore flag blocks a second pull-up while one is
	 * pending.
	 */
	private boolean leftRefresh, leftLoadMore, rightRefresh;
	private boolean rightLoadMore = false;
	private EditText nickName;
	private TextView save_nickname;
	private CircularImage search, setting;


	@Override
	public void initTitle() {
	}
	/**
	 * arg2 indexes left_datas directly because left_adapter is built over that same list object in
	 * initData.
	 */
	private AdapterView.OnItemClickListener leftItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			Intent intent = new Intent(getActivity(),PostDetailActivity.class);
			intent.putExtra(CommonIndentify.ViewDataIndentify, (Serializable) left_datas.get(arg2));
			startActivity(intent);
		}
	};
	private AdapterView.OnItemClickListener rightItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Intent intent = null;
			RspMyChannel channel = right_datas.get(arg2);
			// topicScope picks the channel screen: 0 opens the text screen, 1 and 3 the picture
			// screen, 2 the voice screen.
			if (channel.getTopicScope() == 0) {
				intent = new Intent(getActivity(),ChannelTextActivity.class);
			}else if (channel.getTopicScope() == 1) {
				intent = new Intent(getActivity(),ChannelPicturetActivity.class);
			}else if (channel.getTopicScope() == 2) {
				intent = new Intent(getActivity(),ChannelVoicetActivity.class);
			}else if (channel.getTopicScope() == 3) {
				intent = new Intent(getActivity(),ChannelPicturetActivity.class);
			}
			intent.putExtra(CommonIndentify.ViewDataIndentify,channel);
			startActivity(intent);
		}
	};
	/**
	 * Pull-down reruns a full refresh; pull-up asks for the next 10 posts before
	 * getLastRequestTime_left.
	 */
	private PullRefreshView.CodePullRefreshActionLister left_lister = new PullRefreshView.CodePullRefreshActionLister() {

		@Override
		public void onRefresh() {
			refresh_left();
		}

		@Override
		public void onLoadMore() {
			// isContinueLoadMore was set by the last onSuccess and is true only after a page of
			// exactly 10 posts, so a short page stops further loading until the next refresh.
			if(post_list_left.isContinueLoadMore() && !leftLoadMore){
				// Flags are set before the request is sent so that onSuccess appends the page
				// instead of clearing the list.
				leftRefresh = false;
				leftLoadMore = true;
				addRequest(300036,CommonMethod.createRequestParams(new HashMap<String, Object>() {
					{
						put("pageSize",10);
						put("direction","loadmore");
						put("lastDate",getLastRequestTime_left());
						put("userId",UserInformation.getUserInfomation().getUserId());
						put("loginUser",UserInformation.getUserInfomation().getUserId());
						put("topicType",3);
					}
				}));
			}
		}
		
	};
	/**
	 * Same paging scheme as left_lister, for the channel list and its request 300025.
	 */
	private PullRefreshView.CodePullRefreshActionLister  right_lister = new PullRefreshView.CodePullRefreshActionLister() {
		
		@Override
		public void onRefresh() {
			refresh_right();
		}
		
		@Override
		public void onLoadMore() {
			if(post_list_right.isContinueLoadMore() && !rightLoadMore){
				rightRefresh = false;
				rightLoadMore = true;
				addRequest(300025,CommonMethod.createRequestParams(new HashMap<String, Object>() {
					{
						put("pageSize",10);
						put("direction","loadmore");
						put("lastDate",getLastRequestTime_right());
						put("userId",UserInformation.getUserInfomation().getUserId());
					}
				}));
			}
		}
	};
	/**
	 * The two lists are created in code rather than found in the layout, and are added to
	 * pagerViews here so that the pager adapter built in initData has its two pages. initData
	 * reads every field set here, so it must run after this.
	 */
	@Override
	public void initView() {
		userIcon = (CircularImage) rootView.findViewById(R.id.userIcon);
		post_list_left = new CodePullToRefreshListView(getActivity());
		post_list_left.getListView().setSelector(R.drawable.item_selector);
		post_list_right = new CodePullToRefreshListView(getActivity());
		post_list_right.getListView().setSelector(R.drawable.item_selector);
		
		pagerViews.add(post_list_left);
		pagerViews.add(post_list_right);
		
		tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		// setTextSize receives a pixel value, which is why the dimension is read with
		// getDimensionPixelSize.
		tabs.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.middle_textsize));
		tabs.setBackgroundResource(R.color.white);
		tabs.setTextColorResource(R.color.middle_violet_text);
		tabs.setSelectedTextColorResource(R.color.hight_violet_text);
		tabs.setIndicatorColor(getResources().getColor(
				R.color.hight_violet_text));
		tabs.setDividerColorResource(R.color.transparent);
		

		sign = (TextView) rootView.findViewById(R.id.sign);
		sign.setOnClickListener(this);
		backgroundImage = (ImageView) rootView.findViewById(R.id.backgroundImage);
		backgroundImage.setOnClickListener(this);
		userIcon.setOnClickListener(this);

		money = (TextView) rootView.findViewById(R.id.money);
		money.setOnClickListener(this);

		sign_count = (TextView) rootView.findViewById(R.id.sign_count);
		attention = (TextView)rootView.findViewById(R.id.attention);
		attention.setOnClickListener(this);
		fans = (TextView)rootView.findViewById(R.id.fans);
		fans.setOnClickListener(this);

		nickName = (EditText)rootView.findViewById(R.id.nickName);
		nickName.setOnClickListener(this);
		save_nickname = (TextView)rootView.findViewById(R.id.save_nickname);
		save_nickname.setOnClickListener(this);
		
		// Returning false leaves the touch unconsumed, so the EditText still takes focus and
		// places the cursor; the listener only reveals the save button.
		nickName.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				save_nickname.setVisibility(View.VISIBLE);
				return false;
			}
		});
		rootView.findViewById(R.id.send_post).setOnClickListener(this);
		post_list_right.setLister(right_lister);
		post_list_left.setLister(left_lister);
		post_list_left.getListView().setOnItemClickListener(leftItemClick);
		post_list_right.getListView().setOnItemClickListener(rightItemClick);
	}
	/**
	 * Marking rightRefresh clears rightLoadMore too, so a pull-up that was blocked by a pending
	 * loadmore can run again once this refresh answers. The empty lastDate separates a refresh
	 * from a loadmore, which sends the oldest loaded date.
	 */
	private void refresh_right(){
		rightRefresh = true;
		rightLoadMore = false;
		addRequest(300025,CommonMethod.createRequestParams(new HashMap<String, Object>() {
			{
				put("pageSize",10);
				put("direction","refresh");
				put("lastDate","");
				put("userId",UserInformation.getUserInfomation().getUserId());
			}
		}));
	}
	/**
	 * Same as refresh_right for the post list, with the extra loginUser and topicType parameters
	 * that the left loadmore also sends.
	 */
	private void refresh_left(){
		leftRefresh = true;
		leftLoadMore = false;
		addRequest(300036,CommonMethod.createRequestParams(new HashMap<String, Object>() {
			{
				put("pageSize",10);
				put("direction","refresh");
				put("lastDate","");
				put("userId",UserInformation.getUserInfomation().getUserId());
				put("loginUser",UserInformation.getUserInfomation().getUserId());
				put("topicType",3);
			}
		}));
	}

	/**
	 * Gives the older end of right_datas whatever order the server returned: when compareDate of
	 * the first item against the last is zero or positive, the last item's date is used, otherwise
	 * the first item's. Example: with 10 items and compareDate returning 1, item 9's createDate is
	 * returned. One item returns its own date; null or empty returns "".
	 */
	private String getLastRequestTime_right(){
		String time = "";
		if (right_datas == null || right_datas.size() == 0) {

		}else if (right_datas.size() == 1) {
			time = right_datas.get(0).getCreateDate();
		}else {
			int result = CommonMethod.compareDate(right_datas.get(0).getCreateDate(),right_datas.get(right_datas.size()-1).getCreateDate());
			if (result >= 0) {
				time = right_datas.get(right_datas.size()-1).getCreateDate();
			}else if (result < 0) {
				time = right_datas.get(0).getCreateDate();
			}
		}
		return time;
	}
	/**
	 * Same rule as getLastRequestTime_right, applied to left_datas.
	 */
	private String getLastRequestTime_left(){
		String time = "";
		if (left_datas == null || left_datas.size() == 0) {

		}else if (left_datas.size() == 1) {
			time = left_datas.get(0).getCreateDate();
		}else {
			int result = CommonMethod.compareDate(left_datas.get(0).getCreateDate(),left_datas.get(left_datas.size()-1).getCreateDate());
			if (result >= 0) {
				time = left_datas.get(left_datas.size()-1).getCreateDate();
			}else if (result < 0) {
				time = left_datas.get(0).getCreateDate();
			}
		}
		return time;
	}
	/**
	 * Both adapters are built over right_datas and left_datas themselves, so onSuccess and
	 * getGlobalEvent mutate these list objects in place and then call changeData.
	 */
	@Override
	public void initData() {
		right_datas = new ArrayList<RspMyChannel>();
		left_datas  = new ArrayList<RspFansGroupDynamic>();
		left_adapter = new OrganizationPostAdapter(left_datas,getActivity());
		right_adAdapter = new OrganizationChannelAdapter(right_datas,getActivity());
		post_list_left.getListView().setAdapter(left_adapter);
		post_list_right.getListView().setAdapter(right_adAdapter);
		pager_adapter = new PostPagerAdapter(pagerViews);
		pager.setAdapter(pager_adapter);
		// 4dp converted to pixels for the current screen; at density 2.0 this gives a margin of 8
		// pixels.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		// The tab strip is bound only after the pager has its adapter, since it reads page count
		// and titles from it.
		tabs.setViewPager(pager);
		Glide.with(this).load(UserInformation.getUserInfomation().getHeadPortrait()).placeholder(R.drawable.kongbaiyuan).error(R.drawable.kongbaiyuan).crossFade().into(userIcon);
		Glide.with(this).load(UserInformation.getUserInfomation().getCenterBackground()).placeholder(R.drawable.bg_user).error(R.drawable.bg_user).crossFade().into(backgroundImage);
		initBaseData();
		refresh_left();
		refresh_right();
	}

	/**
	 * Refills the header text from the cached user record; it runs again after a user-info
	 * response has been saved, so the header follows the stored values.
	 */
	private void initBaseData(){
		money.setText(UserInformation.getUserInfomation().getBean()+"");
		fans.setText("粉丝数  "+UserInformation.getUserInfomation().getFanCount());
		attention.setText("活跃度  "+UserInformation.getUserInfomation().getActiveDegree());
		nickName.setText(UserInformation.getUserInfomation().getNickName());
		sign_count.setText("今日打卡人数:"+UserInformation.getUserInfomation().getRecordCount());
	}

	@Override
	public void initFragment() {
	}

	/**
	 * Reacts to app-wide events: a new post is inserted at index 0 so it shows at the top without
	 * a reload, icon and background events reload the images from the updated cached record, a
	 * delete removes the post with the same topicId, and a user-info update refetches the record.
	 */
	@Override
	public void getGlobalEvent(GlobalEventData data) {
		if (data.getIndentify().equals(SelleViaBroadCast.ActionStartSendPost)) {
			RspFansGroupDynamic datas = (RspFansGroupDynamic) data.getData();
			left_datas.add(0, datas);
			left_adapter.changeData(left_datas);
		}else if (SelleViaBroadCast.ActionChangeIcon.equals(data.getIndentify())) {
			Glide.with(this).load(UserInformation.getUserInfomation().getHeadPortrait()).placeholder(R.drawable.kongbaiyuan).error(R.drawable.kongbaiyuan).crossFade().into(userIcon);
		}else if (SelleViaBroadCast.ActionChangeBackGround.equals(data.getIndentify())) {
			Glide.with(this).load(UserInformation.getUserInfomation().getCenterBackground()).placeholder(R.drawable.kongbaiyuan).error(R.drawable.kongbaiyuan).crossFade().into(backgroundImage);
		}else if (SelleViaBroadCast.ActionOrganizationDelPost.equals(data.getIndentify())) {
			for (RspFansGroupDynamic data2 :left_datas) {
				if (data2.getTopicId().equals(((RspFansGroupDynamic)data.getData()).getTopicId())) {
					// Returning straight after the removal ends the for-each loop before its
					// iterator advances over the changed list; only the first post with a matching
					// topicId is removed.
					left_datas.remove(data2);
					left_adapter.changeData(left_datas);
					return;
				}
			}
		}else if(data.getIndentify().equals(SelleViaBroadCast.ActionUpdateUserInfomation)){
			getUserInfomation();
		}
	}
	@Override
	public void refreshData() {
	}

	@Override
	public int setContentView() {
		return R.layout.frament_organization_mine;
	}

	/**
	 * Serves the fixed page views in pageViews: instantiateItem adds the view to the pager and
	 * returns the view itself as the page key, which isViewFromObject matches by identity. TITLES
	 * has two entries, so getPageTitle needs a position below 2.
	 */
	public class PostPagerAdapter extends PagerAdapter {
		private final String[] TITLES = { "组织帖子", "组织频道" };
		private List<View> pageViews;

		public PostPagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public int getCount() {
			return pageViews == null ? 0 : pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// The inherited PagerAdapter result is POSITION_UNCHANGED, so existing pages are kept
			// when the pager's data changes.
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backgroundImage:
			// The height is captured just before the picker opens, while the image is laid out.
			backGroundHeight = backgroundImage.getHeight();
			Intent intent = new Intent(getActivity(), SelectPicPopupWindow.class);
			intent.putExtra(CommonIndentify.ViewDataIndentify, SelectPicPopupWindow.PictureType.BACKGROUND);
			startActivity(intent);
			break;
		case R.id.userIcon:
			Intent intent2 = new Intent(getActivity(), SelectPicPopupWindow.class);
			intent2.putExtra(CommonIndentify.ViewDataIndentify, SelectPicPopupWindow.PictureType.HEAD);
			startActivity(intent2);
			break;
		// Tapping the name focuses the field, shows the keyboard through the hosting
		// BaseRequestActivity, and reveals the save button.
		case R.id.nickName:
			CommonMethod.needFoucuse(nickName);
			((BaseRequestActivity)getActivity()).showInput(nickName);
			save_nickname.setVisibility(View.VISIBLE);
			break;
			// The field loses focus and the keyboard hides in every case, but a rename request
			// goes out only when the text differs from the stored nickname; onSuccess stores the
			// new name and onError puts the stored one back.
			case R.id.save_nickname:
				CommonMethod.loseFoucuse(nickName);
				((BaseRequestActivity)getActivity()).hideInput();
				save_nickname.setVisibility(View.GONE);
				if (!UserInformation.getUserInfomation().getNickName().equals(nickName.getText().toString())) {
					addRequest(300012,CommonMethod.createRequestParams(new HashMap<String, Object>() {
						{
							put("userId",UserInformation.getUserInfomation().getUserId());
							put("nickName",nickName.getText());
						}
					}));
				}
			break;
		case R.id.money:
			startActivity(OrganizationChangeMoneyActivity.class);
			break;
		case R.id.fans:
			startActivity(OrganizationFansActivity.class);
			break;
		case R.id.send_post:
			// An approve value of 0 blocks posting with a toast; any other value opens the post
			// editor.
			if (UserInformation.getUserInfomation().getApprove() == 0) {
				ToastUtils.showShort("通过认证的组织才能发帖哦~~");
			}else {
				startActivity(SendPostRawActivity.class);
			}
			break;
		}
	}
	/**
	 * Responses are routed by request id: user-info responses are saved and the header refilled, a
	 * rename stores the field's text, and the two list ids merge their page into the matching
	 * list.
	 */
	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		if (mResponse.indentify == 300009 || mResponse.indentify == 300044) {
			if (getVolleyReponseData() != null) {
				RspUserInfomation userInfo = (RspUserInfomation) getVolleyReponseData();
				UserInformation.saveUserInfomation(userInfo);
				initBaseData();
			}
		}else if (300021 == mResponse.indentify) {
			
		}else if (300012 == mResponse.indentify) {
			// The nickname is read again from the field, so an edit made while the request was
			// pending would be saved instead.
			UserInformation.saveUserInfomation("nickName",nickName.getText().toString());
		}else if (300025 == mResponse.indentify) {
			post_list_right.success();
			List<RspMyChannel> temp = (List<RspMyChannel>) getVolleyReponseData();
			// A refresh clears the list, also when the page is empty.
			if (rightRefresh) {
				right_datas.clear();
			}
			if (temp == null || temp.size() == 0) {
				post_list_right.setContinueLoadMore(false);
			}else {
				// A page of fewer than 10 items means no more data; exactly 10 enables another
				// loadmore. Example: 7 items turn loading off, 10 keep it on.
				if (temp.size() != 10) {
					post_list_right.setContinueLoadMore(false);
				}else {
					post_list_right.setContinueLoadMore(true);
				}
				right_datas.addAll(temp);
			}
			right_adAdapter.changeData(right_datas);
			// Flags are left set for a cached response, so a later network response for the same
			// request still clears (refresh) or appends (loadmore) the same way.
			if(!mResponse.fromCache){
				rightRefresh = false;
				rightLoadMore = false;
			}
		}else if (300036 == mResponse.indentify) {
			post_list_left.success();
			// Same merge as the channel branch above, for the post list.
			List<RspFansGroupDynamic> temp = (List<RspFansGroupDynamic>) getVolleyReponseData();
			if (leftRefresh) {
				left_datas.clear();
			}
			if (temp == null || temp.size() == 0) {
				post_list_left.setContinueLoadMore(false);
			}else {
				if (temp.size() != 10) {
					post_list_left.setContinueLoadMore(false);
				}else {
					post_list_left.setContinueLoadMore(true);
				}
				left_datas.addAll(temp);
			}
			left_adapter.changeData(left_datas);
			if(!mResponse.fromCache){
				leftRefresh = false;
				leftLoadMore = false;
			}
		} 
	}
	/**
	 * For the rename request the field goes back to the stored nickname; for either list the view
	 * leaves its error state and both flags are cleared, so the next pull can send a new request.
	 */
	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		if (300012 == mResponse.indentify) {
			nickName.setText(UserInformation.getUserInfomation().getNickName());
		}else if(300036 == mResponse.indentify){
			post_list_left.error();
			leftRefresh = false;
			leftLoadMore = false;
		}else if(300025 == mResponse.indentify){
			post_list_right.error();
			rightRefresh = false;
			rightLoadMore = false;
		}

	}

	/**
	 * Users of type 1 fetch through request 300044, sending their own id as orgId; every other
	 * type uses 300009 with its userType. onSuccess treats both responses the same way.
	 */
	private void getUserInfomation(){
		if (UserInformation.getUserInfomation().getUserType() != 1) {
			addRequest(300009,CommonMethod.createRequestParams(new HashMap<String, Object>() {
				{
					put("userId",UserInformation.getUserInfomation().getUserId());
					put("userType",UserInformation.getUserInfomation().getUserType());
				}
			}));
		}else {
			addRequest(300044,CommonMethod.createRequestParams(new HashMap<String, Object>() {
				{
					put("userId",UserInformation.getUserInfomation().getUserId());
					put("orgId",UserInformation.getUserInfomation().getUserId());
				}
			}));
		}
	}
}
