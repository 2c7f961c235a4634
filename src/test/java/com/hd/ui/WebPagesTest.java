/*
 * Drives the shop, exchange-progress and plain web page screens. The shop test checks the loaded
 * addresses, which end in the user's id. It calls the page bridge method callJavaFunction as a
 * page would: a foreign uid gives an error toast, and the user's own uid opens the progress
 * screen. There the test sends what the served page's button sends. This is refused while the user
 * is in no fans group. Once the user is added, a confirm dialog appears and loads the group page,
 * whose heading is the star's group name.
 */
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

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

		// PageSteps.call runs the named bridge method with this JSON string; its uid does not
		// match the signed-in user.
		PageSteps.call(shop, "callJavaFunction", "{\"uid\":\"someone-else\"}");
		host.settle();
		assertEquals("出错啦,请联系我们~", ShadowToast.getTextOfLatestToast());
		PageSteps.call(shop, "callJavaFunction", "{\"uid\":\"" + userId + "\"}");
		screen = host.settle();
		assertTrue(String.valueOf(screen), screen instanceof ExchangeProgressActivity);
		WebView progress = (WebView) screen.findViewById(R.id.web_view);
		assertEquals("http://nodeapi.fanapp.example:9000/lofti/kpshop/gift/process/" + userId, shadowOf(progress).getLastLoadedUrl());

		// The argument is taken from the page the backend serves at the progress address, so the
		// test sends what that page's button would send.
		PageSteps.call(progress, "callJavaFunction", served(shadowOf(progress).getLastLoadedUrl()));
		host.settle();
		assertEquals("请先加入粉丝团~", ShadowToast.getTextOfLatestToast());
		JSONObject star = backend.store.stars.stars.values().iterator().next();
		// Adding the user to the first star's members is what turns the refusal into the
		// confirming dialog.
		backend.store.stars.membersOf(star.getString("groupId")).add(userId);
		PageSteps.call(progress, "callJavaFunction", served(shadowOf(progress).getLastLoadedUrl()));
		host.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		host.settle();
		String groupPage = shadowOf(progress).getLastLoadedUrl();
		assertEquals("http://nodeapi.fanapp.example:9000/lofti/kpshop/gift/process/" + userId + "/" + star.getString("groupId"),
				groupPage);
		assertTrue(page(groupPage).contains("<h1>" + star.getString("groupName") + "</h1>"));
	}

	/** The page that the backend serves at this address. */
	private String page(String url) throws Exception {
		// The page is looked up by the URL's host and path only; port and query play no part.
		return new String(backend.store.news.page(new URL(url).getHost(), new URL(url).getPath()), "UTF-8");
	}

	/** What the served page's button sends to the app. */
	private String served(String url) throws Exception {
		String page = page(url);
		// Captures the argument of JSON.stringify in the button's onclick attribute; the greedy .*
		// runs to the last closing match on that line, as . does not cross newlines.
		Matcher m = Pattern.compile("callJavaFunction\\(JSON.stringify\\((.*)\\)\\)\"").matcher(page);
		assertTrue(page, m.find());
		// &amp; is undone last so that &amp;quot; becomes &quot; and not a bare quote.
		return m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	@Test
	public void aWebPageLoadsItsAddressUnderItsTitle() {
		WebViewBean bean = new WebViewBean();
		bean.setTitle("活动说明");
		bean.setUrl("http://nodeapi.fanapp.example:9000/lofti/api/news/1");
		Intent intent = new Intent(Host.app(), WebViewActivity.class).putExtra(CommonIndentify.ViewDataIndentify, bean);
		Activity screen = new Host().start(intent);
		// The page's WebView is taken as the first child of the x5_Parent frame.
		WebView page = (WebView) ((FrameLayout) screen.findViewById(R.id.x5_Parent)).getChildAt(0);
		assertEquals(bean.getUrl(), shadowOf(page).getLastLoadedUrl());
		assertTrue(Host.texts(screen).toString(), Host.texts(screen).contains("活动说明"));
	}
}
