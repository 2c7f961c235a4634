/*
 * Shows one post with its comments and lets the user add text or voice comments and replies.
 * adapterDatas holds the post at index 0 and comments from index 1 on, and the adapter, reply and
 * delete logic all rely on that layout. Comments load in pages of 10 through request 300071, with
 * isRefresh and isLoadMore telling onSuccess whether to rebuild or append. A sent comment is
 * inserted locally below the post, marked for upload and announced as a global event.
 * currentRbPosition tracks which comment, if any, is being replied to.
 */
package cn.raltetia.sns;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import cn.caltevan.pulltorefresh.CodePullToRefreshListView;
import cn.caltevan.pullview.base.PullRefreshView;
import cn.raltetia.bean.NailMapEntity;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.code.share.Share;
import com.code.share.ShareBean;
import com.hd.net.response.Pictures;
import com.hd.net.response.RspComment;
import com.hd.net.response.RspQueryComment;
import com.hd.net.response.RspSNS;
import com.hd.post.detail.CommentItem;
import com.hd.widget.SendCommentControls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

public class SNSPostDetailActivity extends BaseRequestActivity {

	private RspQueryComment datas;

	private List<Object> adapterDatas;

	private SnsPostDetailAdapter adapter;

	private CodePullToRefreshListView list;
	/**
	 * 帖子实体
	 */
	private RspSNS viewData;

	private SendCommentControls commentControl;

	/**
	 * Touching the list cancels a pending reply and returns the input control to its default face
	 * or keyboard mode; returning false lets the list still handle the touch.
	 */
	private View.OnTouchListener closeTouch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (currentRbPosition != -1) {
				currentRbPosition = -1;
				commentControl.resetFaceOrKeyBoardModel();
			}
			return false;
		}
	};

	@Override
	public void initTitle() {
		setTitleBarTitle(R.string.post_detail);
		setTitleBarLeftImageAndListener(R.drawable.btn_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		setTitleBarRightImageAndListener(R.drawable.icon_share,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Share share = new Share(SNSPostDetailActivity.this);
						ShareBean data = create();
						share.showShare(data);
					}
				});
	}

	/**
	 * Builds the share payload from the post: the first picture's screenshot path serves as both
	 * the local and the network image, and title, text and id come from the post; with no post the
	 * bean is left as constructed.
	 */
	private ShareBean create() {
		ShareBean data = new ShareBean(this);
		if (this.viewData != null) {
			if (this.viewData.getPicturelist() != null
					&& this.viewData.getPicturelist().size() > 0) {
				data.setLoacalImageurl(((Pictures) this.viewData.getPicturelist().get(0))
						.getPictureScreenshotPath());
				data.setNetImageurl(((Pictures) this.viewData.getPicturelist().get(0))
						.getPictureScreenshotPath());
			}
			data.setTitle(this.viewData.getNickName());
			data.setContent(this.viewData.getPostDescription());
			data.setPostId(this.viewData.getTopicId());
		}
		return data;
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_sns_postdetail);
		this.list = (CodePullToRefreshListView) this.findViewById(R.id.list);
		this.commentControl = (SendCommentControls) findViewById(R.id.commentControl);
		this.commentControl.setActionLister(this.lister);
		this.list.getListView().setOnItemClickListener(listLister);
		this.list.setLister(this.refreshActionLister);
		this.list.getListView().setBackgroundResource(R.color.white);
		list.setExitNeedTouch(closeTouch);
	}

	/**
	 * Builds the comment from the current user and the NailMapEntity content and places it at
	 * index 1, right under the post. It then broadcasts ActionPostAddComment so the post list can
	 * bump its count.
	 */
	private RspComment createLocalComment(NailMapEntity data) {
		RspComment commnet = new RspComment();
		commnet.setContentState(CommonMethod.ContentState.NEEDUPLOAD);
		commnet.setLoacalDate(CommonMethod.getCurrentDateString());
		commnet.setCreateDate(CommonMethod.getCurrentDateString());
		commnet.setTopicId(this.viewData.getTopicId());
		commnet.setHeadPortrait(UserInformation.getUserInfomation()
				.getHeadPortrait());
		commnet.setNickName(UserInformation.getUserInfomation().getNickName());
		commnet.setUserId(UserInformation.getUserInfomation().getUserId());
		commnet.setCreateDate(CommonMethod.getCurrentDateString());
		// A reply copies the id, nickname and user id from the comment at currentRbPosition in
		// adapterDatas, so that index must still point at an RspComment.
		if (this.currentRbPosition != -1) {
			commnet.setReplyCommentId(((RspComment) this.adapterDatas
					.get(currentRbPosition)).getCommentId());
			commnet.setIsReply(1);
			commnet.setReplyNickName(((RspComment) this.adapterDatas
					.get(currentRbPosition)).getNickName());
			commnet.setReplyUserId(((RspComment) this.adapterDatas
					.get(currentRbPosition)).getUserId());
		} else
			commnet.setIsReply(0);

		if (data.getViewType() == NailMapEntity.CommentType.TEXT) {
			commnet.setCommentContent(data.getContent());
			commnet.setVoice(false);
		} else {
			commnet.setVoice(true);
			commnet.setAudioTime(data.getDuration());
			commnet.setAudioAddress(data.getAudioPath());
			commnet.setPlayMode(1);
			commnet.setVoiceState(CommonMethod.VoiceState.LOCAL);
		}
		commnet.setContentState(CommonMethod.ContentState.NEEDUPLOAD);
		this.adapterDatas.add(1, commnet);
		this.adapter.changeData(adapterDatas);
		sendGlobalEvent(new GlobalEventData(
				SelleViaBroadCast.ActionPostAddComment, commnet));
		commentControl.getEt_sendmessage().setHint("我也说一句:");
		// Resetting the hint and the position makes the next comment a top-level one again.
		currentRbPosition = -1;
		return commnet;
	}

	private SendCommentControls.ActionListering lister = new SendCommentControls.ActionListering() {

		@Override
		public void actionSend(NailMapEntity content) {
			// Users of type 1 whose approve flag is 0 get a toast instead of posting.
			if (UserInformation.getUserInfomation().getUserType() == 1
					&& UserInformation.getUserInfomation().getApprove() == 0)
				ToastUtils.showShort("当前组织未通过审核~~");
			else
				createLocalComment(content);
		}
	};

	@Override
	public void initData() {
		// Empty containers are created first so onLoadMore and onSuccess can read datas and
		// adapterDatas before any response arrives.
		this.viewData = new RspSNS();
		this.datas = new RspQueryComment();
		this.datas.setCommentlist(new ArrayList<RspComment>());
		this.adapterDatas = new ArrayList<Object>();
		if (this.getIntent() != null && this.getIntent().getExtras() != null) {
			this.viewData = (RspSNS) this.getIntent().getExtras()
					.get(CommonIndentify.ViewDataIndentify);
		}
		this.adapterDatas.add(viewData);
		// The first page is requested while isRefresh is still true from its initial value, so
		// onSuccess treats it as a refresh and rebuilds the list.
		addRequest(300071,
				CommonMethod.createRequestParams(new HashMap<String, Object>() {
					{
						put("pageSize", 10);
						put("direction", "refresh");
						put("lastDate", "");
						put("userId", UserInformation.getUserInfomation()
								.getUserId());
						put("topicId", viewData.getTopicId());
					}
				}));
		this.adapter = new SnsPostDetailAdapter(adapterDatas, this);
		this.list.getListView().setAdapter(adapter);
	}

	private PullRefreshView.CodePullRefreshActionLister refreshActionLister = new PullRefreshView.CodePullRefreshActionLister() {

		@Override
		public void onRefresh() {
			isRefresh = true;
			isLoadMore = false;
			list.setContinueLoadMore(true);
			addRequest(300071,
					CommonMethod.createRequestParams(new HashMap<String, Object>() {
						{
							put("pageSize", 10);
							put("direction", "refresh");
							put("lastDate", "");
							put("userId", UserInformation.getUserInfomation()
									.getUserId());
							put("topicId", viewData.getTopicId());
						}
					}));
		}

		@Override
		public void onLoadMore() {
			isRefresh = false;
			isLoadMore = true;
			// Another page is requested only when the last response held at least 10 comments: for
			// example, 10 comments allow a load-more, while 7 end paging here without a request.
			if (adapterDatas != null
					&& datas != null
					&& datas.getCommentlist() != null
					&& datas.getCommentlist().size() >= 10) {
				addRequest(300071,
						CommonMethod.createRequestParams(new HashMap<String, Object>() {
							{
								put("pageSize", 10);
								put("direction", "loadmore");
								put("lastDate", "");
								put("userId", UserInformation
										.getUserInfomation().getUserId());
								put("topicId", viewData.getTopicId());
							}
						}));
			} else {
				list.setContinueLoadMore(false);
				list.success();
			}
		}

	};

	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		if (mResponse.indentify == 300071) {
			if (datas == null || datas.getCommentlist() == null) {
				datas = new RspQueryComment();
				datas.setCommentlist(new ArrayList<RspComment>());
			}
			// The old list is emptied before datas is replaced by the parsed response, which may
			// be null or empty; the load-more check then sees no full page.
			datas.getCommentlist().clear();
			datas = (RspQueryComment) getVolleyReponseData();
			if (datas != null && datas.getCommentlist() != null
					&& datas.getCommentlist().size() > 0) {
				// A refresh rebuilds the list as the post plus the new page; a load-more appends
				// and stops further paging when the page is short, for example 6 comments out of
				// 10.
				if (isRefresh) {
					adapterDatas.clear();
					adapterDatas.add(viewData);
					adapterDatas.addAll(datas.getCommentlist());
				} else {
					adapterDatas.addAll(datas.getCommentlist());
					if (datas.getCommentlist().size() != 10)
						list.setContinueLoadMore(false);
				}
				adapter.changeData(adapterDatas);
			}
			// Cached responses leave the flags set, so the later network response for the same
			// request is handled the same way.
			if (!mResponse.fromCache) {
				isRefresh = false;
				isLoadMore = false;
			}
		}
		list.success();
	}

	@Override
	public void onError(MResponse error) {
		super.onError(error);
		isRefresh = false;
		isLoadMore = false;
		list.error();
	}

	/**
	 * Index in adapterDatas of the comment being replied to, or -1 for a top-level comment.
	 */
	private int currentRbPosition = -1;// 当前回复的控件

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		if (data.getIndentify().equals(SelleViaBroadCast.ActionSnsReplayComment)) {
			// The event data is an adapterDatas index; when it is not -1, the hint shows the
			// nickname of the comment at that index.
			this.currentRbPosition = (Integer) data.getData();
			this.commentControl.repareInputText();
			if (this.currentRbPosition != -1)
				this.commentControl
						.getEt_sendmessage()
						.setHint(
								"回复"
										+ ((RspComment) this.adapterDatas
												.get(currentRbPosition))
												.getNickName() + ":");
		} else if (data.getIndentify().equals(
				SelleViaBroadCast.ActionPostDelComment)) {
			RspComment delData = (RspComment) data.getData();
			// Deletes apply only to this post; the scan starts at 1 to skip the post at index 0
			// and stops at the first matching comment id.
			if (viewData.getTopicId().equals(delData.getTopicId())) {
				for (int i = 1; i < adapterDatas.size(); i++)
					if (delData.getCommentId().equals(
							((RspComment) adapterDatas.get(i)).getCommentId())) {
						adapterDatas.remove(i);
						adapter.changeData(adapterDatas);
						break;
					}
			}
		}
	}

	/**
	 * Message 0 redraws the list and scrolls to position 1, where newly added comments sit.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				adapter.changeData(adapterDatas);
				list.getListView().smoothScrollToPosition(1);
			}
		};
	};

	private boolean isRefresh = true;

	private boolean isLoadMore = false;

	private AdapterView.OnItemClickListener listLister = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 is the post; only voice comments react to taps, and only when the row
			// view is a CommentItem.
			if (position >= 1
					&& adapterDatas.get(position) instanceof RspComment) {
				RspComment d = (RspComment) adapterDatas.get(position);
				if (d.isVoice()) {
					if (view instanceof CommentItem)
						((CommentItem) view).playSound();
				}
			}
		}
	};

}
