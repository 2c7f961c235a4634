/*
 * Shows a user center from data passed in the intent, with no network request. initView binds
 * avatar, nickname and a menu grid. initData fills the grid with the userinfo_menu labels and
 * three icons, then loads the avatar and nickname from the JumpUserCenterData extra.
 */
package cn.raltetia.userinfo;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.bean.JumpUserCenterData;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.GlobalEventData;

import com.bumptech.glide.Glide;

public class UserInfoActivity extends BaseRequestActivity{
	
	
	private CircularImage userIcon;
	private JumpUserCenterData datas;
	private ImageView backgroundImage;
	private TextView nickName;
	private TextView attention;
	private TextView fans;
	
	private TextView money;
	private TextView backpack;
	private TextView store;
	
	private TextView sign;//签名
	private GridView menu;//菜单列表
	
	private CircularImage search;
	private CircularImage setting;
	
	private MenuAdapter adapter;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// TITLE_TYPE is assigned before super.onCreate so its value is already in place when the
    	// base onCreate runs.
    	TITLE_TYPE = 0;
        super.onCreate(savedInstanceState);//不显示titlebar
    }
	@Override
	public void initTitle() {
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_userinfo);
		userIcon = (CircularImage) findViewById(R.id.userIcon);
		nickName=(TextView) findViewById(R.id.nickName);
		menu = (GridView) findViewById(R.id.menu);
		// A transparent selector removes the default pressed highlight from the grid cells.
		menu.setSelector(R.color.transparent);
	}
	@Override
	public void initData() {
		adapter = new MenuAdapter(this, getResources().getStringArray(R.array.userinfo_menu),new int[]{R.drawable.menu_icon_indentify,R.drawable.menu_icon_post,R.drawable.menu_icon_channel,
				});
		menu.setAdapter(adapter);
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			// The extra is cast to JumpUserCenterData, so callers must put that type under
			// ViewDataIndentify.
			datas = (JumpUserCenterData) getIntent().getSerializableExtra(CommonIndentify.ViewDataIndentify);
			Glide.with(this).load(datas.getUserHead()).placeholder(R.drawable.kongbaiyuan).error(R.drawable.kongbaiyuan).crossFade().into(userIcon);
			nickName.setText(datas.getUserName());
		}
	}
	
	@Override
	public void getGlobalEvent(GlobalEventData data) {
	}
	
}
