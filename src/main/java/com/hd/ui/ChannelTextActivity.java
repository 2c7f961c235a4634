/*
 * Shows one channel: the owner's avatar, name and description come from the RspMyChannel passed in
 * the starting Intent, and the channel's posts fill a pull-to-refresh list in pages of 10 fetched
 * by request 300075. refresh() and the list's onLoadMore both send 300075, and onSuccess tells
 * them apart by the isRefresh flag, clearing the list only for a refresh. The title-bar follow
 * button flips viewData at once and sends 300024, which onError flips back. Text sent from the
 * input bar is added locally at the top of the list, and global events keep deletions and like and
 * comment counts in step.
 */
package com.hd.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.caltevan.pulltorefresh.CodePullToRefreshListView;
import cn.caltevan.pullview.base.PullRefreshView;
import cn.caltevan.pullview.base.PullRefreshView.CodePullRefreshActionLister;
import cn.raltetia.bean.NailMapEntity;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.adapter.ChannelTextAdapter;
import com.bumptech.glide.Glide;
import com.hd.net.response.RspComment;
import com.hd.net.response.RspFansGroupDynamic;
import com.hd.net.response.RspMyChannel;
import com.hd.widget.SendCommentControls;
import com.hd.widget.SendCommentControls.ActionListering;
import com.hd.widget.SendCommentControls.CotentMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

public class ChannelTextActivity extends BaseRequestActivity implements OnClickListener{

	private CodePullToRefreshListView comments;
	private SendCommentControls comment_control;
	private CircularImage channel_icon;
	private TextView name;
	private TextView introduction;
	/**
	 * Single list shared with the adapter; every change to it is pushed with adapter.changeData.
	 */
	private List<RspFansGroupDynamic>datas;
	private ChannelTextAdapter adapter;
	/**
	 * isLoadMore blocks a second load-more request while one is pending, and isRefresh tells
	 * onSuccess to clear the list first; both are reset on success and on error.
	 */
	private boolean isLoadMore;
	private boolean isRefresh;
	private RspMyChannel viewData;
	@Override
	public void initTitle() {
		// Reads viewData, so it needs initData to have run; it is also called again after each
		// follow change to redraw the button text.
		setTitleBarTitle(viewData.getTopicName());
		// 300024 follows or stops following the channel; onSuccess/onError call initTitle again
		setTitleBarRightTextAndListener(viewData.isFollow() ? "已关注" : "关注", false, new OnClickListener() {
			public void onClick(View v) {
				// The state flips before the request, so the action sent matches the new state:
				// from not followed, isFollow becomes true, "follow" is sent and the button reads
				// 已关注 at once.
				viewData.setFollow(!viewData.isFollow());
				addRequest(300024, CommonMethod.createRequestParams(new HashMap<String, Object>(){{
					put("userId", UserInformation.getUserInfomation().getUserId());
					put("topicId", viewData.getTopicId());
					put("action", viewData.isFollow() ? "follow" : "unFollow");
				}}));
				initTitle();
			}
		});
		setTitleBarLeftImageAndListener(R.drawable.btn_back, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_channel_text);
		comments=(CodePullToRefreshListView) findViewById(R.id.comments);
		// Touching the list closes the face or keyboard input of the comment bar.
		comments.setExitNeedTouch(exitTouch);
		comment_control=(SendCommentControls) findViewById(R.id.comment_control);
		comment_control.setMode(CotentMode.TEXT);
		comment_control.getBtnAudioOrKeyBorad().setOnClickListener(this);
		channel_icon=(CircularImage) findViewById(R.id.channel_icon);
		name=(TextView) findViewById(R.id.name);
		introduction=(TextView) findViewById(R.id.introduction);
		comments.setLister(lister);
		comment_control.setActionLister(actionL);
		findViewById(R.id.channel_owner).setOnClickListener(this);
	}

	@Override
	public void initData() {
		datas=new ArrayList<RspFansGroupDynamic>();
		// The cast needs the caller to have put an RspMyChannel under ViewDataIndentify, and
		// getExtras() must not be null.
		viewData=(RspMyChannel) getIntent().getExtras().get(CommonIndentify.ViewDataIndentify);
		adapter=new ChannelTextAdapter(datas,this);
		// The adapter is given datas itself, so later changeData calls pass the same list.
		comments.getListView().setAdapter(adapter);
		Glide.with(this).load(viewData.getHeadPortrait()).placeholder(R.drawable.kongbaiyuan).error(R.drawable.kongbaiyuan).crossFade().into(channel_icon);
		channel_icon.setUserId(viewData.getUserId(), viewData.getUserType());
		name.setText(viewData.getNickName());
		introduction.setText("频道简介:"+viewData.getTopicDesc());
		refresh();
	}

	/**
	 * Starts from the top of the channel: unlike load-more, no date taken from the loaded items is
	 * sent.
	 */
	private void refresh() {
		isRefresh=true;
		isLoadMore=false;
		addRequest(300075, CommonMethod.createRequestParams(new HashMap<String, Object>(){{
			put("pageSize", 10);
			put("direction", "refresh");
			put("lastDate","");
			put("userId", UserInformation.getUserInfomation().getUserId());
			put("parentTopicId", viewData.getTopicId());
		}}));
	}

	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		if(300075==mResponse.getIndentify()){
			List<RspFansGroupDynamic>temp=(List<RspFansGroupDynamic>) getVolleyReponseData();
			comments.success();
			if(null!=temp&&0!=temp.size()){
				// Exactly 10 items, the pageSize sent, means another page may follow; 7 items, an
				// empty page or null turns load-more off.
				if(10!=temp.size()){
					comments.setContinueLoadMore(false);
					hasMoreDatas=false;
				}else{
					comments.setContinueLoadMore(true);
					hasMoreDatas=true;
				}
			}else{
				comments.setContinueLoadMore(false);
				hasMoreDatas=false;
			}
			// Only a refresh replaces the list, also with an empty page. A load-more page is
			// appended after the existing items.
			if(isRefresh){
				datas.clear();
			}
			// A null page still clears the list on refresh but adds nothing.
			if(null!=temp){
				datas.addAll(temp);
			}
			isRefresh=false;
			isLoadMore=false;
			adapter.changeData(datas);
		}else if(300024==mResponse.getIndentify()){
			initTitle();
		}
	}

	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		if(300075==mResponse.getIndentify()){
			isRefresh=false;
			isLoadMore=false;
			comments.error();
		}else if(300024==mResponse.getIndentify()){
			// Undoes the flip made in the follow click handler, so the button shows the state the
			// server kept.
			viewData.setFollow(!viewData.isFollow()?true:false);
			initTitle();
		}
	}

	/**
	 * Set only by a 300075 success, so onLoadMore does nothing until a first full page of 10 has
	 * arrived.
	 */
	private boolean hasMoreDatas=false;
	
	/**
	 * 退出表情输入控件的点击区域
	 */
	private OnTouchListener exitTouch=new OnTouchListener() {

		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			comment_control.resetFaceOrKeyBoardModel();
			// Returning false leaves the touch to the list, so scrolling still works.
			return false;
		}
	};
	
	private PullRefreshView.CodePullRefreshActionLister lister=new CodePullRefreshActionLister() {
		
		@Override
		public void onRefresh() {
			refresh();
		}
		
		@Override
		public void onLoadMore() {
			// The isLoadMore check keeps a pull during a pending request from sending a duplicate.
			if(hasMoreDatas&&!isLoadMore){
				isLoadMore=true;
				addRequest(300075, CommonMethod.createRequestParams(new HashMap<String, Object>(){{
					put("pageSize", 10);
					put("direction", "loadmore");
					// Sends a date from the loaded items so the request continues after them.
					put("lastDate",getLastRequestTime_right());
					put("userId", UserInformation.getUserInfomation().getUserId());
					put("parentTopicId", viewData.getTopicId());
				}}));
			}
		}
	};
	
	private ActionListering actionL=new ActionListering() {
		
		@Override
		public void actionSend(NailMapEntity content) {
			// User type 1 only gets a toast and nothing is added.
			if(UserInformation.getUserInfomation().getUserType()==1){
				ToastUtils.showShort("伟大的组织啊,发帖就留给粉丝们吧~~！");
			}else{
				RspFansGroupDynamic rb=new RspFansGroupDynamic();
				rb.setAudioAddress(content.getAudioPath());
				rb.setAudioTime(content.getDuration());
				// The post is shown before it exists on the server and is marked NEEDUPLOAD; no
				// topicId is set on it here.
				rb.setContentState(CommonMethod.ContentState.NEEDUPLOAD);
				rb.setTopicScope(0);
				rb.setCreateDate(CommonMethod.getCurrentDateString());
				rb.setHeadPortrait(UserInformation.getUserInfomation().getHeadPortrait());
				rb.setIsRecommend(0);
				rb.setLikeCount(0);
				rb.setLikeRelation(0);
				rb.setNickName(UserInformation.getUserInfomation().getNickName());
				rb.setTopicDesc(content.getContent());
				rb.setTopicType(2);
				rb.setUserId(UserInformation.getUserInfomation().getUserId());
				rb.setParentTopicId(viewData.getTopicId());
				// Index 0 puts the new post at the top of the list.
				datas.add(0, rb);
				adapter.changeData(datas);
			}
		}
	};
	
	/**
	 * <p> 最后最久数据的请求时间
	 */
	private String getLastRequestTime_right(){
		// Only the first and last items are compared: with one item its date is returned,
		// otherwise the last item's date when compareDate(first, last) is 0 or more, and the first
		// item's date when it is below 0; an empty list gives "".
		return null!=datas&&0!=datas.size()?
				datas.size()==1?datas.get(0).getCreateDate():
					(CommonMethod.compareDate(datas.get(0).getCreateDate(), datas.get(datas.size()-1).getCreateDate())>=0?datas.get(datas.size()-1).getCreateDate()
							:CommonMethod.compareDate(datas.get(0).getCreateDate(), datas.get(datas.size()-1).getCreateDate())<0?datas.get(0).getCreateDate():"")
		:"";
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		if(SelleViaBroadCast.ActionOrganizationDelPost.equals(data.getIndentify())){
			for(RspFansGroupDynamic t:datas){
				// Removes the first post whose topicId matches the deleted one.
				if(t.getTopicId().equals(((RspFansGroupDynamic)data.getData()).getTopicId())){
					datas.remove(t);
					adapter.changeData(datas);
					// Leaving the loop right after remove keeps the iterator from moving on over
					// the changed ArrayList, which would throw ConcurrentModificationException.
					break;
				}
			}
		}else if(SelleViaBroadCast.ActionPostZAN.equals(data.getIndentify())){
			for(RspFansGroupDynamic t:datas){
				RspFansGroupDynamic d=(RspFansGroupDynamic)data.getData();
				if(t.getTopicId().equals(d.getTopicId())){
					// The counts from the event replace the local ones instead of being added to
					// them.
					t.setLikeCount(d.getLikeCount());
					t.setLikeRelation(d.getLikeRelation());
					adapter.changeData(datas);
					break;
				}
			}
		}else if(SelleViaBroadCast.ActionPostAddComment.equals(data.getIndentify())){
			for(RspFansGroupDynamic t:datas){
				RspComment d=(RspComment) data.getData();
				if(t.getTopicId().equals(d.getTopicId())){
					t.setCommentCount(t.getCommentCount()+1);
					adapter.changeData(datas);
					break;
				}
			}
		}else if(SelleViaBroadCast.ActionPostDelComment.equals(data.getIndentify())){
			for(RspFansGroupDynamic t:datas){
				RspComment d=(RspComment) data.getData();
				if(t.getTopicId().equals(d.getTopicId())){
					// A count of 0 stays 0 rather than going to -1.
					t.setCommentCount(t.getCommentCount()-1>=0?t.getCommentCount()-1:0);
					adapter.changeData(datas);
					break;
				}
			}
		}
	}

	/**
	 * The lint suppression covers callOnClick, which is only available from API level 15.
	 */
	@SuppressLint("NewApi") 
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.channel_owner:
			// Tapping the owner area acts as a tap on the avatar, whose user was set by setUserId
			// in initData.
			channel_icon.callOnClick();
			break;
		case R.id.btn_yuyin:
			comment_control.repareInputText();
			break;
		}
	}
	

}
