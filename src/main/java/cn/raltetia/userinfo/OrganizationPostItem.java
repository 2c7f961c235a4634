/*
 * Shows one organization post as a list row: loadData binds title, author, date, counts and the
 * pinned badge. The row's menu opens a popup that can toggle pinning, push the post, or delete it.
 * Posts still marked as needing upload get a SendPostService built with this view. onSuccess and
 * onError then update the post by request identifier: they either mark the upload done or undo a
 * failed pin toggle. datas always follows the bound position, while uploadDatas keeps pointing at
 * the post whose upload is running.
 */
package cn.raltetia.userinfo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestLinerLayout;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.bumptech.glide.Glide;
import com.code.tip.dialog.CodeTipDialog;
import com.hd.net.response.RspFansGroupDynamic;
import com.hd.net.response.RspSendPost;
import com.hd.sendpost.service.SendPostService;
import com.u1aryz.android.lib.newpopupmenu.PostActionPopupMenu;

import java.util.HashMap;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

public class OrganizationPostItem extends BaseRequestLinerLayout implements View.OnClickListener{
	private TextView post_title;
	private TextView create_time;
	private CircularImage group_icon;
	private TextView love_count;
	private TextView commend_count;
	private TextView menu;
	private RspFansGroupDynamic datas;
	/**
	 * Kept apart from datas because a recycled row may be rebound to another post before the
	 * upload answers. Upload callbacks must update the post that started the upload until another
	 * needing-upload post is bound.
	 */
	private RspFansGroupDynamic uploadDatas;
	private TextView top;
	private SendPostService service;
	private int position;
	public OrganizationPostItem(Context context) {
		super(context);
	}
	@Override
	public void loadData(Object obj, int i) {
		datas = (RspFansGroupDynamic)obj;
		position=i;
		// getCurrentContext must be an Activity here or the cast throws; the same drawable covers
		// both loading and failure.
		Glide.with((Activity)getCurrentContext()).load(datas.getHeadPortrait())
		.placeholder(R.drawable.kongbaiyuan).error(R.drawable.kongbaiyuan).crossFade().into(group_icon);
		post_title.setText(datas.getTopicName());
		create_time.setText(datas.getNickName()+" "+CommonMethod.getCommonDataString(datas.getCreateDate()));
		// Appending an empty string turns the counts into text, so setText takes a string and not
		// a resource id.
		love_count.setText(datas.getLikeCount()+"");
		commend_count.setText(datas.getCommentCount()+"");
		setTop();
		setContentState();
		
	}
	/**
	 * Any nonzero isRecommend counts as pinned and shows the badge.
	 */
	private void setTop(){
		if(datas.getIsRecommend()==0){//不是置顶
			top.setVisibility(View.GONE);
		}else{
			top.setVisibility(View.VISIBLE);
		}
	}
	private void setContentState(){
		// Only posts still marked NEEDUPLOAD create a SendPostService; binding such a post again
		// creates another one.
		if(datas.getContentState()==CommonMethod.ContentState.NEEDUPLOAD){
			uploadDatas = datas;
			service =new SendPostService(datas,this);
		}
	}
	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		// A 300049 success carries an RspSendPost. The uploaded post is marked as on the server
		// and given its topic id, which delete and push rely on.
		if(mResponse.indentify==300049){
			RspSendPost d = (RspSendPost)getVolleyReponseData();
			uploadDatas.setContentState(CommonMethod.ContentState.SERVER);
			uploadDatas.setTopicId(d.getTopicId());
			
		}
	}
	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		// A pin toggle flips isRecommend before any reply, so the flip is undone here. For
		// example, a post sent as 0 became 1 locally and goes back to 0, hiding the badge again.
		if(mResponse.indentify==300052){
			// 置顶请求失败，恢复原来的状态
			if(datas.getIsRecommend()==0){
				datas.setIsRecommend(1);
			}else{
				datas.setIsRecommend(0);
			}
			setTop();
		}else if(mResponse.indentify==300049){
			// A failed upload returns to NEEDUPLOAD, so the next loadData of that post builds a
			// new service and tries again.
			uploadDatas.setContentState(CommonMethod.ContentState.NEEDUPLOAD);
		}
	}
	@Override
	public void initTitle() {}
	@Override
	public void initView() {
		// Every view used by loadData, NeedMenu and the popup is bound here, so this has to run
		// before any of them.
		setContentView(R.layout.organization_post_item);
		group_icon = (CircularImage) rootView.findViewById(R.id.group_icon);;
		menu = (TextView) rootView.findViewById(R.id.menu);
		menu.setOnClickListener(this);
		commend_count = (TextView) rootView.findViewById(R.id.commend_count);
		post_title = (TextView) rootView.findViewById(R.id.post_title);
		create_time = (TextView) rootView.findViewById(R.id.create_time);
		love_count = (TextView) rootView.findViewById(R.id.love_count);
		top = (TextView) rootView.findViewById(R.id.top);
	}
	/**
	 * The adapter calls this after each loadData, so recycled rows take the current setting.
	 */
	public void NeedMenu(boolean need){
		if(need){
			menu.setVisibility(VISIBLE);
		}else{
			menu.setVisibility(GONE);
		}
	}
	@Override
	public void initData() {}
	@Override
	public void getGlobalEvent(GlobalEventData data) {}
	
	private void addPurpleToolTipView() {
		PostActionPopupMenu popupMenu = new PostActionPopupMenu(getCurrentContext());
		// This local top is the popup's pin label, not the row badge; it offers unpinning when
		// isRecommend is 1.
		TextView top = (TextView) popupMenu.getmContentView().findViewById(R.id.top_or_reset);
		top.setText(datas.getIsRecommend()==1?"取消置顶":"置顶");
		popupMenu.show(findViewById(R.id.menu));
		popupMenu.setLister(new PostActionPopupMenu.menuActionLister() {
			@Override
			public void onClick(int position) {
				// Index 0 toggles pinning, 1 pushes and 2 deletes; any other index does nothing.
				switch (position) {
					case 0://置顶
						// The initializer puts the current isRecommend and only then flips it. The
						// request therefore sends the old value while the row shows the new one at
						// once: with 0, the server gets 0 and the badge appears.
						addRequest(300052,CommonMethod.createRequestParams(new HashMap<String, Object>(){{
							put("topicId", datas.getTopicId());
							put("isRecommend",datas.getIsRecommend());
							if(datas.getIsRecommend()==0){
								datas.setIsRecommend(1);
							}else{
								datas.setIsRecommend(0);
							}
						}}));
						setTop();
						break;
					case 1: //推送
						final OrganizationPushPost ps = new OrganizationPushPost(getCurrentContext());
						CodeTipDialog.Show(getCurrentContext(), ps, false);
						// This replaces the listener OrganizationPushPost set on its push view in
						// initView, so sending is handled here.
						ps.getPush().setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View paramView) {
								final String content = ps.getPush_content().getText().toString();
								// Blank content only shows a toast and leaves the dialog open.
								// Otherwise request 300082 sends the user, the topic, a bean value
								// of 5 and the text, and then closes the dialog.
								if(CommonMethod.StringIsNullOrEmpty(content)){
									ToastUtils.showShort("请填写推送内容~~");
								}else{
									addRequest(300082,CommonMethod.createRequestParams(new HashMap<String, Object>(){{
										put("userId", UserInformation.getUserInfomation().getUserId());
										put("topicId", datas.getTopicId());
										put("beanValue", 5);
										put("messageText", content);
									}}));
									CodeTipDialog.Dismiss();
								}
							}
						});
						ps.getCancel().setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View paramView) {
								CodeTipDialog.Dismiss();
							}
						});
						break;
					case 2: //删除
						dialogshow();
						break;
					default:
						break;
				}
			}
		});
	}
	/**
	 * Reuses the exit-group tip layout, with the delete question as the first line and an emptied
	 * second line.
	 */
	public void dialogshow() {
		View v=LayoutInflater.from(getCurrentContext()).inflate(R.layout.exit_fansgroup_tip, null);
		TextView sure = (TextView) v.findViewById(R.id.sure);
		TextView cancel = (TextView) v.findViewById(R.id.cancel);
		TextView tp1 = (TextView) v.findViewById(R.id.first_tp);
		tp1.setText("确定要删除这条帖子么?");
		TextView tp2 = (TextView) v.findViewById(R.id.second_tp);
		tp2.setText("");
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts not yet on the server send no request and no event, and confirming only
				// closes the dialog. Otherwise the delete request and an ActionOrganizationDelPost
				// event carrying the post go out together, without waiting for a reply.
				if(datas.getContentState()==CommonMethod.ContentState.SERVER){
					addRequest(300032,CommonMethod.createRequestParams(new HashMap<String,Object>(){{
						put("userId",UserInformation.getUserInfomation().getUserId());
						put("topicId",datas.getTopicId());
					}}));
					sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionOrganizationDelPost,datas));
				}
				CodeTipDialog.Dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CodeTipDialog.Dismiss();
			}
		});
		
		CodeTipDialog.Show(getCurrentContext(), v, false);
		
	}
	@Override
	public void onClick(View paramView) {
		// Only the menu button opens the popup; other ids are ignored.
		switch (paramView.getId()) {
		case R.id.menu:
			addPurpleToolTipView();
			break;

		default:
			break;
		}
		
	}
}
