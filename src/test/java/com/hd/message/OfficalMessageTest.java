/*
 * Follows an official pushed message from the message tab to its web page. The test drives the
 * page's script bridge: a "jump" action opens a second page with the given URL, and "exit" closes
 * it. It then presses back on the first page, which must return to the official message screen.
 */
package com.hd.message;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import backend.Backend;
import backend.Host;
import cn.raltetia.home.HomeActivity;
import cn.raltetia.home.PageSteps;
import cn.raltetia.kidol.push.PushSteps;
import cn.raltetia.shot.R;

import com.hd.ui.WebViewWithVideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfficalMessageTest {

	@Rule
	public final Backend backend = Backend.forApp();

	@Test
	public void anOfficalMessageOpensItsPageWhichTalksToTheApp() throws Exception {
		Host host = new Host();
		HomeActivity home = PushSteps.home(backend, host);
		// Delivers an official message whose link is the page loaded later.
		PushSteps.push(1, 1, "官方", "看看新视频", "http://media.example/v1.html");
		home.findViewById(R.id.re_message).performClick();
		host.settle();
		ListView list = (ListView) home.findViewById(R.id.message_list);
		// Position 1, the second row of the message list, opens the official messages; the
		// adapter's own id is passed.
		list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
		Activity screen = host.settle();
		assertTrue(String.valueOf(screen), screen instanceof OfficalMessageActivity);
		assertTrue(Host.texts(screen).toString(), Host.texts(screen).contains("看看新视频"));

		ListView messages = (ListView) screen.findViewById(R.id.list);
		((android.view.ViewGroup) messages.getChildAt(0).findViewById(R.id.content_lay)).getChildAt(0).performClick();
		screen = host.settle();
		assertTrue(String.valueOf(screen), screen instanceof WebViewWithVideoActivity);
		WebView web = (WebView) screen.findViewById(R.id.video_webview);
		// shadowOf(web) shows which URL the web view last loaded.
		assertEquals("http://media.example/v1.html", shadowOf(web).getLastLoadedUrl());

		// the page's script: a jump opens another page, exit closes it
		PageSteps.call(web, "ExchangeData", "{\"action\":\"jump\",\"data\":\"{\\\"title\\\":\\\"下一页\\\",\\\"url\\\":\\\"http://media.example/v2.html\\\"}\"}");
		Activity next = host.settle();
		// The jump must open a new web screen, not reuse the current one.
		assertTrue(String.valueOf(next), next instanceof WebViewWithVideoActivity && next != screen);
		web = (WebView) next.findViewById(R.id.video_webview);
		assertEquals("http://media.example/v2.html", shadowOf(web).getLastLoadedUrl());
		PageSteps.call(web, "ExchangeData", "{\"action\":\"exit\"}");
		// The exit action closes the second page, leaving the first on top.
		assertTrue(host.settle() == screen);
		// the back key closes the page
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(String.valueOf(host.current()), host.settle() instanceof OfficalMessageActivity);
	}
}
