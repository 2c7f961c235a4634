/*
 * Shows another user's profile. initData reads the user id from the launching intent and requests
 * that user's information. onSuccess fills avatar, background and nickname and keeps the response.
 * Click handlers then open that user's posts or channels, passing the kept response. Clicks do
 * nothing until the response has arrived, since each branch needs it.
 */
package cn.raltetia.userinfo;

import android.content.Intent;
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

public class OthersInfoActivity extends BaseRequestActivity implements View.OnClickListener{
	
	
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
	 * Set only by onSuccess, so it also serves as the loaded flag that onClick checks.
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
		// The back arrow in the title bar closes this screen.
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
		// Without extras no request is made and the screen stays empty. With extras, the string
		// under ViewDataIndentify is sent as userId and a loading dialog is shown.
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
	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		// Every success is read as RspUserInfomation, since 300009 is the only request this class
		// issues. Each image uses the same drawable while loading and on failure.
		RspUserInfomation rb = (RspUserInfomation)getVolleyReponseData();
		Glide.with(this).load(rb.getHeadPortrait()).placeholder(R.drawable.kongbaiyuan)
		.error(R.drawable.kongbaiyuan).crossFade().into(userIcon);
		Glide.with(this).load(rb.getCenterBackground()).placeholder(R.drawable.bg_user)
		.error(R.drawable.bg_user).crossFade().into(backgroundImage);
		nickName.setText(rb.getNickName());
		datas = rb;
	}
	@Override
	public void onClick(View paramView) {
		if(datas!=null){
			switch (paramView.getId()) {
			case R.id.menu_post: 
				if(datas!=null){
					Intent t = new Intent(this,CommonPostActivity.class);
					// The whole response is passed as the extra, so RspUserInfomation has to be
					// Serializable or Parcelable for putExtra to accept it.
					t.putExtra(CommonIndentify.ViewDataIndentify, datas);
					startActivity(t);
				}
				break;
			case R.id.menu_channel:
				if(datas!=null){
					Intent t = new Intent(this,MyChannelActivity.class);
					t.putExtra(CommonIndentify.ViewDataIndentify, datas);
					startActivity(t);
				}
				break;

			default:
				break;
			}
		}
	}
}
