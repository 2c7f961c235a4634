/*
 * Three pushes are delivered through PushSteps' broadcast, but only the first one produces a
 * notification. That notification's content intent targets HomeActivity. Handing that intent to
 * the running home through onNewIntent shows the message list with the pushed text.
 */
package cn.raltetia.kidol.push;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import backend.Backend;
import backend.Host;
import cn.raltetia.home.HomeActivity;
import cn.raltetia.shot.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomReceiverTest {

	@Rule
	public final Backend backend = Backend.forApp();

	@Test
	public void aPushIsStoredNotifiedAndOpensTheMessageList() {
		Host host = new Host();
		HomeActivity home = PushSteps.home(backend, host);
		// The arguments are chatType, officalType, sender nickname, content and postId; this one
		// has chat type 3 and non-empty content.
		PushSteps.push(3, 0, "小明", "回复了你的帖子", "55");
		// an empty message and a notice for organisations only are dropped
		PushSteps.push(3, 0, "小红", "", "56");
		PushSteps.push(4, 0, "主办方", "有新的粉丝", "");

		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification shows that the two dropped pushes added none.
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("回复了你的帖子", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
		// getSavedIntent returns the intent wrapped in the notification's PendingIntent.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());

		// HomeActivity is on top, so the notification's intent reaches it as a new intent
		new Instrumentation().callActivityOnNewIntent(home, open);
		host.settle();
		assertTrue(home.findViewById(R.id.message_list).isShown());
		// The pushed text is listed, so the push was stored as well as notified.
		assertTrue(Host.texts(home).toString(), Host.texts(home).contains("回复了你的帖子"));
	}
}
