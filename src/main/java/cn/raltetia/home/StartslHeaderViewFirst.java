/*
 * Header view that shows a fans group's name and fan count on the left and a join or leave action
 * on the right. changeData stores the group response and fills both labels. onclick either asks
 * for confirmation when already joined or sends request 300078 at once. onSuccess flips the stored
 * join flag, adjusts the fan count, shows an identity card dialog on join and broadcasts the
 * updated group as a global event. Users whose type is 1 get an empty right label and their clicks
 * do nothing. initView must run before any method that sets text, since those methods dereference
 * leftText and rightText.
 */
package cn.raltetia.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.code.tip.dialog.CodeTipDialog;
import com.hd.net.response.RspJoinFansGroup;
import com.hd.net.response.RspQueryAllStart;

import java.util.HashMap;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;

public class StartslHeaderViewFirst extends BaseRequestReleaLayout {

	public TextView getLeftText() {
		return leftText;
	}

	public RspQueryAllStart getDatas() {
		return datas;
	}

	public TextView getRightText() {
		return rightText;
	}

	public StartslHeaderViewFirst(Context context) {
		super(context);
	}

	private TextView leftText,rightText;
	private boolean onlySeenAttention = false;//只看我关注的
	private RspQueryAllStart datas;

	@Override
	public void initTitle() {

	}

	/**
	 * Turns the header into a filter header: the left label becomes a fixed title and the right
	 * label offers the opposite of the current filter, so passing true shows the "view all" label.
	 */
	public void changeState(boolean isOnlySeenAttention){
		onlySeenAttention = isOnlySeenAttention;
		leftText.setText("粉丝团动态");
		if (onlySeenAttention) {
			rightText.setText("查看所有");
		}else{
			rightText.setText("只看我关注的");
		}
	}

	public void changeData(RspQueryAllStart mData){
		if (UserInformation.getUserInfomation().getUserType() == 1) {//该类型用户不显示右上角
			rightText.setText("");
		}
		datas = mData;
		// A null response still replaces the stored data but leaves the previous label texts as
		// they were.
		if(datas != null ){			
			leftText.setText(datas.getGroupName() + ":" +datas.getFansCount() );
			if (datas.isJoin()) {
				rightText.setText("-取消加入");

			}else{
				rightText.setText(getResources().getString(R.string.join));

			}
			// The blank is applied again here because the join or leave label set just above would
			// otherwise overwrite the blank set at the top.
			if (UserInformation.getUserInfomation().getUserType() == 1) {//该类型用户不显示右上角
				rightText.setText("");
			}
		}
	}

	public void onclick(){
		if(UserInformation.getUserInfomation().getUserType() != 1){
			// There is no group to act on without data or a group id.
			if (datas == null || CommonMethod.StringIsNullOrEmpty(datas.getGroupId())) {
				return;
			}

			// Leaving goes through a confirmation dialog, while joining is sent at once.
			if (datas.isJoin()) {
				View view = LayoutInflater.from(getCurrentContext()).inflate(R.layout.exit_fansgroup_tip, null);
				CodeTipDialog.Show(getCurrentContext(), view, false);
				view.findViewById(R.id.sure).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						actionFansGroup();
						CodeTipDialog.Dismiss();
					}
				});
				view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CodeTipDialog.Dismiss();
					}
				});
			}else{
				actionFansGroup();
			}
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.starts_headerview_first);
		leftText = (TextView)rootView.findViewById(R.id.fansgroupname);
		rightText = (TextView)rootView.findViewById(R.id.join);
	}

	private void actionFansGroup(){
		// action 0 asks to leave and 1 asks to join, chosen from the join flag as it stands before
		// the reply arrives; datas must be non-null, which onclick checks before either path can
		// reach here.
		addRequest(300078, CommonMethod.createRequestParams(new HashMap<String, Object>() { {
			put("groupId", datas.getGroupId());
			put("userId", UserInformation.getUserInfomation().getUserId());
			put("action", datas.isJoin() ? 0 : 1 );
		}}));
	}

	@Override
	public void onSuccess(MResponse mReponse) {
		super.onSuccess(mReponse);
		if(mReponse.indentify == 300078){
			// The flag flips only after the server confirms, so the sent action and the local
			// state stay in step. The count rises by one on join and falls by one on leave without
			// going below zero, e.g. 0 stays 0.
			datas.setJoin(!datas.isJoin());
			datas.setFansCount( datas.isJoin() ? datas.getFansCount() + 1 : (datas.getFansCount() > 0 ? datas.getFansCount() - 1 : 0));
			// The reply carries the card number and group name shown in the join dialog.
			RspJoinFansGroup response = (RspJoinFansGroup)getVolleyReponseData();
			if (datas.isJoin()){
				View view = LayoutInflater.from(getCurrentContext()).inflate(R.layout.indentifycard_tip_view, null);
				CodeTipDialog.Show(getCurrentContext(), view, false,2000);
				((TextView)view.findViewById(R.id.card_number)).setText("你的专属编号为:" + response.getCardNumber());
				((TextView)view.findViewById(R.id.fansgroup_name)).setText("恭喜获得身份卡:" + response.getGroupName());
				rightText.setText("-取消加入");
							
					
			}else{									
				rightText.setText(getResources().getString(R.string.join));

				
			}
			// Other views receive the updated group object, with its new flag and count, through
			// this event.
			sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionJoinFansGroup, datas));
		}
	}


	@Override
	public void initData() {

	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {

	}

	@Override
	public void loadData(Object mData, int position) {
		
	}

	/**
	 * Refreshes only the right label from the stored flag; datas must already be set or this
	 * throws.
	 */
	public void setJoinState() {
		if (datas.isJoin()) {
			rightText.setText("-取消加入");
		}else{
			rightText.setText(getResources().getString(R.string.join));
		}
	}
}
