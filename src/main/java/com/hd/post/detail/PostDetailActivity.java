/*
 * Shows one post and its comments in a pull-to-refresh list and lets the user add text or voice
 * comments and replies. adapterDatas backs the adapter: index 0 holds the post (viewData) and each
 * later index holds an RspComment. initData either takes the post object from the intent and
 * requests its first comment page (request 300058), or takes a post id, requests the post (300050)
 * and then requests comments from onSuccess. onSuccess rebuilds or extends adapterDatas depending
 * on the isRefresh flag set by the pull actions. Global events pick a reply target, drop deleted
 * comments or close the screen when the post itself is deleted.
 */
package com.hd.post.detail;

import android.graphics.drawable.ColorDrawable;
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

import com.adapter.PostDetailAdapter;
import com.code.share.Share;
import com.code.share.ShareBean;
import com.hd.net.response.RspComment;
import com.hd.net.response.RspFansGroupDynamic;
import com.hd.net.response.RspFansGroupDynamicSignal;
import com.hd.utils.WidgetController;
import com.hd.widget.SendCommentControls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

/**
 * 帖子详情界面
 */
public class PostDetailActivity extends BaseRequestActivity {

	private CommonMethod.PostType postType = CommonMethod.PostType.TEXT;
	private CodePullToRefreshListView list;
	private PostDetailAdapter adapter;
	private RspFansGroupDynamic viewData;
	/**
	 * Result of request 300050; dataChange copies it into viewData.
	 */
	private RspFansGroupDynamicSignal postInfomation;
	/**
	 * Latest comment page from request 300058; onLoadMore reads its size to decide whether another
	 * page can exist.
	 */
	private List<RspComment> datas;
	/**
	 * The code indexes this list directly by list position, so position 0 is the post and
	 * positions from 1 are comments.
	 */
	private List<Object> adapterDatas;
	private SendCommentControls commentControl;

	/**
	 * Touching the list cancels a pending reply target and resets the input panel; returning false
	 * lets the list still handle the touch.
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

	private SendCommentControls.ActionListering lister = new SendCommentControls.ActionListering() {
		@Override
		public void actionSend(NailMapEntity content) {
			int centificatenumber = UserInformation.getUserInfomation()
					.getUserType();
			int Approve = UserInformation.getUserInfomation().getApprove();
			// A user of type 1 whose approval is 0 may not comment; everyone else gets a local
			// comment once the post is shown.
			if (centificatenumber == 1 && Approve == 0) {
				ToastUtils.showShort("当前组织未通过审核~~");
			} else if (adapter != null) {
				createLocalComment(content);
			}
		}
	};

	/**
	 * Index in adapterDatas of the comment being replied to, or -1 for a plain comment; set by the
	 * reply event and cleared after sending or on a list touch.
	 */
	private int currentRbPosition = -1;
	/**
	 * Message 0 pushes adapterDatas to the adapter and scrolls to position 1, the first comment
	 * under the post.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				adapter.changeData(adapterDatas);
				list.getListView().smoothScrollToPosition(1);
			}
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
						new Share(PostDetailActivity.this)
								.showShare(create());
					}
				});
	}

	/**
	 * Builds share data from the shown post; the first topic picture serves as both local and
	 * network image, and with no post or no pictures those fields stay unset.
	 */
	private ShareBean create() {
		ShareBean bean = new ShareBean(PostDetailActivity.this);
		if (viewData != null) {
			if (viewData.getTopicPics() != null
					&& viewData.getTopicPics().size() > 0) {
				bean.setLoacalImageurl((String) viewData.getTopicPics().get(0));
				bean.setNetImageurl((String) viewData.getTopicPics().get(0));
			}
			bean.setTitle(viewData.getNickName());
			bean.setContent(viewData.getTopicDesc());
			bean.setPostId(viewData.getTopicId());
		}
		return bean;
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_sns_postdetail);
		list = (CodePullToRefreshListView) this.findViewById(R.id.list);
		commentControl = (SendCommentControls) this
				.findViewById(R.id.commentControl);
		commentControl.setActionLister(lister);
		list.getListView().setOnItemClickListener(listLister);
		list.setLister(refreshActionLister);
		list.setExitNeedTouch(closeTouch);
		// Divider height is 5 dp converted to pixels for the current screen density.
		list.getListView().setDividerHeight(WidgetController.dip2px(this, 5));
		list.getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.theme_back)));

	}

	/**
	 * Builds a comment for the current user stamped with the current date and marked NEEDUPLOAD,
	 * shows it at once and broadcasts it with ActionPostAddComment. It ends by restoring the
	 * default hint and clearing currentRbPosition, so the next message is a plain comment.
	 */
	private RspComment createLocalComment(NailMapEntity data) {
		RspComment mSnsNetComment = new RspComment();
		mSnsNetComment.setContentState(CommonMethod.ContentState.NEEDUPLOAD);
		mSnsNetComment.setLoacalDate(CommonMethod.getCurrentDateString());
		mSnsNetComment.setCreateDate(CommonMethod.getCurrentDateString());
		mSnsNetComment.setTopicId(viewData.getTopicId());
		mSnsNetComment.setHeadPortrait(UserInformation.getUserInfomation()
				.getHeadPortrait());
		mSnsNetComment.setNickName(UserInformation.getUserInfomation()
				.getNickName());
		mSnsNetComment
				.setUserId(UserInformation.getUserInfomation().getUserId());
		mSnsNetComment.setCreateDate(CommonMethod.getCurrentDateString());
		// This is a reply: the target comment's id goes into replyCommentId.
		if (currentRbPosition != -1) {
			mSnsNetComment
					.setReplyCommentId(((RspComment) adapterDatas
							.get(currentRbPosition)).getCommentId());
			mSnsNetComment.setIsReply(1);
			mSnsNetComment.setReplyNickName(((RspComment) adapterDatas
					.get(currentRbPosition)).getNickName());
			mSnsNetComment.setReplyUserId(((RspComment) adapterDatas
					.get(currentRbPosition)).getUserId());
		} else {
			mSnsNetComment.setIsReply(0);
		}
		// Any view type other than TEXT is treated as voice and carries the recorded duration and
		// file path with voice state LOCAL.
		if (data.getViewType() == NailMapEntity.CommentType.TEXT) {
			mSnsNetComment.setCommentContent(data.getContent());
			mSnsNetComment.setVoice(false);
		} else {
			mSnsNetComment.setVoice(true);
			mSnsNetComment.setAudioTime(data.getDuration());
			mSnsNetComment.setAudioAddress(data.getAudioPath());
			mSnsNetComment.setPlayMode(1);
			mSnsNetComment.setVoiceState(CommonMethod.VoiceState.LOCAL);
		}
		mSnsNetComment.setContentState(CommonMethod.ContentState.NEEDUPLOAD);
		// Inserting at index 1 keeps the post at 0 and puts the newest comment right under it.
		adapterDatas.add(1, mSnsNetComment);
		adapter.changeData(adapterDatas);
		sendGlobalEvent(new GlobalEventData(
				SelleViaBroadCast.ActionPostAddComment, mSnsNetComment));
		commentControl.getEt_sendmessage().setHint("我也说一句:");
		currentRbPosition = -1;
		return mSnsNetComment;
	}

	private AdapterView.OnItemClickListener listLister = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 is the post; only a voice comment whose row view is a CommentItem starts
			// playback.
			if (position >= 1) {
				if (adapterDatas.get(position) instanceof RspComment) {
					RspComment data = (RspComment) adapterDatas.get(position);
					if (data.isVoice() && view instanceof CommentItem) {
						((CommentItem) view).playSound();
					}
				}
			}
		}
	};

	private PullRefreshView.CodePullRefreshActionLister refreshActionLister = new PullRefreshView.CodePullRefreshActionLister() {
		@Override
		public void onRefresh() {
			// Refresh asks for the newest 10 comments with an empty lastDate and re-enables
			// load-more, which an earlier short page may have switched off.
			isRefresh = true;
			isLoadMore = false;
			list.setContinueLoadMore(true);
			addRequest(300058,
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
			// A previous page with fewer than 10 comments is taken as the last one, so the pull
			// ends without a request; for example a page of 7 stops loading here.
			if (adapterDatas == null || datas == null || datas == null
					|| datas.size() < 10) {
				list.setContinueLoadMore(false);
				list.success();
				return;
			}
			addRequest(300058,
					CommonMethod.createRequestParams(new HashMap<String, Object>() {
						{
							put("pageSize", 10);
							put("direction", "loadmore");
							put("lastDate", getLastRequestTime());
							put("userId", UserInformation.getUserInfomation()
									.getUserId());
							put("topicId", viewData.getTopicId());
						}
					}));
		}
	};

	/**
	 * 获取上拉加载需要从listview存入的数据中获得时间
	 */
	private String getLastRequestTime() {
		// With only the post (size below 2) the result is empty; with one comment (size 2) it is
		// that comment's date. Otherwise the dates of index 1 and the last item are compared with
		// CommonMethod.compareDate: a non-negative result selects the last item's date and a
		// negative one selects index 1's, so one of the two ends is always chosen. Both casts
		// assume those positions hold comments.
		String loadmoreTime = "";
		if (adapterDatas == null || adapterDatas.size() < 2) {
			return loadmoreTime;
		} else {
			if (adapterDatas.size() == 2) {
				return ((RspComment) adapterDatas.get(1)).getCreateDate();
			}
			int resultCompare = CommonMethod.compareDate(
					((RspComment) adapterDatas.get(1)).getCreateDate(),
					((RspComment) adapterDatas.get(adapterDatas.size() - 1))
							.getCreateDate());
			if (resultCompare >= 0) {
				loadmoreTime = ((RspComment) adapterDatas.get(adapterDatas
						.size() - 1)).getCreateDate();
			} else if (resultCompare < 0) {
				loadmoreTime = ((RspComment) adapterDatas.get(1))
						.getCreateDate();
			}
		}
		return loadmoreTime;
	}

	@Override
	public void initData() {
		// Starting from an empty post object and lists means later calls never see null for these
		// fields.
		viewData = new RspFansGroupDynamic();
		datas = new ArrayList<RspComment>();
		adapterDatas = new ArrayList<Object>();
		if (getIntent() != null && getIntent().getExtras() != null) {
			// The extra may hold the whole post object or only its id as a string.
			Object obj = getIntent().getExtras().get(CommonIndentify.ViewDataIndentify);
			if (obj instanceof RspFansGroupDynamic) {
				viewData = (RspFansGroupDynamic) getIntent().getExtras().get(
						CommonIndentify.ViewDataIndentify);
				// The post is placed at index 0 and the adapter is set before comments arrive, so
				// the post shows while they load.
				adapterDatas.add(viewData);
				addRequest(300058,
						CommonMethod.createRequestParams(new HashMap<String, Object>() {
							{
								put("pageSize", 10);
								put("direction", "refresh");
								put("lastDate", "");
								put("userId", UserInformation
										.getUserInfomation().getUserId());
								put("topicId", viewData.getTopicId());
							}
						}));
				adapter = new PostDetailAdapter(adapterDatas,
						PostDetailActivity.this);
				list.getListView().setAdapter(adapter);
			} else {
				// With only an id, no adapter exists until request 300050 succeeds, so the list
				// stays empty until then.
				final String postid = getIntent().getStringExtra(
						CommonIndentify.ViewDataIndentify);
				addRequest(300050,
						CommonMethod.createRequestParams(new HashMap<String, Object>() {
							{
								put("topicId", postid);
							}
						}));
			}
		}
	}

	/**
	 * Pull flags; isRefresh starts true so the first comment response replaces the list instead of
	 * appending.
	 */
	private boolean isRefresh = true;
	private boolean isLoadMore = false;

	@Override
	public void onSuccess(MResponse response) {
		super.onSuccess(response);
		// the previous response may have left no list
		if (datas != null) {
			datas.clear();
		}
		// A refresh rebuilds the list as post plus new page. A load-more appends only network
		// responses and disables further loading when the page size is not 10, so a page of 4 ends
		// paging. An empty page leaves the list untouched.
		if (response.indentify == 300058) {
			datas = (List<RspComment>) this.getVolleyReponseData();
			if (datas != null && datas.size() > 0) {
				if (isRefresh) {
					adapterDatas.clear();
					adapterDatas.add(viewData);
					adapterDatas.addAll(datas);
				} else if (!response.fromCache) {
					adapterDatas.addAll(datas);
					if (datas.size() != 10) {
						list.setContinueLoadMore(false);
					}
				}
				adapter.changeData(adapterDatas);
			}
			// Flags reset only on network responses, so a cached page followed by the network page
			// of the same refresh still gets replacement handling.
			if (!response.fromCache) {
				isRefresh = false;
				isLoadMore = false;
			}
			list.success();
		} else if (response.indentify == 300050) {
			// The post arrives first here; once it is copied into viewData, the post goes in at
			// index 0, the comment request is sent and the adapter is created.
			postInfomation = (RspFansGroupDynamicSignal) this
					.getVolleyReponseData();
			dataChange();
			adapterDatas.add(viewData);
			addRequest(300058,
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
			adapter = new PostDetailAdapter(adapterDatas,
					PostDetailActivity.this);
			list.getListView().setAdapter(adapter);
		}
	}

	/**
	 * The response type differs from viewData's type, so fields are copied one by one into the
	 * existing viewData object that the list and share code use.
	 */
	private void dataChange() {
		viewData.setAudioAddress(postInfomation.getAudioAddress());
		viewData.setAudioTime(postInfomation.getAudioTime());
		viewData.setCommentCount(postInfomation.getCommentCount());
		viewData.setCommentlist(postInfomation.getCommentlist());
		viewData.setContentState(postInfomation.getContentState());
		viewData.setCreateDate(postInfomation.getCreateDate());
		viewData.setHeadPortrait(postInfomation.getHeadPortrait());
		viewData.setIsRecommend(postInfomation.getIsRecommend());
		viewData.setLikeCount(postInfomation.getLikeCount());
		viewData.setLikeRelation(postInfomation.getLikeRelation());
		viewData.setLoacalDate(postInfomation.getLoacalDate());
		viewData.setNickName(postInfomation.getNickName());
		viewData.setParentTopicId(postInfomation.getParentTopicId());
		viewData.setPicsSize(postInfomation.getPicsSize());
		viewData.setShareCount(postInfomation.getShareCount());
		viewData.setTopicDesc(postInfomation.getTopicDesc());
		viewData.setTopicId(postInfomation.getTopicId());
		viewData.setTopicName(postInfomation.getTopicName());
		viewData.setTopicPics(postInfomation.getTopicPics());
		viewData.setTopicScope(postInfomation.getTopicScope());
		viewData.setTopicType(postInfomation.getTopicType());
		viewData.setUserId(postInfomation.getUserId());
	}

	@Override
	public void onError(MResponse response) {
		// Clears both pull flags and ends the pull animation with an error state.
		super.onError(response);
		isRefresh = false;
		isLoadMore = false;
		list.error();
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		if (data.getIndentify().equals(SelleViaBroadCast.ActionSnsReplayComment)) {
			// The event carries an adapterDatas index; -1 means no target and keeps the current
			// hint, otherwise the hint names the target's nickname.
			currentRbPosition = (Integer) data.getData();
			commentControl.repareInputText();
			if (currentRbPosition != -1) {
				commentControl.getEt_sendmessage().setHint(
						"回复"
								+ ((RspComment) adapterDatas
										.get(currentRbPosition)).getNickName()
								+ ":");
			}
		} else if (data.getIndentify().equals(
				SelleViaBroadCast.ActionPostDelComment)) {
			RspComment DelData = (RspComment) data.getData();
			// Only deletions for this post are handled; the scan starts at 1 to skip the post and
			// removes the first comment with a matching id.
			if (viewData.getTopicId().equals(DelData.getTopicId())) {
				for (int i = 1; i < adapterDatas.size(); i++) {
					if (DelData.getCommentId().equals(
							((RspComment) adapterDatas.get(i)).getCommentId())) {
						adapterDatas.remove(i);
						adapter.changeData(adapterDatas);
						break;
					}
				}
			}
		} else if (SelleViaBroadCast.ActionOrganizationDelPost.equals(data.getIndentify())) {
			// The screen closes when the deleted post's topic id equals that of the post at index
			// 0.
			if (adapterDatas.get(0) instanceof RspFansGroupDynamic) {
				if (((RspFansGroupDynamic) adapterDatas.get(0)).getTopicId().equals(
						((RspFansGroupDynamic)data.getData()).getTopicId()))
					finish();
			}
		}
	}

}
