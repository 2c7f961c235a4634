/*
 * Shows a refreshable list of posts for either the user passed in the intent extras or, when none
 * is passed, the logged-in user. createAdapter and getRequestPara give the base refresh activity
 * its list adapter and request parameters. viewData, read from the extras in initTitleBar or on
 * first use in getRequestPara, picks both the title and whose posts are requested. Global events
 * keep the loaded list in step with changes made elsewhere: a deleted post is removed, and like
 * and comment counts are patched on the matching topic before the adapter is refreshed.
 */
package cn.raltetia.userinfo;

import android.view.View;

import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspComment;
import com.hd.net.response.RspFansGroupDynamic;
import com.hd.net.response.RspUserInfomation;
import com.ui.base.BaseRefreshActivity;

import java.util.HashMap;

import cymenex.SelleViaBroadCast;

//通用帖子 ，可以是自己的 ，可以是其他人的，可以先根据通用userinfo，或者自己
public class CommonPostActivity extends BaseRefreshActivity<RspFansGroupDynamic> {

	/**
	 * Profile of the user whose posts are listed; null means the logged-in user's own posts.
	 */
	private RspUserInfomation viewData;

	@Override
	public boolean isDebug() {
		return false;
	}

	@Override
	public RspFansGroupDynamic createT() {
		return null;
	}

	@Override
	public void init() {

	}

	@Override
	public MyBaseAdapter<RspFansGroupDynamic> createAdapter() {
		return new CommonPostAdapter(getDataList(), this);
	}

	@Override
	public void initTitle() {

	}

	@Override
	public boolean isNeedTimeView() {
		return false;
	}

	@Override
	public void scrollStateIdle() {

	}

	@Override
	public void scrollStateTouchScroll() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		// Each branch finds the first post whose topicId matches the event payload, updates it,
		// refreshes the adapter and stops at break; with no match the list is left as it was.
		if (data.getIndentify().equals(SelleViaBroadCast.ActionOrganizationDelPost)) {
			for (RspFansGroupDynamic item : getDataList()) {
				if (item.getTopicId().equals(((RspFansGroupDynamic)data.getData()).getTopicId())) {
					// The break right after this removal means the for-each iterator is never
					// advanced over the changed list.
					getDataList().remove(item);
					getAdapter().changeData(getDataList());
					break;
				}
			}
		} else if (SelleViaBroadCast.ActionPostZAN.equals(data.getIndentify())) {
			for (RspFansGroupDynamic t : getDataList()) {
				RspFansGroupDynamic d = (RspFansGroupDynamic) data.getData();
				if (t.getTopicId().equals(d.getTopicId())) {
					// Like count and like state are copied from the event's post rather than
					// recomputed, so the list shows the same values as the screen that sent the
					// event.
					t.setLikeCount(d.getLikeCount());
					t.setLikeRelation(d.getLikeRelation());
					getAdapter().changeData(getDataList());
					break;
				}
			}
		} else if (SelleViaBroadCast.ActionPostAddComment
				.equals(data.getIndentify())) {
			for (RspFansGroupDynamic t : getDataList()) {
				// Comment events carry an RspComment rather than a post, and it is matched through
				// its topicId.
				RspComment d = (RspComment) data.getData();
				if (t.getTopicId().equals(d.getTopicId())) {
					t.setCommentCount(t.getCommentCount() + 1);
					getAdapter().changeData(getDataList());
					break;
				}
			}
		} else if (SelleViaBroadCast.ActionPostDelComment
				.equals(data.getIndentify())) {
			for (RspFansGroupDynamic t : getDataList()) {
				RspComment d = (RspComment) data.getData();
				if (t.getTopicId().equals(d.getTopicId())) {
					// The count never drops below zero: 3 becomes 2, and 0 stays 0.
					t.setCommentCount(t.getCommentCount() - 1 >= 0 ? t.getCommentCount() - 1
							: 0);
					getAdapter().changeData(getDataList());
					break;
				}
			}
		}
	}

	@Override
	public int getIndentify() {
		return 300036;
	}

	@Override
	public void initTitleBar() {
		// Both guards are needed because an activity started without extras returns null from
		// getExtras.
		if(getIntent() != null&&getIntent().getExtras() != null){
			viewData = (RspUserInfomation)getIntent().getExtras().get(CommonIndentify.ViewDataIndentify);
		}

		if (viewData == null) {
			setTitleBarTitle("我的帖子");
		} else {
			setTitleBarTitle("TA的帖子");
		}
		setTitleBarLeftImageAndListener(R.drawable.btn_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

	}

	@Override
	public HashMap<String, Object> getRequestPara() { 
		// The extras are read again if viewData is still null, so the parameters are right even
		// when this runs before initTitleBar.
		if (viewData == null&&getIntent() != null&&getIntent().getExtras() != null) {
			viewData = (RspUserInfomation)getIntent().getExtras().get(CommonIndentify.ViewDataIndentify);
		}

		// Example: viewing another user whose userType is 1 gives userId, topicType 3 and
		// loginUser; with no viewData the logged-in user's own type picks topicType.
		return new HashMap<String, Object>() {
			{
				if (viewData != null) {
					put("userId", viewData.getUserId());
					if(viewData.getUserType() != 1){
						put("topicType", 2);
					} else {
						put("topicType", 3);
					}
				} else {
					if(UserInformation.getUserInfomation().getUserType() != 1) {
						put("topicType", 2);
					} else {
						put("topicType", 3);
					}
				}
				// loginUser is always the logged-in user, even when another user's posts are
				// listed.
				put("loginUser", UserInformation.getUserInfomation().getUserId());
			}
		};
	}

}
