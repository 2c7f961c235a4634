/*
 * Shows one picture or GIF channel: its owner header, a pull-to-refresh list of posts, and a
 * composer that needs at least one selected image before it posts. Posts are fetched with request
 * 300075 in pages of 10, and each load-more uses the oldest loaded creation date as its cursor.
 * Sending builds a local post marked NEEDUPLOAD and inserts it at the top of the list. Global
 * events keep the selected images and the loaded posts in step with other screens. The follow
 * button is flipped at once and flipped back if request 300024 fails.
 */
package com.hd.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.caltevan.pulltorefresh.CodePullToRefreshListView;
import cn.caltevan.pullview.base.PullRefreshView;
import cn.caltevan.sendpost.SelectData;
import cn.caltevan.sendpost.SelectGifActivity;
import cn.caltevan.sendpost.SendPostActivity;
import cn.raltetia.bean.NailMapEntity;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.adapter.ChannelHorizontalListViewAdapter;
import com.adapter.ChannelTextAdapter;
import com.bumptech.glide.Glide;
import com.hd.net.response.RspComment;
import com.hd.net.response.RspFansGroupDynamic;
import com.hd.net.response.RspMyChannel;
import com.hd.widget.HorizontalListView;
import com.hd.widget.SendCommentControls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

/***
 * 图片和动图频道
 * 
 */
public class ChannelPicturetActivity extends BaseRequestActivity implements
		View.OnClickListener {
	private CodePullToRefreshListView comments;
	private SendCommentControls comment_control;
	private RspMyChannel viewData;
	private CircularImage channel_icon;
	private TextView name, introduction;
	private ChannelTextAdapter adapter;
	/**
	 * Backing list of ChannelTextAdapter; every change is pushed to the adapter through
	 * changeData.
	 */
	private List<RspFansGroupDynamic> datas;
	private HorizontalListView pic;
	private ChannelHorizontalListViewAdapter picsAdatper;
	/**
	 * Images picked for the next post, shared by the composer, the horizontal strip adapter and
	 * the picture events.
	 */
	private List<SelectData> picDatas;
	private ImageView del_pic;
	private RelativeLayout pic_lay;

	private SendCommentControls.ActionListering actionL = new SendCommentControls.ActionListering() {

		@Override
		public void actionSend(NailMapEntity content) {
			// Accounts with user type 1 may not post in the channel.
			if (UserInformation.getUserInfomation().getUserType() == 1) {
				ToastUtils.showShort("伟大的组织啊,发帖就留给粉丝们吧~~！");
				return;
			}
			if (picDatas == null || picDatas.size() == 0) {
				ToastUtils.showShort("必须选择一张图片哦~");
				// Puts the typed text back into the input so it is not lost when the send is
				// rejected.
				comment_control.getEt_sendmessage().setText(
						content.getContent());
				return;
			}
			pic_lay.setVisibility(View.GONE);
			RspFansGroupDynamic newDynamic = new RspFansGroupDynamic();
			newDynamic.setAudioAddress(content.getAudioPath());
			newDynamic.setAudioTime(content.getDuration());
			newDynamic
					.setContentState(CommonMethod.ContentState.NEEDUPLOAD);
			newDynamic.setCreateDate(CommonMethod
					.getCurrentDateString());
			newDynamic.setHeadPortrait(UserInformation
					.getUserInfomation().getHeadPortrait());
			newDynamic.setIsRecommend(0);
			newDynamic.setTopicScope(viewData.getTopicScope());
			newDynamic.setLikeCount(0);
			newDynamic.setLikeRelation(0);
			newDynamic.setNickName(UserInformation
					.getUserInfomation().getNickName());
			newDynamic.setTopicDesc(content.getContent());
			// Builds two parallel lists, so index i of the path list and of the size list describe
			// the same image.
			List<String> pics = new ArrayList<String>();
			List<String> picsSize = new ArrayList<String>();
			if (picDatas != null && picDatas.size() > 0) {
				for (SelectData p : picDatas) {
					pics.add(p.getPath());
					picsSize.add(p.getPicsSize());
				}
			}
			newDynamic.setPicsSize(picsSize);
			newDynamic.setTopicPics(pics);
			newDynamic.setTopicType(2);
			newDynamic.setUserId(UserInformation
					.getUserInfomation().getUserId());
			newDynamic.setParentTopicId(viewData.getTopicId());
			// Index 0 puts the new local post above every loaded post.
			datas.add(0, newDynamic);
			adapter.changeData(datas);
			pic_lay.setVisibility(View.GONE);
			// Clears the selection so the next post starts with no images; notifyDataSetChanged
			// then empties the strip.
			picDatas.clear();
			picsAdatper.notifyDataSetChanged();
		}
	};

	@Override
	public void initTitle() {
		setTitleBarTitle(viewData.getTopicName());
		// 300024 follows or stops following the channel; onSuccess/onError call initTitle again
		setTitleBarRightTextAndListener(viewData.isFollow() ? "已关注" : "关注", false, new View.OnClickListener() {
			public void onClick(View v) {
				// The state is flipped before the request is built, so the action sent is the new
				// state, for example "follow" when the channel was not followed.
				viewData.setFollow(!viewData.isFollow());
				addRequest(300024, CommonMethod.createRequestParams(new HashMap<String, Object>(){{
					put("userId", UserInformation.getUserInfomation().getUserId());
					put("topicId", viewData.getTopicId());
					put("action", viewData.isFollow() ? "follow" : "unFollow");
				}}));
				initTitle();
			}
		});
		setTitleBarLeftImageAndListener(R.drawable.btn_back,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	private View.OnTouchListener exitTouch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			comment_control.resetFaceOrKeyBoardModel();
			// Returning false leaves the touch unconsumed, so the list still scrolls after the
			// face or keyboard panel is reset.
			return false;
		}
	};

	@Override
	public void initView() {
		setContentView(R.layout.activity_channel_picture);
		comments = (CodePullToRefreshListView) findViewById(R.id.comments);
		comments.setExitNeedTouch(exitTouch);
		comment_control = (SendCommentControls) findViewById(R.id.comment_control);
		comment_control.setMode(SendCommentControls.CotentMode.PICTURE);
		channel_icon = (CircularImage) findViewById(R.id.channel_icon);
		name = (TextView) findViewById(R.id.name);
		introduction = (TextView) findViewById(R.id.introduction);
		comments.setLister(lister);
		comment_control.setActionLister(actionL);
		comment_control.getBtnAudioOrKeyBorad().setOnClickListener(this);
		pic = (HorizontalListView) findViewById(R.id.pic);
		del_pic = (ImageView) findViewById(R.id.del_pic);
		del_pic.setOnClickListener(this);
		pic_lay = (RelativeLayout) findViewById(R.id.pic_lay);
		findViewById(R.id.channel_owner).setOnClickListener(this);
	}

	@Override
	public void initData() {
		datas = new ArrayList<RspFansGroupDynamic>();
		picDatas = new ArrayList<SelectData>();
		// The channel passed in the intent extras; initTitle, refresh and paging all read it.
		viewData = (RspMyChannel) (getIntent().getExtras()
				.get(CommonIndentify.ViewDataIndentify));
		// Scope 1 keeps picture mode and scope 3 switches to GIF mode; other scopes keep the mode
		// set in initView.
		if (viewData.getTopicScope() == 1) {
			comment_control.setMode(SendCommentControls.CotentMode.PICTURE);
		} else if (viewData.getTopicScope() == 3) {
			comment_control.setMode(SendCommentControls.CotentMode.GIF);
		}
		adapter = new ChannelTextAdapter(datas, this);
		comments.getListView().setAdapter(adapter);

		Glide.with(this).load(viewData.getHeadPortrait())
				.placeholder(R.drawable.kongbaiyuan)
				.error(R.drawable.kongbaiyuan).crossFade().into(channel_icon);
		channel_icon.setUserId(viewData.getUserId(), viewData.getUserType());
		name.setText(viewData.getNickName());
		introduction.setText("频道简介:" + viewData.getTopicDesc());

		picsAdatper = new ChannelHorizontalListViewAdapter(picDatas, this);
		pic.setAdapter(picsAdatper);
		refresh();
	}

	private void refresh() {
		// With isRefresh set, the next successful 300075 response replaces the list instead of
		// appending to it.
		isRefresh = true;
		isLoadMore = false;

		addRequest(300075,
				CommonMethod.createRequestParams(new HashMap<String, Object>() {
					{
						put("pageSize", 10);
						put("direction", "refresh");
						// A refresh sends no date cursor, which asks for the newest page.
						put("lastDate", "");
						put("userId", UserInformation.getUserInfomation()
								.getUserId());
						put("parentTopicId", viewData.getTopicId());
					}
				}));
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.del_pic:
			picDatas.clear();
			pic_lay.setVisibility(View.GONE);
			break;
		case R.id.btn_yuyin:
			Intent intent = null;
			if (viewData.getTopicScope() == 1) {
				intent = new Intent(this, SendPostActivity.class);
				// Passes how many more images may be picked out of a maximum of 9, for example 6
				// when 3 are already selected.
				intent.putExtra(CommonIndentify.ViewDataIndentify, 9
						- picDatas.size());
			} else if (viewData.getTopicScope() == 3) {
				intent = new Intent(this, SelectGifActivity.class);
				// A GIF channel allows picking only one item.
				intent.putExtra(CommonIndentify.ViewDataIndentify, 1);
			}
			if (intent != null) {
				startActivity(intent);
			}
			break;
		case R.id.channel_owner:
			// callOnClick needs API level 15, which is why NewApi is suppressed here; a click on
			// the owner area acts like a click on the avatar.
			channel_icon.callOnClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Set while a load-more request is pending, so onLoadMore cannot send a second one; cleared by
	 * a network response or an error.
	 */
	private boolean isLoadMore = false;
	private boolean isRefresh = false;

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		if (300075 == mResponse.getIndentify()) {
			List<RspFansGroupDynamic> temp = (List<RspFansGroupDynamic>) (getVolleyReponseData());
			comments.success();
			if (temp != null && temp.size() != 0) {
				// Only a full page of 10 means more posts may exist; 7 items, an empty page or
				// null all turn load-more off.
				if (temp.size() != 10) {
					comments.setContinueLoadMore(false);
					hasMoreDatas = false;
				} else {
					comments.setContinueLoadMore(true);
					hasMoreDatas = true;
				}
			} else {
				comments.setContinueLoadMore(false);
				hasMoreDatas = false;
			}
			// An empty page still empties the list on a refresh.
			if (isRefresh) {
				datas.clear();
			}
			if (temp != null) {
				datas.addAll(temp);
			}
			// A cached response leaves the flags set, so the network response that follows is
			// still treated as a refresh or as the pending load-more.
			if (!mResponse.isFromCache()) {
				isRefresh = false;
				isLoadMore = false;
			}
			adapter.changeData(datas);
		} else if (300024 == mResponse.getIndentify()) {
			initTitle();
		}
	}

	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		if (300075 == mResponse.getIndentify()) {
			isRefresh = false;
			isLoadMore = false;
			comments.error();
		} else if (300024 == mResponse.getIndentify()) {
			// Undoes the state flipped in the click handler, so the title shows the state that is
			// still in effect.
			viewData.setFollow(!viewData.isFollow());
			initTitle();
		}
	}

	private boolean hasMoreDatas = false;
	private PullRefreshView.CodePullRefreshActionLister lister = new PullRefreshView.CodePullRefreshActionLister() {

		@Override
		public void onRefresh() {
			refresh();
		}

		@Override
		public void onLoadMore() {
			// hasMoreDatas stops paging after a short page, and isLoadMore stops duplicate
			// requests while one is still pending.
			if (hasMoreDatas && !isLoadMore) {
				isLoadMore = true;
				addRequest(300075,
						CommonMethod.createRequestParams(new HashMap<String, Object>() {
							{
								put("pageSize", 10);
								put("direction", "loadmore");
								// The oldest loaded date is the cursor, so the server returns
								// posts older than those already shown.
								put("lastDate", getLastRequestTime_right());
								put("userId", UserInformation
										.getUserInfomation().getUserId());
								put("parentTopicId", viewData.getTopicId());
							}
						}));
			}
		}
	};

	/**
	 * Picks whichever end of the list is older by CommonMethod.compareDate: if comparing the first
	 * date with the last gives zero or more, the last entry's date is used, otherwise the first's.
	 * A single post gives its own date and an empty list gives "".
	 */
	private String getLastRequestTime_right() {
		if (datas == null || datas.size() == 0) {
			return "";
		}
		String lastRequstDate = "";
		if (datas.size() == 1) {
			lastRequstDate = datas.get(0).getCreateDate();
		} else {
			int result = CommonMethod.compareDate(datas.get(0)
					.getCreateDate(), (datas.get(datas.size() - 1))
					.getCreateDate());
			if (result >= 0) {
				lastRequstDate = (datas.get(datas.size() - 1))
						.getCreateDate();
			} else if (result < 0) {
				lastRequstDate = datas.get(0).getCreateDate();
			}
		}
		return lastRequstDate;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getGlobalEvent(GlobalEventData globalEventData) {
		if (SelleViaBroadCast.ActionFinishSelectPicture.equals(globalEventData
				.getIndentify())) {
			// A GIF channel keeps one selection, so a new pick replaces the old one; picture
			// channels append.
			if (viewData.getTopicScope() == 3) {
				picDatas.clear();
			}
			// Appends at the end, keeping earlier picks in front of the new ones.
			picDatas.addAll(picDatas.size(),
					(List<SelectData>) globalEventData.getData());
			pic_lay.setVisibility(View.VISIBLE);
			picsAdatper.notifyDataSetChanged();
		} else if (SelleViaBroadCast.ActionOrganizationDelPost
				.equals(globalEventData.getIndentify())) {
			for (RspFansGroupDynamic dynamic : datas) {
				if (datas == null) {
					return;
				}
				// Removes only the first post whose topic id matches; the break ends the loop
				// right after the removal.
				if (dynamic.getTopicId().equals(
						((RspFansGroupDynamic) globalEventData.getData())
								.getTopicId())) {
					datas.remove(dynamic);
					adapter.changeData(datas);
					break;
				}
			}
		} else if (SelleViaBroadCast.ActionPostZAN.equals(globalEventData
				.getIndentify())) {
			// The event carries the updated post, and only its like count and like relation are
			// copied onto the loaded copy.
			RspFansGroupDynamic dynamic = (RspFansGroupDynamic) globalEventData
					.getData();
			if (datas == null || datas.size() == 0 || dynamic == null) {
				return;
			}
			for (RspFansGroupDynamic d : datas) {
				if (d.getTopicId().equals(dynamic.getTopicId())) {
					d.setLikeCount(dynamic.getLikeCount());
					d.setLikeRelation(dynamic.getLikeRelation());
					adapter.changeData(datas);
					break;
				}
			}
		} else if (SelleViaBroadCast.ActionPostAddComment.equals(globalEventData
				.getIndentify())) {
			for (RspFansGroupDynamic dynamic : datas) {
				RspComment comment = (RspComment) globalEventData.getData();
				if (dynamic.getTopicId().equals(comment.getTopicId())) {
					// Adds one to the first post whose topic id matches the new comment's topic
					// id.
					dynamic.setCommentCount(dynamic.getCommentCount() + 1);
					adapter.changeData(datas);
					break;
				}
			}
		} else if (SelleViaBroadCast.ActionPostDelComment
				.equals(globalEventData.getIndentify())) {
			for (RspFansGroupDynamic dynamic : datas) {
				RspComment comment = (RspComment) globalEventData.getData();
				if (dynamic.getTopicId().equals(comment.getTopicId())) {
					// Lowers the count but never below zero; a count of 0 stays 0.
					dynamic.setCommentCount(dynamic.getCommentCount() - 1 >= 0 ? dynamic
							.getCommentCount() - 1 : 0);
					adapter.changeData(datas);
					break;
				}
			}
		} else if (SelleViaBroadCast.ActionPostDelPicture
				.equals(globalEventData.getIndentify())) {
			// The event carries the position of the image, and intValue makes this remove by index
			// rather than remove the Integer object; for example, 1 removes the second selected
			// image.
			picDatas.remove(((Integer) globalEventData.getData()).intValue());
			// Hides the strip once the last image is gone.
			if (picDatas.size() <= 0) {
				pic_lay.setVisibility(View.GONE);
			}
			picsAdatper.changeData(picDatas);
		}
	}
}
