/*
 * Lets the user pick a channel type from a grid, enter a title and description, confirm in a tip
 * dialog and send a create request with identifier 300030. The grid listener keeps at most one
 * cell checked. The create button finds that cell, stores its index in the shared field position
 * and validates the text fields before calling dialogshow. position then picks the tip text and is
 * sent as topicScope. fansgroupId, read from the intent in initData, sets the groupId sent for
 * users whose type is not 1. It also decides whether onSuccess opens the channel screen or
 * broadcasts the new channel.
 */
package com.hd.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltetia.home.StartChannelActivity;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.adapter.CreateChannelAdapter;
import com.code.tip.dialog.CodeTipDialog;
import com.hd.net.response.RspMostChannel;
import com.hd.net.response.RspMyChannel;
import com.hd.net.response.RspMyChannelSignal;
import com.hd.widget.CheckControl;
import com.hd.widget.MyGridView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

/***
 * 创建频道页面
 */
public class CreateChannelActivity extends BaseRequestActivity
{

	private MyGridView type_list;
	private CreateChannelAdapter adapter;
	
	/**
	 * Indexed by the checked grid position, so grid cell i must describe the type whose warning
	 * sits at index i; four texts cover indices 0 to 3.
	 */
	private final List<String> channelTips = new ArrayList<String>()
	{

		{
			add("你将创建的是纯文字频道在此频道中，只允许发文字，频道一旦创建，将不能进行任何修改，你确定创建吗？");
			add("你将创建的是图片频道在此频道中，可以发图片及文字，也可以只发图片，频道一旦创建，将不能进行任何修改，你确定创建吗？");
			add("你将创建的是语音频道在此频道中，可以发语音及文字，也可以只发语音，频道一旦创建，将不能进行任何修改，你确定创建吗？");
			add("你将创建的是动图频道在此频道中，可以发动图及文字，也可以只发动图，频道一旦创建，将不能进行任何修改，你确定创建吗？");
		}
	};

	@Override
	public void initTitle()
	{
		setTitleBarTitle(R.string.create_channel);
		showAndHideRightTitleBar(false);
		setTitleBarLeftImageAndListener(R.drawable.btn_back, new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
	}

	@Override
	public void initView()
	{
		setContentView(R.layout.activity_create_channel);
		type_list = (MyGridView) findViewById(R.id.type_list);
		type_list.setOnItemClickListener(lister);
		
		channel_title=(EditText)findViewById(R.id.channel_title);
		introduction=(EditText)findViewById(R.id.introduction);
		create_channel=(Button)findViewById(R.id.create_channel);
		create_channel.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				// position is reset to -1 on each pass and kept only on a break, so it ends as the
				// first checked child's index, or -1 when none is checked.
				for (int i = 0; i < type_list.getChildCount(); i++)
				{
					position=-1;
					if (((CheckControl)type_list.getChildAt(i)).isChecked())
					{
							position=i;
							break;
					}
				}
				// Checks run in order type, description, title, and only the first failure is
				// shown; e.g. a type chosen with description and title both blank only shows the
				// description toast.
				if (position<0)
				{
					ToastUtils.showShortWithPositon("请选择频道类型", Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				}else
				{
					// Trimming makes whitespace-only input count as empty, but the request later
					// sends the untrimmed text.
					if (introduction.getText().toString().trim().length()>0)
					{
						if (channel_title.getText().toString().trim().length()>0)
						{
							dialogshow();
						}else
						{
							ToastUtils.showShortWithPositon("请添加频道标题", Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
						}
					}else
					{
						ToastUtils.showShortWithPositon("请添加频道描述", Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					}
					
				}
				
			}
		});
		
		
	}
	private Button create_channel;
	private EditText channel_title,introduction;

	/**
	 * Tapping a checked cell unchecks it, so no cell may be checked. Tapping an unchecked cell
	 * checks it and clears all others; e.g. with cell 0 checked, tapping cell 2 leaves only cell 2
	 * checked.
	 */
	private AdapterView.OnItemClickListener lister = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
		{
			if (((CheckControl)arg1).isChecked())
			{
				((CheckControl)arg1).setCheck(false);
			}else
			{
				for (int i = 0; i < type_list.getChildCount(); i++)
				{
					if (i!=arg2)
					{
						((CheckControl)type_list.getChildAt(i)).setCheck(false);
					}else
					{
						((CheckControl)type_list.getChildAt(i)).setCheck(true);
					}
				}
			}
			
		}
	};
	
	
	/**
	 * Expects position to already hold a valid index from the create button, since it selects the
	 * warning text; the second tip line is blanked.
	 */
	public void dialogshow()
	{
		View view = LayoutInflater.from(this).inflate(R.layout.exit_fansgroup_tip, null);
		TextView sure = (TextView) view.findViewById(R.id.sure);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		((TextView) view.findViewById(R.id.first_tp)).setText(channelTips.get(position));
		((TextView) view.findViewById(R.id.second_tp)).setText("");
		sure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showLoadingProgressDialog();
				// The dialog closes right after the request is queued, while the loading dialog
				// stays up until the response arrives. For user type 1 the group comes from the
				// stored user info; otherwise fansgroupId is sent, which is "" when the intent
				// carried no extra.
				addRequest(300030, CommonMethod.createRequestParams(new HashMap<String, Object>()
				{
					{
						put("userId", UserInformation.getUserInfomation().getUserId());
						put("topicDesc", introduction.getText().toString());
						if (UserInformation.getUserInfomation().getUserType() == 1) {
							put("groupId", UserInformation.getUserInfomation().getGroupId());
						} else {
							put("groupId", fansgroupId);
						}
						put("topicScope", position);
						put("topicName", channel_title.getText().toString());
					}
				}));
				CodeTipDialog.Dismiss();
			}

		});
		cancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				CodeTipDialog.Dismiss();
			}
		});
		CodeTipDialog.Show(this, view, false);
	}
	
	/**
	 * -1 means no type chosen; only the create button's scan sets it.
	 */
	int position = -1;
	
	@Override
	public void onSuccess(MResponse mResponse)
	{
		super.onSuccess(mResponse);
		// Only the create response is handled. With a fan-group id, a RspMostChannel carrying just
		// that id opens StartChannelActivity; otherwise the response body is cast to
		// RspMyChannelSignal and broadcast as a list item. Both paths then ask for a user-info
		// refresh and close the screen.
		if (300030 == mResponse.getIndentify()) {
			ToastUtils.showShort("创建成功~");
			if (!CommonMethod.StringIsNullOrEmpty(fansgroupId)) {
				RspMostChannel data = new RspMostChannel();
				data.setGroupId(fansgroupId);
				Intent intent_1 = new Intent(this, StartChannelActivity.class);
				intent_1.putExtra(CommonIndentify.ViewDataIndentify, data);
				startActivity(intent_1);
			} else {
				RspMyChannelSignal channel_signal = (RspMyChannelSignal) getVolleyReponseData();
				sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionCreateChannelSuccess, changeData(channel_signal)));
			}
			
			sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionUpdateUserInfomation, 0));
			finish();
		}
	}

	/**
	 * Copies the response fields into the list model; nickname and head portrait come from the
	 * logged-in user instead, because the creator is the current user.
	 */
	private RspMyChannel changeData(RspMyChannelSignal sdata)
	{
		RspMyChannel data = new RspMyChannel();
		data.setDegreeOfHeat(sdata.getDegreeOfHeat());
		data.setTopicScope(sdata.getTopicScope());
		data.setUserId(sdata.getUserId());
		data.setTopicId(sdata.getTopicId());
		data.setCreateDate(sdata.getCreateDate());
		data.setUpdateDate(sdata.getUpdateDate());
		data.setTopicDesc(sdata.getTopicDesc());
		data.setNickName(UserInformation.getUserInfomation().getNickName());
		data.setTopicName(sdata.getTopicName());
		data.setHeadPortrait(UserInformation.getUserInfomation().getHeadPortrait());
		return data;
	}

	/**
	 * Stays "" unless initData finds intent extras.
	 */
	String fansgroupId = "";
	
	@Override
	public void getGlobalEvent(GlobalEventData data)
	{

	}

	@Override
	public void initData()
	{
		// Both checks are needed because an activity started without extras has a null extras
		// bundle.
		if (getIntent() != null && getIntent().getExtras() != null) {
			fansgroupId = getIntent().getExtras().getString(CommonIndentify.ViewDataIndentify);
		}
		// Uses type_list, so initView must have run before this.
		adapter=new CreateChannelAdapter(CommonMethod.getData(4), this);
		type_list.setAdapter(adapter);
	}

	
	/**
	 * Marks the method for Otto bus delivery; the event is only passed on to the base class.
	 */
	@Subscribe
	@Override
	public void reveiceGlobalEvent(GlobalEventData globalEventData)
	{
		super.reveiceGlobalEvent(globalEventData);
	}
}
