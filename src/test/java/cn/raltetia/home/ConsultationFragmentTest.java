/*
 * Tests the news tab. The home web view loads the news list, and opening an item shows its detail
 * page with the user's id appended. A jumpUserCenter message sent to the web view's ExchangeData
 * bridge opens the named user's profile. PageSteps supplies the signed-in home, the news step and
 * the bridge call.
 */
package cn.raltetia.home;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import backend.Backend;
import backend.Host;
import cn.caltevan.consultation.ConsultationDetailActivity;
import cn.raltetia.shot.R;
import cn.raltetia.userinfo.UserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultationFragmentTest {

	@Rule
	public final Backend backend = Backend.forApp();

	@Test
	public void theNewsPageOpensANewsItem() throws Exception {
		Host host = new Host();
		HomeActivity home = PageSteps.home(backend, host);
		Activity screen = PageSteps.openNews(backend, host, home);
		assertEquals("http://nodeapi.example:9000/lofti/api/kpnews", shadowOf(PageSteps.newsView(home)).getLastLoadedUrl());
		assertTrue(String.valueOf(screen), screen instanceof ConsultationDetailActivity);
		WebView page = (WebView) ((FrameLayout) screen.findViewById(R.id.x5_Parent)).getChildAt(0);
		String userId = backend.store.users.get(PageSteps.USER).getString("userId");
		// The detail URL is the news path plus the first stored item's newsId, followed by a
		// user_id query with the signed-in user's id.
		String url = "http://nodeapi.fanapp.example:9000/lofti/api/news/" + backend.store.news.items.get(0).getString("newsId");
		assertEquals(url + "?user_id=" + userId, shadowOf(page).getLastLoadedUrl());

		host.back();
		// The message's data field is itself a JSON string, hence the double escaping; the profile
		// screen must show the userName it carries.
		PageSteps.call(PageSteps.newsView(home), "ExchangeData",
				"{\"action\":\"jumpUserCenter\",\"data\":\"{\\\"userName\\\":\\\"Writer\\\"}\"}");
		screen = host.settle();
		assertTrue(String.valueOf(screen), screen instanceof UserInfoActivity);
		assertTrue(Host.texts(screen).contains("Writer"));
	}
}
