/*
 * Post editor with a title field, a content field and a BaiDuControl widget that supplies voice
 * path, voice time and pictures. Tapping "发帖" checks the title and then the content, builds a
 * local RspFansGroupDynamic marked NEEDUPLOAD, broadcasts it with ActionStartSendPost and closes.
 * The back button and the hardware back key both open a confirm dialog instead of leaving at once.
 * On an ActionSendPostToServer event, getGlobalEvent joins the map values into a comma-separated
 * picture string and sends request 300049 with the field contents and the control's voice data.
 */
package com.hd.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.code.tip.dialog.CodeTipDialog;
import com.hd.net.response.RspFansGroupDynamic;
import com.hd.widget.BaiDuControl;

import java.util.HashMap;
import java.util.Map;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

public class SendPostRawActivity extends BaseRequestActivity implements
		View.OnClickListener {

	private BaiDuControl baidu_control;
	private TextView clear;
	private EditText post_title;

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			int length = post_title.getText().toString().length();

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	private EditText post_content;
	/**
	 * Shared by both fields: each time one gains focus it becomes the BaiDuControl's target and
	 * the control is reset with false; the id switch takes no action for either field.
	 */
	private View.OnFocusChangeListener focusChange = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				baidu_control.setFoucsView((EditText) v);
				baidu_control.resetView(false);
			}
			switch (v.getId()) {
			case R.id.post_title:
				break;
			case R.id.post_content:
				break;
			}
		}
	};

	
	/**
	 * Builds a local copy of the post from the fields, the control and the stored user info, with
	 * likes and recommendation zeroed and topic type 3, the same type the 300049 request sends.
	 */
	private RspFansGroupDynamic createLocatePost() {
		RspFansGroupDynamic rb = new RspFansGroupDynamic();
		rb.setAudioAddress(baidu_control.getVoicePath());
		rb.setAudioTime(baidu_control.getVoiceTime());
		rb.setContentState(CommonMethod.ContentState.NEEDUPLOAD);
		rb.setCreateDate(CommonMethod.getCurrentDateString());
		rb.setHeadPortrait(UserInformation.getUserInfomation().getHeadPortrait());
		rb.setIsRecommend(0);
		rb.setLikeCount(0);
		rb.setLikeRelation(0);
		rb.setNickName(UserInformation.getUserInfomation().getNickName());
		rb.setTopicDesc(post_content.getText().toString());
		rb.setTopicName(post_title.getText().toString());
		rb.setTopicPics(baidu_control.getPictures());
		rb.setTopicType(3);
		rb.setUserId(UserInformation.getUserInfomation().getUserId());
		return rb;
	}
	@Override
	public void initTitle() {
		setTitleBarTitle("编辑帖子");
		setTitleBarRightTextAndListener("发帖", false, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title is checked before the content, so with both empty only the title toast
				// shows; the post is broadcast only when both are non-empty.
				if (CommonMethod.StringIsNullOrEmpty(post_title.getText()
						.toString()))
					ToastUtils.showShort("请填写帖子标题~~");
				else if (CommonMethod.StringIsNullOrEmpty(post_content.getText()
						.toString()))
					ToastUtils.showShort("添加一些内容吧~~");
				else {
					sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionStartSendPost,createLocatePost()));
					finish();
				}
			}
		});
		setTitleBarLeftImageAndListener(R.drawable.btn_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogshow();
			}
		});
	}
	/**
	 * Reuses the exit_fansgroup_tip layout and overwrites its two text lines; "sure" closes the
	 * editor and the dialog, "cancel" only closes the dialog.
	 */
	public void dialogshow(){
		View view = LayoutInflater.from(this).inflate(R.layout.exit_fansgroup_tip, null);
		TextView sure = (TextView) view.findViewById(R.id.sure);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		TextView t1 = (TextView)view.findViewById(R.id.first_tp);
		t1.setText("放弃本次发帖？");
		TextView t2 = (TextView)view.findViewById(R.id.second_tp);
		t2.setText("");
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				CodeTipDialog.Dismiss();
				
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CodeTipDialog.Dismiss();
				
			}
		});
		CodeTipDialog.Show(this, view,false);
		
	}
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event){
	     boolean ret;  
	     switch(keyCode){    
	          case KeyEvent.KEYCODE_BACK:  
	              //弹出框提示用户是否退出   
	                  dialogshow();
	                  ret = true;  
	              break;  
	          default:     
	              ret = super.onKeyDown(keyCode, event);  
	              break;    
	      }  
	      return ret;  
	  } 
	/**
	 * Comma-joined picture values for the 300049 request, reset to empty on each send event.
	 */
	String picStr = "";
	@Override
	public void initView() {
		setContentView(R.layout.activity_sendpostraw);
		post_title = (EditText) findViewById(R.id.post_title);
		post_content = (EditText) findViewById(R.id.post_content);
		baidu_control = (BaiDuControl) findViewById(R.id.baidu_control);
		// Set before any focus event so the control has a target even if the user never touches a
		// field.
		baidu_control.setFoucsView(post_title);
		post_title.setOnFocusChangeListener(focusChange);
		post_content.setOnFocusChangeListener(focusChange);
		post_title.addTextChangedListener(watcher);
	}

	/**
	 * Makes the field focusable in touch mode before asking for focus; for the two post fields
	 * this also triggers focusChange and retargets the control.
	 */
	public void needFoucuse(EditText view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public void initData() {
	}
	@Override
	public void getGlobalEvent(GlobalEventData data) {
		if(SelleViaBroadCast.ActionSendPostToServer.equals(data.getIndentify())){
			Map<String,String> datas = (Map<String,String>)data.getData();
			picStr = "";
			// Values are joined in keySet order with a trailing comma that is then cut, for
			// example values a and b give "a,b,", then "a,b"; an empty map leaves "".
			for(String key:datas.keySet()){
				picStr+=datas.get(key)+",";
			}
			if(picStr.endsWith(","))
				picStr = picStr.substring(0,picStr.length()-1);
			addRequest(300049, CommonMethod.createRequestParams(new HashMap<String, Object>(){
				{
					put("topicName", post_title.getText().toString());
					put("topicDescr", post_content.getText().toString());
					put("audioAddress", baidu_control.getVoicePath());
					put("audioTime", baidu_control.getVoiceTime());
					put("topicPics", picStr);
					// Sent as a top-level post: the parent id is empty and the group comes from
					// the stored user info.
					put("parentTopicId", "");
					put("group_id", UserInformation.getUserInfomation().getGroupId());
					put("userId", UserInformation.getUserInfomation().getUserId());
					put("topicType", 3);
				}
			}));
		}
	}
	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

}
