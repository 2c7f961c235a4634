/*
 * Shows an organization's home page: a header with avatar, background, fan count, activity level,
 * follow button and a daily punch button, above two swipeable tabs that list the organization's
 * posts and its channels. initData takes the organization passed in the intent and requests the
 * posts (300036), the channels (300025) and the profile (300044). onSuccess and onError route each
 * answer by its request identifier, and the refresh/load-more flags tell a response whether to
 * replace or extend its list. Follow and punch clicks update the header at once and then send
 * their request. Broadcast events keep the loaded posts' like and comment counts and removals in
 * step with other screens.
 */
package cn.raltetia.userinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.caltevan.pulltorefresh.CodePullToRefreshListView;
import cn.caltevan.pullview.base.PullRefreshView;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.hd.net.response.RspComment;
import com.hd.net.response.RspFansGroupDynamic;
import com.hd.net.response.RspMyChannel;
import com.hd.net.response.RspQueryMyOrganizations;
import com.hd.net.response.RspUserInfomation;
import com.hd.post.detail.PostDetailActivity;
import com.hd.ui.ChannelPicturetActivity;
import com.hd.ui.ChannelTextActivity;
import com.hd.ui.ChannelVoicetActivity;
import com.hd.ui.LuckyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

/**
 * 组织主页
 */
@SuppressLint("ResourceAsColor")
public class OrganizationInfoActivity extends BaseRequestActivity implements
		View.OnClickListener {

	/**
	 * Sent as the "action" value of the 300047 follow request, chosen from the follow state before
	 * it is toggled.
	 */
	private final String follow = "follow";
	private final String unFollow = "unFollow";
	private TextView store, backpack, attention, money, attention_count, fans,
			nickName, punch, save_nickname;
	private CircularImage setting, userIcon, search;
	private ViewPager pager;
	private PostPagerAdapter pager_adapter;
	private PagerSlidingTabStrip tabs;
	private ImageView backgroundImage;
	private TextView sign_count;
	/**
	 * Organization handed over in the intent extras; its userId is the orgId or userId of every
	 * request here, so it must be set before any request is built.
	 */
	private RspQueryMyOrganizations viewDatas;
	/**
	 * Profile returned by 300044; stays null until then, which is why onClick ignores every tap
	 * before that answer arrives.
	 */
	private RspUserInfomation datas;
	private CodePullToRefreshListView post_list_left, post_list_right;
	/**
	 * A refresh flag makes the next list response clear its list before adding; a load-more flag
	 * blocks a second load-more while one is pending. Both clear after a network (non-cache)
	 * success or any error.
	 */
	private boolean rightRefresh, rightLoadMore, leftRefresh, leftLoadMore;
	/**
	 * Page order is fixed: index 0 is the posts list and index 1 the channels list, matching the
	 * titles in PostPagerAdapter.
	 */
	private List<View> pagerViews = new ArrayList<View>();
	private OrganizationPostAdapter left_adapter;
	private OrganizationChannelAdapter right_adAdapter;
	private List<RspMyChannel> right_datas;
	private List<RspFansGroupDynamic> left_datas;

	/**
	 * Opens the tapped post's detail screen, passing the post object from left_datas at the same
	 * position.
	 */
	private AdapterView.OnItemClickListener leftItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(OrganizationInfoActivity.this,
					PostDetailActivity.class);
			intent.putExtra(CommonIndentify.ViewDataIndentify,
					left_datas.get(position));
			startActivity(intent);
		}
	};
	/**
	 * Picks the channel screen from topicScope: 0 opens the text screen, 1 and 3 the picture
	 * screen, 2 the voice screen; the channel object goes along as the extra.
	 */
	private AdapterView.OnItemClickListener rightItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Intent intent = null;
			RspMyChannel d = right_datas.get(position);
			if (d.getTopicScope() == 0) {
				intent = new Intent(OrganizationInfoActivity.this,
						ChannelTextActivity.class);
			} else if (d.getTopicScope() == 1) {
				intent = new Intent(OrganizationInfoActivity.this,
						ChannelPicturetActivity.class);
			} else if (d.getTopicScope() == 2) {
				intent = new Intent(OrganizationInfoActivity.this,
						ChannelVoicetActivity.class);
			} else if (d.getTopicScope() == 3) {
				intent = new Intent(OrganizationInfoActivity.this,
						ChannelPicturetActivity.class);
			}
			intent.putExtra(CommonIndentify.ViewDataIndentify, d);
			startActivity(intent);
		}
	};

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_organization_info);
		userIcon = (CircularImage) findViewById(R.id.userIcon);
		// Both lists are built in code rather than read from the layout, then handed to the pager
		// through pagerViews.
		post_list_left = new CodePullToRefreshListView(this);
		post_list_left.getListView().setSelector(R.drawable.item_selector);
		post_list_right = new CodePullToRefreshListView(this);
		post_list_right.getListView().setSelector(R.drawable.item_selector);
		pagerViews.add(post_list_left);
		pagerViews.add(post_list_right);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		tabs.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.middle_textsize));
		tabs.setBackgroundResource(R.color.white);
		tabs.setTextColorResource(R.color.middle_violet_text);
		tabs.setSelectedTextColorResource(R.color.hight_violet_text);
		tabs.setIndicatorColor(getResources().getColor(
				R.color.hight_violet_text));
		tabs.setDividerColorResource(R.color.transparent);
		attention = (TextView) findViewById(R.id.attention);
		attention.setOnClickListener(this);
		backgroundImage = (ImageView) findViewById(R.id.backgroundImage);
		backgroundImage.setOnClickListener(this);
		userIcon.setOnClickListener(this);
		money = (TextView) findViewById(R.id.money);
		money.setOnClickListener(this);
		attention_count = (TextView) findViewById(R.id.attention_count);
		attention_count.setOnClickListener(this);
		fans = (TextView) findViewById(R.id.fans);
		fans.setOnClickListener(this);
		nickName = (TextView) findViewById(R.id.nickName);
		nickName.setOnClickListener(this);
		save_nickname = (TextView) findViewById(R.id.save_nickname);
		save_nickname.setOnClickListener(this);
		punch = (TextView) findViewById(R.id.punch);
		punch.setOnClickListener(this);
		sign_count = (TextView) findViewById(R.id.sign_count);
		findViewById(R.id.send_post).setOnClickListener(this);
		// Pull-to-refresh and scroll-to-end on each list call back into these listeners, which
		// send the matching list request.
		post_list_right.setLister(right_lister);
		post_list_left.setLister(left_lister);
		post_list_left.getListView().setOnItemClickListener(leftItemClick);
		post_list_right.getListView().setOnItemClickListener(rightItemClick);
	}

	@Override
	public void initData() {
		right_datas = new ArrayList<RspMyChannel>();
		left_datas = new ArrayList<RspFansGroupDynamic>();
		left_adapter = new OrganizationPostAdapter(left_datas,
				OrganizationInfoActivity.this, false);
		right_adAdapter = new OrganizationChannelAdapter(right_datas,
				OrganizationInfoActivity.this);
		post_list_left.getListView().setAdapter(left_adapter);
		post_list_right.getListView().setAdapter(right_adAdapter);
		pager_adapter = new PostPagerAdapter(pagerViews);
		pager.setAdapter(pager_adapter);
		// Converts 4 dp to pixels for the gap between pager pages; on a 2.0 density screen this
		// gives 8 px.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		tabs.setViewPager(pager);

		if (getIntent() != null && getIntent().getExtras() != null) {
			viewDatas = (RspQueryMyOrganizations) getIntent().getExtras().get(
					CommonIndentify.ViewDataIndentify);
			// First fan count comes from the passed organization; setFansCount replaces it once
			// the 300044 profile arrives.
			fans.setText("粉丝数  " + viewDatas.getFansCount());
			nickName.setText(viewDatas.getNickName());

			// Posts and channels load in parallel with the profile; the header stays mostly empty
			// until 300044 answers.
			showLoadingProgressDialog();
			refresh_left();
			refresh_right();
			addRequest(300044,
					CommonMethod.createRequestParams(new HashMap<String, Object>() {
						{
							put("userId", UserInformation.getUserInfomation()
									.getUserId());
							put("orgId", viewDatas.getUserId());
						}
					}));
		}
	}

	private PullRefreshView.CodePullRefreshActionLister right_lister = new PullRefreshView.CodePullRefreshActionLister() {

		@Override
		public void onRefresh() {
			refresh_right();
		}

		@Override
		public void onLoadMore() {
			// Load-more runs only while the list still allows it and no other load-more is
			// pending; the refresh flag is dropped so the response appends instead of clearing.
			if (post_list_right.isContinueLoadMore() && !rightLoadMore) {
				rightRefresh = false;
				rightLoadMore = true;
				addRequest(300025,
						CommonMethod.createRequestParams(new HashMap<String, Object>() {
							{
								put("pageSize", 10);
								put("direction", "loadmore");
								// The cursor is taken from the loaded channels; see
								// getLastRequestTime_right.
								put("lastDate", getLastRequestTime_right());
								put("userId", viewDatas.getUserId());
							}
						}));
			}
		}

	};
	private PullRefreshView.CodePullRefreshActionLister left_lister = new PullRefreshView.CodePullRefreshActionLister() {

		@Override
		public void onRefresh() {
			refresh_left();
		}

		@Override
		public void onLoadMore() {
			// Same guard as for channels: only one pending load-more, and the response will
			// append.
			if (post_list_left.isContinueLoadMore() && !leftLoadMore) {
				leftRefresh = false;
				leftLoadMore = true;
				addRequest(300036,
						CommonMethod.createRequestParams(new HashMap<String, Object>() {
							{
								put("pageSize", 10);
								put("direction", "loadmore");
								put("lastDate", getLastRequestTime_left());
								put("userId", viewDatas.getUserId());
								put("loginUser", UserInformation
										.getUserInfomation().getUserId());
								put("topicType", 3);
							}
						}));
			}
		}

	};

	/**
	 * Flags are set before the request so the response clears right_datas; an empty lastDate asks
	 * for the first page of 10.
	 */
	private void refresh_right() {
		rightRefresh = true;
		rightLoadMore = false;
		addRequest(300025,
				CommonMethod.createRequestParams(new HashMap<String, Object>() {
					{
						put("pageSize", 10);
						put("direction", "refresh");
						put("lastDate", "");
						put("userId", viewDatas.getUserId());
					}
				}));
	}

	/**
	 * Same first-page request as refresh_right, for the posts list; leftRefresh makes the response
	 * replace left_datas.
	 */
	private void refresh_left() {
		leftRefresh = true;
		leftLoadMore = false;
		addRequest(300036,
				CommonMethod.createRequestParams(new HashMap<String, Object>() {
					{
						put("pageSize", 10);
						put("direction", "refresh");
						put("lastDate", "");
						put("userId", viewDatas.getUserId());
						put("loginUser", UserInformation.getUserInfomation()
								.getUserId());
						put("topicType", 3);
					}
				}));
	}

	/**
	 * Returns "" for an empty list, the same value a refresh sends. With one item its createDate
	 * is used; otherwise the first and last createDate are compared with compareDate, and a result
	 * of zero or more picks the last item, a negative one the first.
	 */
	private String getLastRequestTime_right() {
		String time = "";
		if (right_datas != null && right_datas.size() != 0) {
			if (right_datas.size() == 1) {
				time = right_datas.get(0).getCreateDate();
			} else {
				int result = CommonMethod.compareDate(right_datas.get(0)
						.getCreateDate(),
						right_datas.get(right_datas.size() - 1)
								.getCreateDate());
				if (result >= 0) {
					time = right_datas.get(right_datas.size() - 1)
							.getCreateDate();
				} else if (result < 0) {
					time = right_datas.get(0).getCreateDate();
				}
			}
		}
		return time;
	}

	/**
	 * Same cursor choice as getLastRequestTime_right, applied to the loaded posts.
	 */
	private String getLastRequestTime_left() {
		String time = "";
		if (left_datas != null && left_datas.size() != 0) {
			if (left_datas.size() == 1) {
				time = left_datas.get(0).getCreateDate();
			} else {
				int result = CommonMethod.compareDate(left_datas.get(0)
						.getCreateDate(),
						left_datas.get(left_datas.size() - 1).getCreateDate());
				if (result >= 0) {
					time = left_datas.get(left_datas.size() - 1)
							.getCreateDate();
				} else if (result < 0) {
					time = left_datas.get(0).getCreateDate();
				}
			}
		}
		return time;
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		// 删除帖子广播
		if (SelleViaBroadCast.ActionOrganizationDelPost
				.equals(data.getIndentify())) {
			// Each branch returns right after the first match; returning after remove also stops
			// the for-each from going on over a list it just changed, which would throw
			// ConcurrentModificationException.
			for (RspFansGroupDynamic d : left_datas) {
				if (d.getTopicId().equals(
						((RspFansGroupDynamic) data.getData()).getTopicId())) {
					left_datas.remove(d);
					left_adapter.changeData(left_datas);
					return;
				}
			}
		} else if (SelleViaBroadCast.ActionPostZAN.equals(data.getIndentify())) {
			for (RspFansGroupDynamic d : left_datas) {
				if (d.getTopicId().equals(
						((RspFansGroupDynamic) data.getData()).getTopicId())) {
					d.setLikeCount(((RspFansGroupDynamic) data.getData())
							.getLikeCount());
					d.setLikeRelation(((RspFansGroupDynamic) data.getData())
							.getLikeRelation());
					left_adapter.changeData(left_datas);
					return;
				}
			}
		} else if (SelleViaBroadCast.ActionPostAddComment.equals(data
				.getIndentify())) {
			for (RspFansGroupDynamic d : left_datas) {
				if (d.getTopicId().equals(
						((RspComment) data.getData()).getTopicId())) {
					d.setCommentCount(d.getCommentCount() + 1);
					left_adapter.changeData(left_datas);
					return;
				}
			}
		} else if (SelleViaBroadCast.ActionPostDelComment.equals(data
				.getIndentify())) {
			for (RspFansGroupDynamic d : left_datas) {
				if (d.getTopicId().equals(
						((RspComment) data.getData()).getTopicId())) {
					// Comment count drops by one but never below 0: 3 becomes 2, 0 stays 0.
					d.setCommentCount(d.getCommentCount() - 1 >= 0 ? d.getCommentCount() - 1
							: 0);
					left_adapter.changeData(left_datas);
					return;
				}
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		//乐透签到
		if(300048 == mResponse.indentify){
			// A successful punch opens the lucky-draw screen.
			startActivity(LuckyActivity.class);
		}else if (300021 == mResponse.indentify) {
		} else if (300047 == mResponse.indentify) {
			// Whatever the branches below set, the final record state comes from the response's
			// isRecord, and the punch button is redrawn from it.
			RspUserInfomation data = (RspUserInfomation) getVolleyReponseData();
			if (datas.isFollow()) {
				datas.setRecord(true);
			} else {
				datas.setRecord(false);
			}
			datas.setRecord(data.isRecord());
			setRecordState();

		} else if (300012 == mResponse.indentify) {
			UserInformation.saveUserInfomation("nickName", nickName.getText()
					.toString());

		} else if (300044 == mResponse.indentify) {
			// 查询用户基本信息
			if (isDestroyed())
				return;
			// Glide.with refuses a destroyed activity, so the return above keeps a late profile
			// answer from reaching the image loads.
			datas = (RspUserInfomation) getVolleyReponseData();
			attention_count.setText("活跃度  " + datas.getActiveDegree());
			nickName.setText(datas.getNickName());
			Glide.with(this).load(datas.getHeadPortrait())
					.placeholder(R.drawable.kongbaiyuan)
					.error(R.drawable.kongbaiyuan).crossFade().into(userIcon);
			Glide.with(this).load(datas.getCenterBackground())
					.placeholder(R.drawable.bg_user)
					.error(R.drawable.bg_user).crossFade().into(backgroundImage);
			setAttentionState();
			setFansCount();
			setRecordState();
			sign_count.setText("今日打卡人数:" + datas.getRecordCount()
					+ "");

		} else if (300025 == mResponse.indentify) {
			// 频道
			post_list_right.success();
			// A page of exactly 10 channels leaves load-more on; fewer, e.g. 7, means the end was
			// reached. An empty or null page only turns load-more off and leaves the list as it
			// was.
			List<RspMyChannel> temp = (List<RspMyChannel>) getVolleyReponseData();
			if (temp != null && temp.size() != 0) {
				// 刷新
				if (rightRefresh) {
					right_datas.clear();
				}
				if (temp.size() != 10) {
					post_list_right.setContinueLoadMore(false);
				} else {
					post_list_right.setContinueLoadMore(true);
				}
				right_datas.addAll(temp);
				right_adAdapter.changeData(right_datas);
				// Flags survive a cached answer, so the network answer that follows still clears
				// or appends the same way.
				if (!mResponse.fromCache) {
					rightRefresh = false;
					rightLoadMore = false;
				}
			} else {
				post_list_right.setContinueLoadMore(false);
			}
		} else if (300036 == mResponse.indentify) {
			// 帖子
			post_list_left.success();
			// Same page handling as the channel branch: 10 items keep load-more on, a refresh
			// clears first, and a cached answer leaves the flags set.
			List<RspFansGroupDynamic> temp = (List<RspFansGroupDynamic>) getVolleyReponseData();
			if (temp != null && temp.size() != 0) {
				// 条数不足一页，禁止加载更多
				if (temp.size() != 10) {
					post_list_left.setContinueLoadMore(false);
				} else {
					post_list_left.setContinueLoadMore(true);
				}
				// 刷新
				if (leftRefresh) {
					left_datas.clear();
				}
				left_datas.addAll(temp);
				left_adapter.changeData(left_datas);
				if (!mResponse.fromCache) {
					leftRefresh = false;
					leftLoadMore = false;
				}

			} else {
				post_list_left.setContinueLoadMore(false);
			}
		}
	}

	/**
	 * isRecord true means today's punch is still open: a violet "打卡" button. Otherwise it is gray,
	 * reading "已打卡" when following and "关注后可打卡" when not.
	 */
	private void setRecordState() {
		if (datas.isRecord()) {// 没有打卡
			punch.setBackgroundResource(R.drawable.corners_10_middle_violet);
			punch.setText("打卡");
			Drawable drawable = getResources().getDrawable(R.drawable.icon_punch);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			punch.setCompoundDrawables(drawable, null, null, null);

		} else {// 已打卡
			punch.setBackgroundResource(R.drawable.corners_10_grayhint);
			if (datas.isFollow()) {
				punch.setText("已打卡");
			} else {
				punch.setText("关注后可打卡");
			}
			Drawable drawable = getResources().getDrawable(
					R.drawable.icon_punch_has);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			punch.setCompoundDrawables(drawable, null, null, null);
		}
	}

	/**
	 * Gray "已关注" when following, white "关注" in violet text when not; onClick calls this right
	 * after toggling the follow state.
	 */
	private void setAttentionState() {
		if (datas.isFollow()) {// 已关注
			attention.setBackgroundResource(R.drawable.corners_10_grayhint);
			attention.setText("已关注");
			attention.setTextColor(getResources().getColor(R.color.white));
		} else {// 未关注
			attention.setBackgroundResource(R.drawable.corners_10_white);
			attention.setText("关注");
			attention.setTextColor(getResources().getColor(
					R.color.middle_violet_text));
		}
	}

	private void setFansCount() {
		fans.setText("粉丝数 " + datas.getFanCount());
	}

	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		// A failed 300012 puts back the nickname stored for the signed-in user.
		if (300012 == mResponse.indentify) {
			nickName.setText(UserInformation.getUserInfomation().getNickName());
		} else if (300036 == mResponse.indentify) {
			// A failed list request ends the pull animation and clears both flags, so the next
			// pull or scroll can send again.
			post_list_left.error();
			leftRefresh = false;
			leftLoadMore = false;

		} else if (300025 == mResponse.indentify) {
			post_list_right.error();
			rightRefresh = false;
			rightLoadMore = false;
		}else if(300048== mResponse.indentify){
			// Any failure undoes the optimistic punch from onClick: punching becomes allowed
			// again, and the count drops by one with a floor of 0 (1 becomes 0, 0 stays 0).
			datas.setRecord(true);
			setRecordState();
			datas.setRecordCount(datas.getRecordCount() -1 > 0 ? datas.getRecordCount() -1 : 0);
			sign_count.setText("今日打卡人数:" + datas.getRecordCount()
					+ "");
		}

	}

	@Override
	public void onClick(View arg0) {
		// Nothing is clickable until the 300044 profile is in, because both actions read and
		// change datas.
		if (datas == null)
			return;
		switch (arg0.getId()) {
		case R.id.attention:// 关注
			// Accounts with userType 1 get a toast and send nothing.
			if (UserInformation.getUserInfomation().getUserType() == 1) {
				ToastUtils.showShort("组织不能关注哦~~");
				return;
			}
			// The action is built from the state before the toggle below: a user who follows sends
			// unFollow.
			addRequest(300047,
					CommonMethod.createRequestParams(new HashMap<String, Object>() {
						{
							put("userId", UserInformation.getUserInfomation()
									.getUserId());
							put("orgId", viewDatas.getUserId());
							put("action", datas.isFollow() ? unFollow : follow);
						}
					}));
			// Optimistic toggle: the button and fan count change before the server answers.
			// Following with 5 fans shows 6; unfollowing at 0 stays 0.
			datas.setFollow(datas.isFollow() ? false : true);
			setAttentionState();
			datas.setFanCount(datas.isFollow() ? datas.getFanCount() + 1
					: datas.getFanCount() > 0 ? datas.getFanCount() - 1 : 0);
			// Other screens receive the updated profile through this broadcast.
			sendGlobalEvent(new GlobalEventData(
					SelleViaBroadCast.ActionAttentionOrg, datas));
			setFansCount();
			break;

		case R.id.punch:
			if (UserInformation.getUserInfomation().getUserType() == 1) {
				ToastUtils.showShort("组织不能打卡哦~~");
				return;
			}
			// isRecord false means today's punch is done, so a second tap only shows a toast.
			if(!datas.isRecord()){
				ToastUtils.showShort("今天已经打过卡啦~~");
				return;
			}
			// Here isRecord is true when punching is still allowed, so this sets it to false. The
			// button and count update before 300048 is sent; onError rolls them back.
			datas.setRecord(datas.isRecord() ? false : true);
			punch.setBackgroundResource(R.drawable.corners_10_grayhint);
			punch.setText("已打卡");
			Drawable drawable = getResources().getDrawable(
					R.drawable.icon_punch_has);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			punch.setCompoundDrawables(drawable, null, null, null);

			datas.setRecordCount(datas.getRecordCount() + 1);
			sign_count.setText("今日打卡人数:" + datas.getRecordCount()
					+ "");

			// Sent after the optimistic update; onSuccess opens the lucky screen and onError rolls
			// the count and button back.
			addRequest(300048,
					CommonMethod.createRequestParams(new HashMap<String, Object>() {
						{
							put("userId", UserInformation.getUserInfomation()
									.getUserId());
							put("orgId", viewDatas.getUserId());
						}
					}));
			break;

		default:
			break;
		}
	}

	/**
	 * Serves the two prebuilt list views as pager pages, using each view as its own page key.
	 */
	public class PostPagerAdapter extends PagerAdapter {
		private List<View> pageViews;
		private final String[] TITLES = { "组织帖子", "组织频道" };

		public PostPagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public int getCount() {
			// Returns 2 for the list built in initView.
			return pageViews == null ? 0 : pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity check works because instantiateItem returns the view itself as the key.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Position is 0 or 1 for the two pages, giving "组织帖子" or "组织频道".
			return TITLES[position];
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		/**
		 * Views are never created here; the same list is attached on instantiate and detached on
		 * destroy, so each list keeps its adapter and scroll state.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
	}
}
