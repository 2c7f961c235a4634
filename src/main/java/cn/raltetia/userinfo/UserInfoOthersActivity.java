/*
 * Shows another user's profile with the same layout and request flow as OthersInfoActivity. The
 * intent's user id is sent as request 300009, and the reply fills avatar, background and nickname
 * and is kept in datas. The reply handler first checks that the activity still exists, and both
 * images use the launcher icon while loading and on failure.
 */
package cn.raltetia.userinfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;

import com.bumptech.glide.Glide;
import com.hd.net.response.RspUserInfomation;

import java.util.HashMap;

import cymenex.framework.core.MResponse;

public class UserInfoOthersActivity extends BaseRequestActivity implements View.OnClickListener{
	
	
	private CircularImage userIcon;
	
	private ImageView backgroundImage;
	private TextView nickName;
	private LinearLayout center_lay;
	private TextView attention;
	private TextView fans;
	private RelativeLayout menu_post;
	private RelativeLayout menu_channel;
	
	private TextView money;
	private TextView backpack;
	private TextView store;
	
	private TextView sign;//签名
	private GridView menu;//菜单列表
	
	private CircularImage search;
	private CircularImage setting;
	/**
	 * Stays null until a reply is shown; onClick ignores every click while it is null.
	 */
	private RspUserInfomation datas;
	
	private MenuAdapter adapter;
	private String userId;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	@Override
	public void initTitle() {
		// The back arrow finishes this activity.
		setTitleBarLeftImageAndListener(R.drawable.btn_back, new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				finish();
			}
		});
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_userinfo_others);
		userIcon = (CircularImage) findViewById(R.id.userIcon);
		backgroundImage=(ImageView)findViewById(R.id.backgroundImage);
		nickName=(TextView) findViewById(R.id.nickName);
		menu_post=(RelativeLayout)findViewById(R.id.menu_post);
		menu_channel=(RelativeLayout)findViewById(R.id.menu_channel);
		menu_post.setOnClickListener(this);
		menu_channel.setOnClickListener(this);
		backgroundImage.setOnClickListener(this);
		userIcon.setOnClickListener(this);
	}
	@Override
	public void initData() {
		// Without extras nothing is requested. Otherwise the user id string under
		// ViewDataIndentify is sent, with a loading dialog shown first.
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			userId = getIntent().getExtras().getString(CommonIndentify.ViewDataIndentify);
			showLoadingProgressDialog();
			addRequest(300009,CommonMethod.createRequestParams(new HashMap<String, Object>(){{
				put("userId",userId);
			}}));
		}
	}
	
	@Override
	public void getGlobalEvent(GlobalEventData data) {
	}
	/**
	 * The annotation silences lint's new-API warning for isDestroyed.
	 */
	@SuppressLint("NewApi") @Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		// A reply that arrives after destruction is dropped and datas stays null, since Glide
		// refuses to start a load for a destroyed activity.
		if(!isDestroyed()){
			RspUserInfomation rb = (RspUserInfomation)getVolleyReponseData();
			Glide.with(this).load(rb.getHeadPortrait()).placeholder(R.drawable.ic_launcher)
			.error(R.drawable.ic_launcher).crossFade().into(userIcon);
			Glide.with(this).load(rb.getCenterBackground()).placeholder(R.drawable.ic_launcher)
			.error(R.drawable.ic_launcher).crossFade().into(backgroundImage);
			nickName.setText(rb.getNickName());
			datas = rb;
		}
	}
	@Override
	public void onClick(View paramView) {
		if(datas!=null){
			switch (paramView.getId()) {

			default:
				break;
			}
		}
	}
}
