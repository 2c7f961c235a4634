/*
 * Draws once on the lucky screen, reached through a punch-in at an organisation of a star the user
 * follows and of which the user is a fan. One draw must put one ticket in the user's backpack,
 * lower the remaining pool by one, and show a dialog naming the prize. A second draw is refused
 * with a toast and adds no ticket. total sums a pool's counts, and find searches the dialog's view
 * tree for the congratulation text.
 */
package com.hd.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Host;
import cn.raltetia.shot.R;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LuckyTest {

	@Rule
	public final Backend backend = Backend.forApp();

	/**
	 * Adds up all counts in the pool map, for example {1:3, 2:2} gives 5. The keys are ignored.
	 */
	private static int total(Map<Integer, Integer> counts) {
		int n = 0;
		for (int c : counts.values())
			n += c;
		return n;
	}

	/**
	 * Depth-first search returning the first TextView, in child order, whose text starts with
	 * "恭喜". It returns null when no such view exists.
	 */
	private static View find(View v) {
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("恭喜"))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (find(((ViewGroup) v).getChildAt(i)) != null)
				return find(((ViewGroup) v).getChildAt(i));
		return null;
	}

	@Test
	public void aDrawWinsATicketAndLowersWhatIsLeft() {
		JSONObject user = backend.store.addUser("13800000003", "secret3", 3, "fan");
		String userId = user.getString("userId");
		String group = backend.store.stars.addStar("星一").getString("groupId");
		backend.store.stars.follow(userId, group);
		JSONObject org = backend.store.organisations.add("org1", "pw123456", "Fan Club", group, 1, 0);
		// Makes the user a fan of the organisation directly in the store.
		backend.store.organisations.orgs.get(org.getString("userId")).fans.add(userId);
		Host host = new Host();
		Host.signedIn(user);
		Activity home = host.launch();
		// the organisations of the star, the organisation, its punch-in, which opens the draw
		home.findViewById(R.id.find_organization).performClick();
		ListView orgs = ((OrganizationActivity) host.settle()).getmListView().getListView();
		// Taps the first row, which is the only organisation of this star.
		orgs.performItemClick(orgs.getChildAt(0), 0, 0);
		host.settle().findViewById(R.id.punch).performClick();
		Activity screen = host.settle();
		assertTrue(screen.getClass().getName(), screen instanceof LuckyActivity);
		// The pool is read once the draw screen is open, as the baseline for the one-ticket drop.
		int before = total(backend.store.places.pools.get(userId));

		screen.findViewById(R.id.id_start_btn).performClick();
		host.settle();
		List<JSONObject> backpack = backend.store.centre.backpacks.get(userId);
		assertEquals(1, backpack.size());
		assertEquals(before - 1, total(backend.store.places.pools.get(userId)));
		// The prize text is taken from the latest dialog's decor view.
		String prize = ((TextView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView())).getText().toString();
		// The dialog names the won ticket in angle brackets.
		assertTrue(prize, prize.contains("<" + backpack.get(0).getString("tickName") + ">"));

		screen.findViewById(R.id.id_start_btn).performClick();
		host.settle();
		// The second tap is refused, and the backpack still holds one ticket.
		assertEquals("已经抽过奖了,再打卡一次可以再拼一次RP~~", ShadowToast.getTextOfLatestToast());
		assertEquals(1, backpack.size());
	}
}
