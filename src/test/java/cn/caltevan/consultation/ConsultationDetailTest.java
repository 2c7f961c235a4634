/*
 * Robolectric test of the news detail screen against the fake backend. It opens a news item from
 * home and feeds the page's JavaScript bridge an ExchangeData message with the item's state. It
 * checks that the like button toggles the test user in the backend's like set and that translate
 * sends the page a script calling tranlateCurrentData. Last, it checks that a jumpUserCenter
 * message opens that user's profile screen.
 */
package cn.caltevan.consultation;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import backend.Backend;
import backend.Host;
import cn.raltetia.home.HomeActivity;
import cn.raltetia.home.PageSteps;
import cn.raltetia.shot.R;
import code.common.method.CommonIndentify;
import cn.raltetia.userinfo.OthersInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultationDetailTest {

	@Rule
	public final Backend backend = Backend.forApp();

	@Test
	public void aNewsItemIsLikedTranslatedAndLeadsToItsWriter() throws Exception {
		Host host = new Host();
		HomeActivity home = PageSteps.home(backend, host);
		Activity screen = PageSteps.openNews(backend, host, home);
		WebView page = (WebView) ((FrameLayout) screen.findViewById(R.id.x5_Parent)).getChildAt(0);
		String newsId = backend.store.news.items.get(0).getString("newsId");
		String userId = backend.store.users.get(PageSteps.USER).getString("userId");

		// Page state is sent before any click; the first like click must then add the user and the
		// second must remove them.
		PageSteps.call(page, "ExchangeData", "{\"action\":\"giveNewsDetailPrams\",\"data\":\"{\\\"isTranslate\\\":0,\\\"isLiked\\\":-1}\"}");
		screen.findViewById(R.id.titlebar_like).performClick();
		host.settle();
		Set<String> likers = backend.store.news.likes.get(newsId);
		assertTrue(String.valueOf(likers), likers.contains(userId));
		screen.findViewById(R.id.titlebar_like).performClick();
		host.settle();
		assertTrue(String.valueOf(likers), !likers.contains(userId));

		screen.findViewById(R.id.titlebar_translate).performClick();
		host.settle();
		assertTrue(shadowOf(page).getLastEvaluatedJavascript(),
				shadowOf(page).getLastEvaluatedJavascript().contains("tranlateCurrentData"));

		PageSteps.call(page, "ExchangeData", "{\"action\":\"jumpUserCenter\",\"data\":\"{\\\"userId\\\":\\\"" + userId
				+ "\\\",\\\"userName\\\":\\\"Reader\\\",\\\"userIdentity\\\":0}\"}");
		// settle returns the activity now in front, which must be the profile screen carrying the
		// user id as its extra.
		screen = host.settle();
		assertTrue(String.valueOf(screen), screen instanceof OthersInfoActivity);
		assertEquals(userId, screen.getIntent().getStringExtra(CommonIndentify.ViewDataIndentify));
	}
}
