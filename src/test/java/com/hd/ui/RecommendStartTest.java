/*
 * Drives the star-choosing screen under Robolectric against the backend rule. One test follows a
 * star first, opens the screen through the home grid and saves through the title button. It then
 * checks that the saved choice reaches both the backend's follow list and the home grid. The other
 * test opens the screen directly and checks that confirming with nothing chosen is refused with a
 * toast and sends no command 300083. Each test gets a fresh Host and a signed-in user from start.
 */
package com.hd.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import backend.Backend;
import backend.Host;
import cn.raltetia.home.HomeActivity;
import cn.raltetia.shot.R;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.hd.ui.UiSteps.row;
import static com.hd.ui.UiSteps.settleOn;
import static com.hd.ui.UiSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecommendStartTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private Host host;
	private JSONObject user;
	/**
	 * Star ids in the key order of the backend's star map; name(i) and the expected follow list
	 * both index into it, so indexes 0, 1 and 2 name the same stars throughout a test.
	 */
	private List<String> stars;

	@Before
	public void start() throws Exception {
		host = new Host();
		user = backend.store.addUser("13800000031", "secret1", 3, "Fan");
		stars = new ArrayList<String>(backend.store.stars.stars.keySet());
		// Marks the user as signed in before any activity starts, so the screens launched
		// afterwards find a session.
		Host.signedIn(user);
	}

	private String name(int star) {
		return backend.store.stars.stars.get(stars.get(star)).getString("starName");
	}

	/**
	 * A row counts as chosen when its select view is VISIBLE; row fails the test if no row on
	 * screen shows the name.
	 */
	private static boolean checked(GridView grid, String name) {
		return row(grid, name).findViewById(R.id.select).getVisibility() == View.VISIBLE;
	}

	@Test
	public void aStarAddedFromHomeIsFollowedAfterwards() {
		String userId = user.getString("userId");
		backend.store.stars.follow(userId, stars.get(0));
		Activity home = UiSteps.home(host);
		home.findViewById(R.id.bigIcon).performClick();
		host.settle();
		GridView mine = (GridView) home.findViewById(R.id.change_start_list);
		// Clicks the grid's second child at position and id 1; settleOn below fails unless this
		// opens RecommendStartActivity.
		mine.performItemClick(mine.getChildAt(1), 1, 1);
		final Activity choose = settleOn(host, RecommendStartActivity.class);
		final GridView grid = (GridView) choose.findViewById(R.id.list);
		host.settle();
		assertTrue(Host.texts(grid).containsAll(Arrays.asList(name(0), name(1), name(2))));
		// a star followed already stays chosen
		tapRow(grid, name(0));
		tapRow(grid, name(2));
		// Star 0 was followed before the screen opened and is still chosen after the tap, while
		// star 1, never tapped, stays unchosen.
		assertTrue(checked(grid, name(0)) && checked(grid, name(2)) && !checked(grid, name(1)));
		choose.findViewById(R.id.rightTitleLayout).performClick();
		final Activity after = settleOn(host, HomeActivity.class);
		// The follow list is compared as an ordered list, star 0 then star 2 in the order of
		// stars.
		assertEquals(Arrays.asList(stars.get(0), stars.get(2)), backend.store.stars.followed.get(userId));
		final GridView followed = (GridView) after.findViewById(R.id.change_start_list);
		after.findViewById(R.id.bigIcon).performClick();
		host.settle();
		assertTrue(Host.texts(followed).toString(), Host.texts(followed).containsAll(Arrays.asList(name(0), name(2))));
	}

	@Test
	public void afterRegisteringAStarMustBeChosen() {
		Activity choose = host.start(new Intent(Host.app(), RecommendStartActivity.class));
		GridView grid = (GridView) choose.findViewById(R.id.list);
		host.settle();
		// Opened with a bare intent, the screen hides its left title button, so the user cannot
		// leave without choosing.
		assertEquals(View.GONE, choose.findViewById(R.id.leftTitleLayout).getVisibility());
		choose.findViewById(R.id.rightTitleLayout).performClick();
		host.settle();
		assertEquals("必须要选择一个明星哦！", ShadowToast.getTextOfLatestToast());
		// Every logged request is checked, so no command 300083 went out for the empty choice.
		for (JSONObject r : backend.store.log)
			assertTrue(r.getIntValue("command") != 300083);
	}
}
