/*
 * Splash screen that fades its root view in over two seconds and then routes the user. When the
 * saved version code differs from the installed one, it records a first login, opens the guide,
 * clears the chat table and seeds a welcome message. Otherwise a missing saved user id sends the
 * user to login, and a saved one triggers login request 300002. A successful reply saves the
 * returned user and opens the home screen, while any error falls back to login.
 */
package cn.raltetia.kidol;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.raltetia.home.HomeActivity;
import cn.raltetia.kidol.push.ClientPush;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserConfig;
import code.common.method.UserInformation;

import com.sellevia.chat.ChatMessage;
import com.sellevia.chat.ChatType;
import com.sellevia.chat.MessageManager;
import com.hd.net.response.RspLogin;
import com.hd.ui.LoginActivity;

import java.util.HashMap;
import java.util.List;

import cymenex.framework.core.MResponse;

/**
 * 启动页面
 *
 */
public class AppStart extends BaseRequestActivity {

	@Override
	public void initTitle() {		
		
	}

	@Override
	protected void onCreate(Bundle mSavedInstanceState) {
		// Assigned before super.onCreate so the value is already in place while the base creation
		// runs.
		TITLE_TYPE = 0;
		super.onCreate(mSavedInstanceState);
		
	}
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_appstart);
	}
	
	/**
	 * Adds the welcome chat from user "admin" only when no stored message already has that user
	 * id, so repeated calls do not add it twice.
	 */
	private void initChat(){
		List<ChatMessage> message = MessageManager.getinstance(getApplicationContext()).QueryAllData();
		Boolean exit = false;
		for(ChatMessage  result : message){
			if(result.getUserId().equals("admin")){
				exit = true;
				break;				
			}
		}
		if(!exit){
			ChatMessage chat = new ChatMessage();
			chat.setChatContent("星果团队欢迎您的到来,有什么不懂或不满问题可以随意在这里建议或吐槽,星果团队会在第一时间给你回复~");
			chat.setCount(0);
			chat.setNotifyId(10000);
			chat.setUserId("admin");
			chat.setCreateDate(CommonMethod.getCurrentDateString()); 
			chat.setNickName("小果");
			chat.setChatType(ChatType.USER_QUESTION);
			chat.setHeadPortrait(CommonMethod.getLogoFilePath());
			chat.setReceiveUser(UserInformation.getUserInfomation().getUserId());
			MessageManager.getinstance(getApplicationContext()).UpdateData(chat);
		}
	}
	
	@Override
	public void initData() {
		View root  = findViewById( R.id.start);
		AlphaAnimation animation = new AlphaAnimation(0.3f,1.0f);
		animation.setDuration(2000); 
		root.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}

			@Override
			public void onAnimationEnd(Animation arg0) {

				// checkVersion runs here, its result is stored and then read back at once, so the
				// flag reflects this launch.
				UserConfig.getinstance( AppStart.this ).putBoolean("UserConfig.firstLogin", checkVersion());
				
				if( UserConfig.getinstance( AppStart.this ).getBoolean("UserConfig.firstLogin", false) ){
					startActivity(GuideActivity.class);
					// The chat table is cleared before the welcome message is seeded.
					MessageManager.getinstance( AppStart.this ).dropTable();
					initChat();
					AppStart.this.finish();
				}else{
					if(CommonMethod.StringIsNullOrEmpty(UserInformation.getUserInfomation().getUserId()) || CommonMethod.StringIsNullOrEmpty(UserInformation.getUserInfomation().getUserId())){
						startActivity(LoginActivity.class);
						finish();
					}else{
						// Logs in again with the stored credentials and push installation id; for
						// user type 1 the user name is also sent as userId.
						addRequest(300002, CommonMethod.createRequestParams(new HashMap<String, Object>() {{
							put("userName",UserInformation.getUserInfomation().getUserName());
							put("nickName",UserInformation.getUserInfomation().getNickName());
							put("userType",UserInformation.getUserInfomation().getUserType());
							put("userPassword", UserInformation.getUserInfomation().getUserPassword());	
							put("installationId", ClientPush.getIntanse().getPush_installationId());
							if (UserInformation.getUserInfomation().getUserType() == 1) {
								put("userId",UserInformation.getUserInfomation().getUserName());
							}
						}}));
					}
				} 

			}
		});
	}

	@Override
	public void onSuccess(MResponse mReponse) {
		super.onSuccess(mReponse);
		// Only the login request is handled; the returned user replaces the stored one before home
		// opens.
		if( 300002 == mReponse.indentify){
			UserInformation.saveUserInfomation((RspLogin)getVolleyReponseData());
			startActivity(HomeActivity.class);
			finish();
		}
	}
	
	@Override
	public void onError(MResponse mReponse) {
		// Any request error, including a failed login, sends the user to the login screen.
		super.onError(mReponse);
		startActivity(LoginActivity.class);
		finish();
	}
	
	/**
	 * Returns true when the saved version code is 0 or differs from the installed one, and saves
	 * the installed code so the next launch of the same build returns false. E.g. saved 0,
	 * installed 5: it saves 5 and returns true, and on the next start 5 equals 5, so it returns
	 * false.
	 */
	public boolean checkVersion(){
		PackageInfo pinfo = null;               
		PackageManager pm = getPackageManager();
		try {
			pinfo = pm.getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}       
		int versionCode = UserConfig.getinstance( this ).getInt("UserConfig.versionCode"); 
		boolean isFirstLogin = false;
		if( 0 == versionCode || versionCode !=pinfo.versionCode ){
			UserConfig.getinstance( this ).save("UserConfig.versionCode", pinfo.versionCode); 
			isFirstLogin =true; 
		}    
		return isFirstLogin;
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		
	}
	
}
