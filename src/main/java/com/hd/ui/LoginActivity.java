/*
 * Shows a two-tab login screen with user and organization fragments, and runs a Sina Weibo sign-in
 * that ends in a backend login request. initView must run before initData, which fills the
 * fragment list, sets the pager adapter and attaches the tab strip. A Weibo sign-in goes from
 * SinaSSOOauth to the ShareSDK callback onComplete, then through UIHandler to handleMessage, then
 * to doLogin. onSuccess then stores the user and opens the next screen. In debug builds
 * SinaSSOOauth skips Weibo and calls doLogin directly with fixed values.
 */
package com.hd.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import cn.raltetia.home.HomeActivity;
import cn.raltetia.kidol.push.ClientPush;
import cn.raltetia.shot.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;
import code.volley.lay.VolleyRequest;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.hd.fragment.OrganizationLoginFragment;
import com.hd.fragment.UserLoginFragment;
import com.hd.net.response.RspLogin;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.framework.core.MResponse;

@SuppressLint("ResourceAsColor")
public class LoginActivity extends BaseRequestActivity implements Handler.Callback, PlatformActionListener {

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;
	/**
	 * Pages served by MyPagerAdapter, filled once in initData; their order must match TITLES, with
	 * index 0 the user tab and index 1 the organization tab.
	 */
	private List<android.support.v4.app.Fragment> fragments = new ArrayList<android.support.v4.app.Fragment>();

	@Override
	public void initTitle() {
		showAndHideLeftTitleBar(false);
		setTitleBarTitle(R.string.login);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_login);
		
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		// The text size is passed in pixels taken from the dimension resource, not in sp.
		tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen
				.middle_textsize));
		tabs.setTextColorResource(R.color.middle_violet_text);
		tabs.setSelectedTextColorResource(R.color.hight_violet_text);
		tabs.setIndicatorColor(getResources().getColor(R.color.hight_violet_text));
		tabs.setDividerColorResource(R.color.transparent);
		tabs.setUnderlineColorResource(R.color.dark_violet_text);
		
		pager = (ViewPager) findViewById(R.id.pager);
	}

	/**
	 * Hands out the fragments already built in the outer list instead of creating them, while the
	 * page count comes from TITLES, so the list needs at least two entries.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		private final String[] TITLES = { "用户登录", "组织登录" };

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position) {
			return fragments.get(position);
		}

	}

	@Override
	public void initData() {

		// Both fragments are built reflectively through their public no-argument constructors, and
		// both exceptions are swallowed.
		try {
			fragments.add(UserLoginFragment.class.newInstance());
			fragments.add(OrganizationLoginFragment.class.newInstance());
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		}

		adapter = new MyPagerAdapter(getSupportFragmentManager());

		pager.setAdapter(adapter);

		// 4dp converted to pixels for the current screen, e.g. 8 px at density 2.0.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		tabs.setViewPager(pager);
		// The listener goes on the strip, not the pager, because setViewPager makes the strip the
		// pager's own page-change listener and it forwards the events.
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Selecting page 1, the organization tab, hides the soft keyboard 300 ms later;
				// page 0 leaves it as it is.
				if (arg0 == 1) {
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							hideInput();
						}
					}, 300);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
	}

	/**
	 * Shows the loading dialog and queues request 300002 with the Weibo identity, always with
	 * userType 1; the reply comes back to onSuccess under the same identifier.
	 */
	private void doLogin(final String nickName, final String sinaID, final String headPic) {
		showLoadingProgressDialog();
		
		addRequest(300002,
				CommonMethod.createRequestParams(new HashMap<String, Object>() {

					{
						put("userId", sinaID);
						put("nickName", nickName);
						put("headPortrait", headPic);
						put("userType", 1);
						put("installationId",ClientPush.getIntanse().getPush_installationId());
					}
				}));
	}

	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		if (300002 == mResponse.indentify) {
			RspLogin lg = (RspLogin) getVolleyReponseData();
			UserInformation.saveUserInfomation(lg);
			// First-time accounts go to RecommendStartActivity and others to HomeActivity; finish
			// then takes the login screen off the back stack.
			if (lg.isFirstSign())
				startActivity(RecommendStartActivity.class);
			else
				startActivity(HomeActivity.class);

			finish();
		}
	}

	public void SinaSSOOauth() {

		// Debug builds skip Weibo entirely and log in with fixed test values.
		if (VolleyRequest.isDEBUG()) {
			doLogin("code", "888888881111111112", getResources().getString(R.string.picture));
		} else {
			Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			// If no platform is returned nothing happens; showUser(null) asks for the signed-in
			// user's own profile, and the answer arrives through the listener methods below.
			if (weibo != null) {
				weibo.setPlatformActionListener(this);
				weibo.showUser(null);
			}
		}
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// The result is repacked as a Message and sent through UIHandler, so doLogin runs in
		// handleMessage rather than inside this callback; what 1 marks success.
		Message msg = new Message();
		msg.what = 1;
		msg.arg2 = action;
		msg.obj = res;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform palt, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		// The error code goes in arg1 while what stays 0, so handleMessage takes no action for
		// this message.
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = palt;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		// As with errors, only arg1 is set, so handleMessage ignores a cancel.
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// res is the Weibo user map; name, id and profile_image_url must all be present, since
			// a missing key makes toString throw NullPointerException.
			HashMap<String, Object> res = (HashMap<String, Object>) msg.obj;
			doLogin(res.get("name").toString(), res.get("id").toString(), res.get("profile_image_url").toString());
			break;
		}
		return false;
	}
}
