/*
 * Tests the message tab. After one push the list holds two rows, one of them showing the pushed
 * text. Swiping a row left and tapping the first button of its menu removes that text from the
 * list. The chat database is left with a single stored chat.
 */
package cn.raltetia.home;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import backend.Backend;
import backend.Host;
import cn.raltetia.kidol.push.PushSteps;
import cn.raltetia.shot.R;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.sellevia.chat.DatabaseHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

	@Rule
	public final Backend backend = Backend.forApp();

	@Test
	public void listsStoredMessagesAndDeletesASwipedOne() throws Exception {
		Host host = new Host();
		HomeActivity home = PushSteps.home(backend, host);
		PushSteps.push(1, 0, "官方", "新活动上线了", "77");
		home.findViewById(R.id.re_message).performClick();
		host.settle();
		ListView list = (ListView) home.findViewById(R.id.message_list);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(Host.texts(home).toString(), Host.texts(home).contains("新活动上线了"));

		// Row 1 is taken as the row to delete, and its text must vanish afterwards.
		SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(1);
		swipeLeft(list, row);
		host.settle();
		((ViewGroup) row.getMenuView()).getChildAt(0).performClick();
		host.settle();
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(Host.texts(home).toString(), !Host.texts(home).contains("新活动上线了"));
		// The deletion reaches the chat database too, leaving one stored chat.
		assertEquals(1, OpenHelperManager.getHelper(home, DatabaseHelper.class).getChatDao().queryForAll().size());
	}

	private static void swipeLeft(ListView list, ViewGroup row) {
		// The touch starts 10px from the right edge at the row's vertical middle. It moves left by
		// width/12 every 10ms for ten steps and lifts at 10/12 of the width; on a 480px list, for
		// example, x goes 470, 430, … 70.
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * list.getWidth() / 12f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - list.getWidth() * 10 / 12f, y, 0));
	}
}
