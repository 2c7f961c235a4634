/*
 * Shows one comment as a list row (avatar, nickname, time, text or voice clip) and runs its send
 * lifecycle. A comment in NEEDUPLOAD is switched to UPLOADING. A voice comment uploads its audio
 * first through qiLister, whose success handler calls submitComment; a text comment is submitted
 * directly. onSuccess and onError then set SERVER, or NEEDUPLOAD again, and toggle the progress
 * and fail indicators. Once a comment is SERVER, the tool icon opens the popup menu for like,
 * reply and delete. Every handler reads and mutates the shared datas field, so loadData must run
 * before any click or callback.
 */
package cn.raltetia.sns;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.cache.base.view.QiNiuModule;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.bumptech.glide.Glide;
import com.code.tip.dialog.CodeTipDialog;
import com.hd.net.response.RspAddComment;
import com.hd.net.response.RspComment;
import com.hd.widget.FaceConversionUtil;
import com.hd.widget.MediaImageView;
import com.u1aryz.android.lib.newpopupmenu.CommentActionPopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

public class SnsCommentItem extends BaseRequestReleaLayout implements View.OnClickListener {

	public enum detailCommentType {
		SNS, TEXT, PICTURE, VOICE, GIF
	}

	private CircularImage icon;
	private TextView nickName;
	private TextView time;
	private TextView content;

	private ImageView tool;
	private ImageView failImageView;
	private ProgressBar sendingProgressBar;

	/**
	 * Taken from the popup menu: index 0 is the like icon, index 1 the text showing the like
	 * count.
	 */
	private List<TextView> likeBtn = null;

	/**
	 * The bound comment object itself, not a copy, so state, id and like changes made here show in
	 * the adapter's list item.
	 */
	private RspComment datas = null;
	private int position;
	private MediaImageView mediaImageView;

	/**
	 * Set only by the upload success callback and sent as commentVoice.
	 */
	private String voiceKey;

	private Animation zanAnimation;
	private Animation zanCancelAnimation;

	// 在动态下面评论
	private detailCommentType type = detailCommentType.SNS;

	private QiNiuModule.QiNiuLister qiLister = new QiNiuModule.QiNiuLister() {

		@Override
		public void success(Map<String, String> data) {
			// 语音上传完成后再提交评论
			if (data != null && data.size() > 0) {
				// The uploaded key is looked up by the comment's voice state. A null or empty
				// result does nothing, so the row stays UPLOADING with the progress bar showing.
				voiceKey = data.get(datas.getVoiceState());
				submitComment();
			}
		}

		@Override
		public void error() {
			// Going back to NEEDUPLOAD lets a tap on the fail icon retry through setCommentState.
			datas.setContentState(CommonMethod.ContentState.NEEDUPLOAD);
			ToastUtils.showShort("发送失败了~~");
			failImageView.setVisibility(View.VISIBLE);
			sendingProgressBar.setVisibility(View.GONE);
		}

	};

	public SnsCommentItem(Context context) {
		super(context);
	}

	public void playSound() {
		mediaImageView.playSound();
	}

	private CommentActionPopupMenu menu;

	/**
	 * Posts under request id 300017 with fields from datas plus voiceKey; the outcome arrives in
	 * onSuccess or onError, which match on that id.
	 */
	private void submitComment() {
		addRequest(300017,
				CommonMethod.createRequestParams(new HashMap<String, Object>() {
					{
						put("userId", UserInformation.getUserInfomation().getUserId());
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
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		// The id check keeps like (300023) and delete (300018) responses from this same view from
		// being treated as an add-comment result.
		if (mResponse.indentify == 300017) {
			RspAddComment rsp = (RspAddComment) getVolleyReponseData();
			// The server id is needed later, because like and delete both send commentId.
			datas.setCommentId(rsp.getCommentId());
			datas.setContentState(CommonMethod.ContentState.SERVER);
			failImageView.setVisibility(View.GONE);
			sendingProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		if (mResponse.indentify == 300017) {
			datas.setContentState(CommonMethod.ContentState.NEEDUPLOAD);
			failImageView.setVisibility(View.VISIBLE);
			sendingProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Only NEEDUPLOAD starts a send; any other state just hides both indicators.
	 */
	private void setCommentState() {
		if (datas.getContentState() == CommonMethod.ContentState.NEEDUPLOAD) {
			datas.setContentState(CommonMethod.ContentState.UPLOADING);
			sendingProgressBar.setVisibility(View.VISIBLE);
			failImageView.setVisibility(View.GONE);

			// For voice, the local audio file is uploaded first and the comment is submitted from
			// qiLister.success.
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

	@Override
	public void loadData(Object obj, int position) {
		this.position = position;
		if (obj != null) {
			this.datas = (RspComment) obj;

			// The avatar uses a placeholder drawable while loading and the same drawable on error.
			Glide.with((Activity) getCurrentContext()).load(datas.getHeadPortrait())
					.placeholder(R.drawable.kongbaiyuan).error(R.drawable.kongbaiyuan).crossFade().into(icon);

			setComments();

			time.setText(CommonMethod.getCommonDataString(datas.getCreateDate()));
			nickName.setText(datas.getNickName());
			setCommentState();
			// A new popup menu is built on every bind, so it reflects this comment's like state.
			addPurpleToolTipView();
		}
	}

	/**
	 * Variant that records the display type. Unlike the two-argument form, it leaves position,
	 * nickname and the popup menu unchanged.
	 */
	public void loadData(Object obj, int position, detailCommentType type) {
		this.type = type;
		if (obj != null) {
			this.datas = (RspComment) obj;

			Glide.with((Activity) getCurrentContext()).load(datas.getHeadPortrait())
					.error(R.drawable.ic_launcher).crossFade().into(icon);

			setComments();
			time.setText(CommonMethod.getCommonDataString(datas.getCreateDate()));

			setCommentState();
		}
	}

	public void setComments() {
		// The reply prefix is HTML, and the nickname and text are HTML-encoded before
		// Html.fromHtml parses the whole string.
		String comment = "";
		// Example: a reply to "Ann" with text "hi" becomes the purple-name prefix followed by
		// "hi". A voice comment gets only the prefix, or an empty string.
		if (datas.getIsReply() == 1)
			comment = "回复了<font color = '#977dbe'>" + TextUtils.htmlEncode(datas.getReplyNickName()) + "</font>:";
		if (datas.isVoice()) {
			mediaImageView.setVisibility(View.VISIBLE);
			mediaImageView.setVoice(datas.getAudioAddress(), datas.getAudioTime(), datas.getVoiceState());
		} else {
			mediaImageView.setVisibility(View.GONE);
			comment += TextUtils.htmlEncode(datas.getCommentContent());
		}
		// Expression codes in the parsed text are turned into images sized to the content text
		// size.
		SpannableString sscomment = FaceConversionUtil.getInstace().getExpressionString(getCurrentContext(),
				Html.fromHtml(comment), (int) content.getTextSize());
		content.setText(sscomment);
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		// Sets rootView, which every lookup below relies on.
		setContentView(R.layout.comment_item);

		icon = (CircularImage) rootView.findViewById(R.id.icon);
		nickName = (TextView) rootView.findViewById(R.id.nickName);
		time = (TextView) rootView.findViewById(R.id.time);
		content = (TextView) rootView.findViewById(R.id.content);

		tool = (ImageView) rootView.findViewById(R.id.tool);
		tool.setOnClickListener(this);

		failImageView = (ImageView) rootView.findViewById(R.id.failImageView);
		sendingProgressBar = (ProgressBar) rootView.findViewById(R.id.sendingProgressBar);
		failImageView.setOnClickListener(this);
		mediaImageView = (MediaImageView) findViewById(R.id.mediaImageView);

	}

	@Override
	public void initData() {
		zanAnimation = AnimationUtils.loadAnimation(getCurrentContext(), R.anim.zan_anim);
		zanCancelAnimation = AnimationUtils.loadAnimation(getCurrentContext(), R.anim.zan_cancel_anim);
	}

	@Override
	public void getGlobalEvent(GlobalEventData event) {

	}

	/**
	 * Asks for confirmation before deleting. Only a comment already on the server is deleted
	 * remotely and broadcast; for a comment that was never sent, the dialog just closes.
	 */
	public void dialogshow() {
		View view = LayoutInflater.from(getCurrentContext()).inflate(R.layout.exit_fansgroup_tip, null);
		TextView submit = (TextView) view.findViewById(R.id.sure);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		((TextView) view.findViewById(R.id.first_tp)).setText("确定删除本条评论么？");
		((TextView) view.findViewById(R.id.second_tp)).setText("");
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (datas.getContentState() == CommonMethod.ContentState.SERVER) {
					addRequest(300018, CommonMethod.createRequestParams(
							new HashMap<String, Object>() {
								{
									put("userId", UserInformation.getUserInfomation().getUserId());
									put("commentId", datas.getCommentId());
								}
							}));
					// The event carries the comment object so that listeners can remove it from
					// their list.
					sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionPostDelComment, datas));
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

		CodeTipDialog.Show(getCurrentContext(), view, false);
	}

	private void addPurpleToolTipView() {

		menu = new CommentActionPopupMenu(getCurrentContext());

		likeBtn = menu.getLikeButton();
		// A like relation of 0 means not liked (white icon); any other value shows the red icon.
		if (datas.getLikeRelation() == 0) {
			likeBtn.get(0).setBackgroundResource(R.drawable.icon_like_white);
		} else {
			likeBtn.get(0).setBackgroundResource(R.drawable.icon_like_red);
		}

		likeBtn.get(1).setText(datas.getLikeCount() + "");

		menu.setLister(new CommentActionPopupMenu.menuActionLister() {

			@Override
			public void onClick(int resId) {
				switch (resId) {
				case 0:
					// The local state and icon change before the request is sent, and the same
					// request id toggles both like and unlike.
					if (datas.getLikeRelation() == 0) {
						datas.setLikeRelation(1);
						datas.setLikeCount(datas.getLikeCount() + 1);
						likeBtn.get(0).setBackgroundResource(R.drawable.icon_like_red);
					} else {
						datas.setLikeRelation(0);
						// The count is floored at 0; for example, a count of 0 with relation 1
						// stays 0 after unliking.
						datas.setLikeCount(datas.getLikeCount() - 1 < 0 ? 0 : datas.getLikeCount() - 1);
						likeBtn.get(0).setBackgroundResource(R.drawable.icon_like_white);
					}

					addRequest(300023, CommonMethod.createRequestParams(
							new HashMap<String, Object>() {
								{
									put("userId", UserInformation.getUserInfomation().getUserId());
									put("commentId", datas.getCommentId());
								}
							}));
					likeBtn.get(1).setText(datas.getLikeCount() + "");
					break;
				case 1:
					// Sends the row position so that a listener can tell which comment is being
					// replied to.
					sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionSnsReplayComment, position));
					break;
				case 2:
					dialogshow();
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
			// The menu is shown only for SERVER comments, since like and delete need the
			// server-assigned commentId.
			if (datas.getContentState() == CommonMethod.ContentState.SERVER) {
				menu.show(findViewById(R.id.tool));
			}
			break;
		}
	}

}
