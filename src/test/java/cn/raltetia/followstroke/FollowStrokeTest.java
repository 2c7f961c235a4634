/*
 * Tests the trip calendar reached from home by a fan who follows one star. The test checks that
 * the screen asks the backend for that star's trips and lists today's line. It also checks that
 * tapping today's day cell fills and shows a tip panel. dayCell and find locate the cell by
 * walking the month pager's page in view for a clickable TextView whose text is the day number.
 */
package cn.raltetia.followstroke;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import backend.Host;
import cn.raltetia.shot.R;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FollowStrokeTest {

	@Rule
	public final Backend backend = Backend.forApp();

	/** The clickable day cell with this number on the month page in view. */
	private static View dayCell(Activity screen, int day) {
		// The page in view is the child whose left edge equals the pager's scroll offset; null
		// comes back if none matches.
		ViewPager pager = (ViewPager) screen.findViewById(R.id.mcv_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == pager.getScrollX())
				return find(page, String.valueOf(day));
		}
		return null;
	}

	private static View find(View v, String text) {
		// Depth-first search in which the first match in child order wins. Only TextViews with
		// click listeners count, so labels with the same number but no listener are skipped.
		if (v instanceof TextView && v.hasOnClickListeners() && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void aPickedDateShowsThatDaysTrips() {
		JSONObject user = backend.store.addUser("13800000002", "secret2", 3, "fan");
		String g1 = backend.store.stars.addStar("星一").getString("groupId");
		backend.store.stars.follow(user.getString("userId"), g1);
		Host host = new Host();
		Host.signedIn(user);
		Activity home = host.launch();
		Calendar c = Calendar.getInstance();
		// day always falls in 1..28, so it exists in every month; on the 30th, for example, 30 %
		// 28 + 1 = 3.
		int month = c.get(Calendar.MONTH) + 1, day = c.get(Calendar.DAY_OF_MONTH) % 28 + 1;
		String date = String.format("%d-%02d-%02d ", c.get(Calendar.YEAR), month, day);
		backend.store.places.addTrip(g1, date + "10:00:00", "机场接机", 1);
		backend.store.places.addTrip(g1, date + "19:30:00", "演唱会", 0);
		// This trip belongs to a group the user does not follow.
		backend.store.places.addTrip("other", date + "09:00:00", "别的明星", 1);
		c.add(Calendar.MONTH, -1);
		// %tF formats the calendar as yyyy-MM-dd, giving a trip exactly one month earlier.
		backend.store.places.addTrip(g1, String.format("%tF 10:00:00", c), "上个月的", 1);

		home.findViewById(R.id.traval).performClick();
		Activity screen = host.settle();
		assertTrue(screen instanceof FollowStrokeActivity);
		String asked = null;
		// The last logged 300013 request wins, and its categoryId must be the followed star's
		// group id.
		for (JSONObject request : backend.store.log)
			if ("300013".equals(request.getString("command")))
				asked = request.getJSONObject("object").getString("categoryId");
		assertEquals(g1, asked);
		ViewGroup lines = (ViewGroup) screen.findViewById(R.id.travelContentsView);
		// The list holds one line: the followed star's 10:00 trip, shown as the unpadded month-day
		// and its title.
		assertEquals(1, lines.getChildCount());
		assertEquals(month + "-" + day + " 机场接机", ((TextView) lines.getChildAt(0)).getText().toString());

		View tip = screen.findViewById(R.id.tip_lay);
		assertEquals(View.GONE, tip.getVisibility());
		dayCell(screen, day).performClick();
		assertEquals(View.VISIBLE, tip.getVisibility());
		// The tip holds both of the chosen day's trips for the followed star, joined by a blank
		// line; the other star's trip is left out.
		assertEquals("机场接机\n\n演唱会", ((TextView) screen.findViewById(R.id.tip_text)).getText().toString());
	}
}
