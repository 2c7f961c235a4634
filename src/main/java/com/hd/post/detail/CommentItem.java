/*
 * Renders one comment row in a post's detail list: avatar, nickname, time, text or voice content,
 * and sending or failed indicators. loadData binds an RspComment, and setCommentState then moves
 * unsent comments through upload. Voice comments upload their audio file first, then submitComment
 * posts the comment, and onSuccess or onError record the outcome in the comment's ContentState.
 * The tool button opens a like/reply/delete popup only for comments in SERVER state. loadData
 * writes to the view fields that initView looks up.
 */
package com.hd.post.detail;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.cache.base.view.QiNiuModule.QiNiuLister;
import code.common.method.CommonMethod;
import code.common.method.CommonMethod.ContentState;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.avos.avoscloud.LogUtil;
import com.bumptech.glide.Glide;
import com.code.tip.dialog.CodeTipDialog;
import com.hd.net.response.RspAddComment;
import com.hd.net.response.RspComment;
import com.hd.widget.FaceConversionUtil;
import com.hd.widget.MediaImageView;
import com.u1aryz.android.lib.newpopupmenu.CommentActionPopupMenu;
import com.u1aryz.android.lib.newpopupmenu.CommentActionPopupMenu.menuActionLister;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

public class CommentItem extends BaseRequestReleaLayout implements OnClickListener {
	private CircularImage icon;
	private TextView nickName, time;
	private ImageView  tool ;
	private TextView content;
	private MediaImageView mediaImageView;
	/**
	 * The bound comment; its ContentState is read and changed by the upload callbacks, the tool
	 * click and the delete dialog.
	 */
	private RspComment datas;
	/**
	 * Key returned by the audio upload for the local audio address, sent as commentVoice; assigned
	 * only in the upload success callback.
	 */
	private String voiceKey;
	private CommentActionPopupMenu menu;
	private ImageView failImageView;
	private ProgressBar sendingProgressBar;
	/**
	 * Buttons from the popup menu: index 0 shows the heart icon, index 1 shows the like count.
	 */
	private List<TextView> likeBtn;
	private Animation zanAnimation, zanCancelAnimation;
	/**
	 * Set only by the two-argument loadData and sent with the reply event.
	 */
	private int position;
	private detailCommentType type=detailCommentType.SNS;

	public CommentItem(Context context) {
		super(context);
	}

	public void playSound() {
		mediaImageView.playSound();
	}

	/**
	 * Posts the comment under request id 300038; onSuccess and onError compare against this id to
	 * tell the post apart from the like and delete requests.
	 */
	private void submitComment() {
		addRequest(300038,
				CommonMethod.createRequestParams(new HashMap<String, Object>() {
					{
						put("userId", UserInformation.getUserInfomation()
								.getUserId());
						put("topicId", datas.getTopicId());
						put("replyUserId", datas.getReplyUserId());
						put("replyCommentId", datas.getReplyCommentId());
						put("replyNickName", datas.getReplyNickName());
						put("commentContent", datas.getCommentContent());
						put("commentVoice", voiceKey);
						put("voiceTime", datas.getAudioTime());
						put("isReply", datas.getIsReply());
					}
				}));
	}

	@Override
	public void onSuccess(MResponse m) {
		super.onSuccess(m);
		// The server-assigned id is stored so that later like and delete requests carry it. SERVER
		// state is what lets the tool menu open.
		if (m.indentify == 300038) {
			sendingProgressBar.setVisibility(View.GONE);
			failImageView.setVisibility(View.GONE);
			// 设置评论ID
			datas.setCommentId(((RspAddComment) getVolleyReponseData())
					.getCommentId());
			datas.setContentState(ContentState.SERVER);
		}
	}

	@Override
	public void onError(MResponse m) {
		// The fail icon is shown for any failed request. Only the post request is reset to
		// NEEDUPLOAD, so tapping the fail icon retries it through setCommentState.
		super.onError(m);
		if (m.indentify == 300038) {
			datas.setContentState(ContentState.NEEDUPLOAD);
		}
		failImageView.setVisibility(View.VISIBLE);
		sendingProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Only NEEDUPLOAD starts an upload, and the state switches to UPLOADING first so a repeated
	 * call does not send a duplicate. UPLOADING and SERVER comments just hide both indicators.
	 */
	private void setCommentState() {
		if (datas.getContentState() == ContentState.NEEDUPLOAD) {
			datas.setContentState(ContentState.UPLOADING);
			sendingProgressBar.setVisibility(View.VISIBLE);
			failImageView.setVisibility(View.GONE);
			// A voice comment needs its audio uploaded first; qiLister continues with
			// submitComment once the key is known.
			if (datas.isVoice()) {
				addQiNiuRequest(new ArrayList<String>() {
					{
						add(datas.getAudioAddress());
					}
				}, qiLister);
			} else {
				submitComment();
			}
		} else {
			sendingProgressBar.setVisibility(View.GONE);
			failImageView.setVisibility(View.GONE);
		}
	}

	private QiNiuLister qiLister = new QiNiuLister() {

		@Override
		public void success(Map<String, String> data) {
			// The upload result map is keyed by the same local audio address that was passed to
			// addQiNiuRequest.
			if (data != null && data.size() > 0) {
				voiceKey = data.get(datas.getAudioAddress());
				submitComment();
			}
		}

		@Override
		public void error() {
			// Upload failure returns the comment to NEEDUPLOAD so the fail icon can retry the
			// whole sequence.
			datas.setContentState(ContentState.NEEDUPLOAD);
			ToastUtils.showShort("发送失败了~~");
			failImageView.setVisibility(View.VISIBLE);
			sendingProgressBar.setVisibility(View.GONE);
		}

	};

	
	@Override
	public void loadData(Object datas,int position) {
		this.position=position;
		if (datas != null) {
			this.datas = (RspComment) datas;
			Glide
					.with((Activity) getCurrentContext())
					.load(this.datas.getHeadPortrait()).placeholder(R.drawable.kongbaiyuan)
					.error(R.drawable.error_load)
					.crossFade()
					.into(icon);
			icon.setUserId(this.datas.getUserId(), this.datas.getUserType());
			setComments();
			time.setText(CommonMethod.getCommonDataString(this.datas
					.getCreateDate()));
			nickName.setText(this.datas.getNickName());
			setCommentState();
			addPurpleToolTipView();
		}
	}
	public void loadData(Object datas,int position,detailCommentType type) {
		// This overload records the type but leaves position unchanged, skips the nickname, avatar
		// user id and popup menu, so the tool click shows nothing when only this overload has
		// bound the row.
		this.type=type;
		if (datas != null) {
			this.datas = (RspComment) datas;
			Glide
					.with((Activity) getCurrentContext())
					.load(this.datas.getHeadPortrait()).placeholder(R.drawable.kongbaiyuan)
					.error(R.drawable.error_load)
					.crossFade()
					.into(icon);
			setComments();
			time.setText(CommonMethod.getCommonDataString(this.datas
					.getCreateDate()));
			setCommentState();
		}
	}
	public void setComments() {
		// For a reply to "Tom" with text "hi", rsption becomes 回复了<font
		// color='#977dbe'>Tom</font>:hi. The user strings are html-encoded so that angle brackets
		// in them display literally instead of being parsed by Html.fromHtml.
		String rsption="";
		if (this.datas.getIsReply() == 1) {
			String ihdr = "<font color = '#977dbe'>";
			String ih = "</font>";
			rsption = "回复了" + ihdr + TextUtils.htmlEncode(this.datas.getReplyNickName()) + ih + ":";
		}
		// Voice comments show only the reply prefix as text; the audio goes to mediaImageView.
		if (this.datas.isVoice()) {
			mediaImageView.setVisibility(View.VISIBLE);
			mediaImageView.setVoice(this.datas.getAudioAddress(),
					this.datas.getAudioTime(), this.datas.getVoiceState());
		} else {
			mediaImageView.setVisibility(View.GONE);
			rsption = rsption + TextUtils.htmlEncode(this.datas.getCommentContent());
		}
		// Turns expression codes in the text into images sized to the content's font size.
		SpannableString doctormessage = FaceConversionUtil
				.getInstace()
				.getExpressionString(
						getCurrentContext(),
						Html.fromHtml(rsption),
						(int) content.getTextSize());
		content.setText(doctormessage);
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
		setContentView(R.layout.comment_item);
		icon = (CircularImage) rootView.findViewById(R.id.icon);
		nickName = (TextView) rootView.findViewById(R.id.nickName);
		time = (TextView) rootView.findViewById(R.id.time);
		content = (TextView) rootView.findViewById(R.id.content);
		tool = (ImageView) rootView.findViewById(R.id.tool);
		tool.setOnClickListener(this);
		failImageView = (ImageView) rootView
				.findViewById(R.id.failImageView);
		sendingProgressBar = (ProgressBar) rootView
				.findViewById(R.id.sendingProgressBar);
		failImageView.setOnClickListener(this);
		mediaImageView = (MediaImageView) findViewById(R.id.mediaImageView);
	}

	@Override
	public void initData() {
		zanAnimation = AnimationUtils.loadAnimation(getCurrentContext(),
				R.anim.zan_anim);
		zanCancelAnimation = AnimationUtils.loadAnimation(getCurrentContext(),
				R.anim.zan_cancel_anim);
	}

	@Override
	public void getGlobalEvent(GlobalEventData event) {
	}

	/**
	 * Shows a delete confirmation dialog. Confirming sends request 300040 and a delete event only
	 * for SERVER comments, since only those have a commentId; otherwise it just closes the dialog.
	 */
	public void dialogshow() {
		View view = LayoutInflater.from(getCurrentContext()).inflate(
				R.layout.exit_fansgroup_tip, null);
		TextView sure = (TextView) view.findViewById(R.id.sure);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		TextView tp = (TextView) view.findViewById(R.id.first_tp);
		tp.setText("确定删除本条评论么？");
		TextView second_tp = (TextView) view.findViewById(R.id.second_tp);
		second_tp.setText("");
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (datas.getContentState() == ContentState.SERVER) {
					addRequest(300040,
							CommonMethod
									.createRequestParams(new HashMap<String, Object>() {
										{
											put("userId", UserInformation
													.getUserInfomation()
													.getUserId());
											put("commentId",
													datas.getCommentId());
										}
									}));
					// The global event lets whoever holds the list remove this comment.
					sendGlobalEvent(new GlobalEventData(
							SelleViaBroadCast.ActionPostDelComment, datas));
				}
				CodeTipDialog.Dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CodeTipDialog.Dismiss();
			}
		});
		CodeTipDialog.Show(getCurrentContext(), view, false);
	}

	private void addPurpleToolTipView() {
		menu = new CommentActionPopupMenu(getCurrentContext());
		likeBtn = menu.getLikeButton();
		// The heart reflects the current like relation: 0 means not liked.
		if (datas.getLikeRelation() == 0) {
			likeBtn.get(0).setBackgroundResource(R.drawable.icon_like_white);
		} else {
			likeBtn.get(0).setBackgroundResource(R.drawable.icon_like_red);
		}
		likeBtn.get(1).setText(datas.getLikeCount() + "");
		menu.setLister(new menuActionLister() {
			@Override
			public void onClick(int id) {
				switch (id) {
				case 0:
					// The like toggle updates the UI before the request is sent. Unliking at count
					// 5 gives 4; at count 0 the count is clamped and stays 0. The same request
					// 300041 is sent for both like and unlike.
					if (datas.getLikeRelation() == 0) {
						datas.setLikeRelation(1);
						datas.setLikeCount(datas.getLikeCount() + 1);
						likeBtn.get(0).setBackgroundResource(
								R.drawable.icon_like_red);
					} else {
						datas.setLikeRelation(0);
						datas.setLikeCount(datas.getLikeCount() - 1 < 0 ? 0
								: datas.getLikeCount() - 1);
						likeBtn.get(0).setBackgroundResource(
								R.drawable.icon_like_white);
					}
					addRequest(300041,
							CommonMethod
									.createRequestParams(new HashMap<String, Object>() {
										{
											put("userId", UserInformation
													.getUserInfomation()
													.getUserId());
											put("commentId",
													datas.getCommentId());
										}
									}));
					likeBtn.get(1).setText(datas.getLikeCount() + "");
					break;
				case 1:
					// Reply is broadcast with the row position so the listener can address this
					// comment.
					sendGlobalEvent(new GlobalEventData(
							SelleViaBroadCast.ActionSnsReplayComment,position));
					break;
				case 2:
					// Delete is allowed only when the current user wrote the comment.
					if ((UserInformation.getUserInfomation().getUserId())
							.equals(datas.getUserId()))
						dialogshow();
					else
						ToastUtils.showShort("不能删除别人评论哦~~");
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.failImageView:
			setCommentState();
			break;
		case R.id.tool:
			// The menu opens only for SERVER comments, because like and delete need a commentId,
			// and only when the two-argument loadData has built the menu.
			if (datas.getContentState() == ContentState.SERVER && menu != null) {
				menu.show(findViewById(R.id.tool));
				LogUtil.log.e("33", findViewById(R.id.tool).getX() + "");
			}
			break;

		}
	}
	/**
	 * Kinds of detail list; the three-argument loadData stores one in the type field.
	 */
	public enum detailCommentType{
		SNS,TEXT,PICTURE,VOICE,GIF;
	}
}
