/*
 * Tests the organisation list of a followed star and the home screen's list of followed
 * organisations, using stars the backend store already holds. home signs a user in and launches to
 * HomeActivity. openOrganisations makes the user follow a star before opening "find organisation".
 * group picks a star id by its position in the store's key order. The helpers are public static so
 * other tests can reuse them.
 */
package com.hd.ui;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Host;
import cn.raltetia.home.HomeActivity;
import cn.raltetia.shot.R;
import cn.raltetia.userinfo.OrganizationInfoActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrganizationActivityTest {

	@Rule
	public final Backend backend = Backend.forApp();

	/** From the start, signed in as user, to the home screen (settling again while the log in is still on its way). */
	public static Activity home(Host host, JSONObject user) {
		Host.signedIn(user);
		Activity screen = host.launch();
		assertTrue(screen.getClass().getName(), screen instanceof HomeActivity);
		return screen;
	}

	/** From the start as user, who follows the star of groupId: the home screen's "find organisation". */
	public static Activity openOrganisations(Backend backend, Host host, JSONObject user, String groupId) {
		backend.store.stars.follow(user.getString("userId"), groupId);
		home(host, user).findViewById(R.id.find_organization).performClick();
		return host.settle();
	}

	/** The groupId of the i-th star the backend holds. */
	public static String group(Backend backend, int i) {
		// Copies the star keys in the map's iteration order. An index at or past the number of
		// stars throws.
		return new ArrayList<String>(backend.store.stars.stars.keySet()).get(i);
	}

	@Test
	public void listsTheOrganisationsOfTheGroupAndOpensOne() {
		String g1 = group(backend, 0), g2 = group(backend, 1);
		backend.store.organisations.add("org1", "pw123456", "Fan Club", g1, 1, 0);
		backend.store.organisations.add("org2", "pw123456", "Other Club", g2, 1, 0);
		// Only org3 is given a fan (id "42"), so "粉丝数:1" can only come from Star Club.
		JSONObject org3 = backend.store.organisations.add("org3", "pw123456", "Star Club", g1, 1, 0);
		backend.store.organisations.orgs.get(org3.getString("userId")).fans.add("42");
		JSONObject fan = backend.store.addUser("fan1", "pw123456", 3, "Fan One");
		Host host = new Host();
		Activity screen = openOrganisations(backend, host, fan, g1);
		assertTrue(screen.getClass().getName(), screen instanceof OrganizationActivity);
		List<String> texts = Host.texts(screen);
		assertTrue(texts.toString(), texts.contains("Fan Club") && texts.contains("Star Club") && texts.contains("粉丝数:1"));
		// Other Club belongs to the second star, which the fan does not follow.
		assertTrue(texts.toString(), !texts.contains("Other Club"));
		ListView list = ((OrganizationActivity) screen).getmListView().getListView();
		// Row 1 is asserted to open Star Club.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity info = host.settle();
		assertTrue(info.getClass().getName(), info instanceof OrganizationInfoActivity);
		assertEquals("Star Club", ((TextView) info.findViewById(R.id.nickName)).getText().toString());
		// The info screen shows the fan count with a space, while the list uses a colon.
		assertEquals("粉丝数 1", ((TextView) info.findViewById(R.id.fans)).getText().toString());
	}

	@Test
	public void homeListsTheFollowedOrganisationsWithTodaysPosts() {
		String g1 = group(backend, 0);
		backend.store.organisations.add("org1", "pw123456", "Fan Club", g1, 1, 0);
		JSONObject org2 = backend.store.organisations.add("org2", "pw123456", "Star Club", g1, 1, 0);
		JSONObject fan = backend.store.addUser("fan1", "pw123456", 3, "Fan One");
		// The fan follows the star, but is a fan only of org2.
		backend.store.organisations.orgs.get(org2.getString("userId")).fans.add(fan.getString("userId"));
		// The post's author is the organisation's userId, and it has no channel. This post is
		// counted as today's new post.
		backend.store.posts.add(org2.getString("userId"), null, 0, "Org news", "Come along");
		backend.store.stars.follow(fan.getString("userId"), g1);
		List<String> texts = Host.texts(home(new Host(), fan));
		assertTrue(texts.toString(), texts.contains("Star Club") && texts.contains("今日新帖:1"));
		// Fan Club shares the same star but is absent, because the user is not its fan.
		assertTrue(texts.toString(), !texts.contains("Fan Club"));
	}
}
