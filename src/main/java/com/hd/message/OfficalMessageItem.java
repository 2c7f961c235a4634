/*
 * Renders one incoming message row. loadData binds the sender avatar through Glide, a formatted
 * creation date that can be hidden, and the chat text, which addContentView inflates into
 * content_lay with emoticons converted. Tapping the text reads the currently bound message and
 * opens a post, web page or consultation screen depending on its officalType. Request callbacks
 * set the message's content state to SERVER or UPLOADFAILD and swap the progress bar and fail
 * icon, and tapping the fail icon shows the progress bar again. Every path reads the shared datas
 * field, so loadData must run before any callback or click fires.
 */
package com.hd.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.caltevan.consultation.ConsultationDetailActivity;
import cn.raltetia.bean.JumpConsultationDetailData;
import cn.raltetia.bean.WebViewBean;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.bumptech.glide.Glide;
import com.sellevia.chat.ChatMessage;
import com.hd.post.detail.PostDetailActivity;
import com.hd.ui.WebViewWithVideoActivity;
import com.hd.widget.ChatTextView;
import com.hd.widget.FaceConversionUtil;

import cymenex.framework.core.MResponse;

public class OfficalMessageItem extends BaseRequestReleaLayout implements View.OnClickListener{
	private ImageView photoImageView;
	private ImageView faceImageView;
	private CircularImage userAvatarImageView;
	private ChatTextView textTextView;
	private TextView sendDateTextView;
	private ImageView failImageView;
	private ProgressBar sendingProgressBar;
	private TextView sendTimeTextView;
	private TextView userNameTextView;
	private LinearLayout content_lay;
	private LinearLayout fail_lay;
	private ChatMessage datas;
	/**
	 * Default for the two-argument loadData. The three-argument overload overwrites it, and that
	 * value then stays in effect for later two-argument calls on this row.
	 */
	private boolean showTime=true;
	enum ContentType{Text,Image}
	
	
	
	public OfficalMessageItem(Context context) {
		super(context);
	}

	/**
	 * Clears content_lay first so a reused row never keeps the previous message's view, and only
	 * the Text type inflates anything here. textTextView is repointed at the inflated view, and
	 * its current text size is passed so emoticon images scale to the font.
	 */
	private void addContentView(ContentType typeofcontent,String content){
		content_lay.removeAllViews();
		if(typeofcontent==ContentType.Text){
			View v=LayoutInflater.from(getCurrentContext()).inflate(R.layout.chat_textview_left, null);
			content_lay.addView(v);

			textTextView=(ChatTextView) v.findViewById(R.id.textTextView);
			textTextView.setText(FaceConversionUtil.getInstace().getExpressionString(getCurrentContext(), content, (int) textTextView.getTextSize()));
		
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the field at click time instead of capturing content, so the
					// destination follows whichever message was bound last.
					ChatMessage item=datas;
					
					Intent intent=null;
					// officalType picks the target: 0 passes postId as a post id, 1 treats postId
					// as a URL with the nickname as title, and 2 appends the user id as a query,
					// so postId "p" with user 42 becomes "p?user_id=42". Any other value leaves
					// intent null and the tap does nothing.
					if(item.getOfficalType()==0){
						intent=new Intent(getCurrentContext(),PostDetailActivity.class);
						intent.putExtra(CommonIndentify.ViewDataIndentify, item.getPostId());
					}
					else if(item.getOfficalType()==1){
						WebViewBean webvb=new WebViewBean();
						webvb.setTitle(item.getNickName());
						webvb.setUrl(item.getPostId());
						intent=new Intent(getCurrentContext(),WebViewWithVideoActivity.class);
						intent.putExtra(CommonIndentify.ViewDataIndentify, webvb);
					}
					else if(item.getOfficalType()==2){
						JumpConsultationDetailData jd=new JumpConsultationDetailData();
						jd.setConsultationUrl(item.getPostId()+"?user_id="+UserInformation.getUserInfomation().getUserId());
						intent=new Intent(getCurrentContext(),ConsultationDetailActivity.class);
						intent.putExtra(CommonIndentify.ViewDataIndentify, jd);
					}
					if(intent!=null){
						startActivity(intent);
					}
				}
			});
		}
		
	}
	@Override
	public void initTitle() {
		
	}

	@Override
	public void initView() {
		// failImageView gets the click listener only when the inflated layout provides it.
		setContentView(R.layout.msg_item_left);

		sendDateTextView=(TextView) rootView.findViewById(R.id.sendDateTextView);
		userAvatarImageView=(CircularImage) rootView.findViewById(R.id.userAvatarImageView);
		textTextView=(ChatTextView) rootView.findViewById(R.id.textTextView);
		failImageView=(ImageView) rootView.findViewById(R.id.failImageView);
		if(failImageView!=null){
			failImageView.setOnClickListener(this);
		}
		sendingProgressBar=(ProgressBar) rootView.findViewById(R.id.sendingProgressBar);
		content_lay=(LinearLayout) rootView.findViewById(R.id.content_lay);
		
	}

	@Override
	public void initData() {
		
	}
	
	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		// Only request 300057 counts as a confirmed send. Other successful responses leave the
		// state and indicators unchanged.
		if(mResponse.indentify==300057){
			datas.setContentState(CommonMethod.ContentState.SERVER);
			sendingProgressBar.setVisibility(View.GONE);
			failImageView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		// Any error, whatever its request id, marks the message failed and shows the fail icon so
		// the user can tap it.
		datas.setContentState(CommonMethod.ContentState.UPLOADFAILD);
		sendingProgressBar.setVisibility(View.GONE);
		failImageView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void loadData(Object items,int position) {
		datas=(ChatMessage) items;
		
		// The context is cast to Activity for Glide, so this row must be built with an Activity
		// context or the cast throws. The same drawable covers both loading and failure.
		Glide.with((Activity) getCurrentContext()).load(datas.getHeadPortrait())
		.placeholder(R.drawable.kongbaiyuan)
		.error(R.drawable.kongbaiyuan)
		.crossFade()
		.into(userAvatarImageView);
		sendDateTextView.setText(CommonMethod.getCommonDataString(datas.getCreateDate()));
		
		if(showTime){
			sendDateTextView.setVisibility(View.VISIBLE);
		}
		else{
			sendDateTextView.setVisibility(View.GONE);
		}
		// Content is always bound as text here.
		addContentView(ContentType.Text, datas.getChatContent());
	
	}
	/**
	 * Binds the row the same way as the two-argument version, but first stores the caller's choice
	 * of showing the date.
	 */
	public void loadData(Object items,int position,boolean showTime) {
		this.showTime=showTime;
		datas=(ChatMessage) items;
		
		
		Glide.with((Activity) getCurrentContext()).load(datas.getHeadPortrait())
		.placeholder(R.drawable.kongbaiyuan)
		.error(R.drawable.kongbaiyuan)
		.crossFade()
		.into(userAvatarImageView);
		sendDateTextView.setText(CommonMethod.getCommonDataString(datas.getCreateDate()));
		if(showTime){
			sendDateTextView.setVisibility(View.VISIBLE);
		}
		else{
			sendDateTextView.setVisibility(View.GONE);
		}
		addContentView(ContentType.Text, datas.getChatContent());
	
	}
	@Override
	public void getGlobalEvent(GlobalEventData globalEventData) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.failImageView:
			// Only toggles the indicators. The message state set by onError stays UPLOADFAILD.
			sendingProgressBar.setVisibility(View.VISIBLE);
			failImageView.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		
	}

}
