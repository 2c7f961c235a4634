/*
 * Shows a refreshable list of posts for one category, letting the base refresh activity fetch
 * pages with request 300011 and render them through SNSapater. The category comes from the
 * RspQueryAllStart passed in the intent and is read once in getRequestPara. Global events from
 * other screens keep the list in step: a new comment bumps the matching post's comment count, and
 * a deleted post is removed.
 */
package cn.raltetia.sns;

import android.view.View;

import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;
import code.common.method.GlobalEventData;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspComment;
import com.hd.net.response.RspQueryAllStart;
import com.hd.net.response.RspSNS;
import com.ui.base.BaseRefreshActivity;

import java.util.HashMap;

import cymenex.SelleViaBroadCast;

public class SNSActivity extends
		BaseRefreshActivity<RspSNS> {

	private RspQueryAllStart viewData;

	@Override
	public int getIndentify() {
		return 300011;
	}

	@Override
	public boolean isDebug() {
		return false;
	}

	@Override
	public boolean isNeedTimeView() {
		return false;
	}

	@Override
	public MyBaseAdapter<RspSNS> createAdapter() {
		// The adapter shares getDataList(), so the event handlers below change that list and then
		// call changeData to redraw.
		return new SNSapater( getDataList(), this);
	}

	@Override
	public void scrollStateIdle() {

	}

	@Override
	public void scrollStateTouchScroll() {

	}

	@Override
	public void init() {

	}

	@Override
	public void initTitleBar() {
		setTitleBarTitle(R.string.SNS);
		showAndHideRightTitleBar(false);
		setTitleBarLeftImageAndListener(R.drawable.btn_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		if (data.getIndentify().equals(
						SelleViaBroadCast.ActionPostAddComment)) {
			for (RspSNS cdata : getDataList())
				if (cdata.getTopicId().equals(
						((RspComment)data.getData()).getTopicId())) {
					cdata.setCommentCount(cdata
							.getCommentCount() + 1);
					getAdapter().changeData(
							getDataList());
					break;
				}
		} else if (data.getIndentify().equals(SelleViaBroadCast.ActionSnsDelPost)) {
			for (RspSNS cdata : getDataList())
				if (cdata.getTopicId().equals(((RspSNS) data.getData()).getTopicId())) {
					// Breaking right after the removal matters: continuing the for-each after
					// removing from the list it iterates can throw
					// ConcurrentModificationException.
					getDataList().remove(cdata);
					getAdapter().changeData(getDataList());
					break;
				}
		}
	}

	@Override
	public RspSNS createT() {
		return null;
	}

	@Override
	public HashMap<String, Object> getRequestPara() {
		// viewData is cached after the first call, so later requests reuse the same category; a
		// missing extra falls back to an empty RspQueryAllStart.
		if (viewData == null && getIntent() != null
				&& getIntent().getExtras() != null) {
			viewData = ((RspQueryAllStart) getIntent().getExtras().get(
					CommonIndentify.ViewDataIndentify));
			if (viewData == null)
				viewData = new RspQueryAllStart();
		}
		return new HashMap<String, Object>() {
			{
				put("categoryId", viewData.getGroupId());
			}
		};
	}
}
