package com.hd.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import backend.Backend;
import backend.Host;
import cn.raltetia.bean.WebViewBean;
import cn.raltetia.home.HomeActivity;
import cn.raltetia.home.PageSteps;
import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	@Rule
	public final Backend backend = Backend.forApp();

	@Test
	public void theShopLeadsToTheExchangeProgress() throws Exception {
		Host host = new Host();
		HomeActivity home = PageSteps.home(backend, host);
		String userId = backend.store.users.get(PageSteps.USER).getString("userId");
		home.findViewById(R.id.re_mine).performClick();
		host.settle();
		home.findViewById(R.id.store).performClick();
		Activity screen = host.settle();
		assertTrue(String.valueOf(screen), screen instanceof IntegralExchangeActivity);
		WebView shop = (WebView) screen.findViewById(R.id.web_view);
		assertEquals("http://nodeapi.fanapp.example:9000/lofti/kpshop/gift/" + userId, shadowOf(shop).getLastLoadedUrl());

		PageSteps.call(shop, "callJavaFunction", "{\"uid\":\"someone-else\"}");
		host.settle();
		assertEquals("出错啦,请联系我们~", ShadowToast.getTextOfLatestToast());
		PageSteps.call(shop, "callJavaFunction", "{\"uid\":\"" + userId + "\"}");
		screen = host.settle();
		assertTrue(String.valueOf(screen), screen instanceof ExchangeProgressActivity);
		WebView progress = (WebView) screen.findViewById(R.id.web_view);
		assertEquals("http://nodeapi.fanapp.example:9000/lofti/kpshop/gift/process/" + userId, shadowOf(progress).getLastLoadedUrl());

		PageSteps.call(progress, "callJavaFunction", "{\"uid\":\"" + userId + "\",\"categoryList\":[]}");
		host.settle();
		assertEquals("请先加入粉丝团~", ShadowToast.getTextOfLatestToast());
		PageSteps.call(progress, "callJavaFunction", "{\"uid\":\"" + userId
				+ "\",\"categoryList\":[{\"category_id\":\"7\",\"category_name\":\"星光团\"}]}");
		host.settle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aWebPageLoadsItsAddressUnderItsTitle() {
		WebViewBean bean = new WebViewBean();
		bean.setTitle("活动说明");
		bean.setUrl("http://nodeapi.fanapp.example:9000/lofti/api/news/1");
		Intent intent = new Intent(Host.app(), WebViewActivity.class).putExtra(CommonIndentify.ViewDataIndentify, bean);
		Activity screen = new Host().start(intent);
		WebView page = (WebView) ((FrameLayout) screen.findViewById(R.id.x5_Parent)).getChildAt(0);
		assertEquals(bean.getUrl(), shadowOf(page).getLastLoadedUrl());
		assertTrue(Host.texts(screen).toString(), Host.texts(screen).contains("活动说明"));
	}
}
