/*
 * Tests for an organisation's info page, opened from its group's list of organisations. They cover
 * following, unfollowing, the daily punch-in that leads to the lucky draw, and undoing a punch the
 * server refuses. The backend's Org record is held in a field, and its fans set and punches map
 * are changed directly to put the server in a state the page has not loaded. The sent helper
 * counts logged requests by command number to prove that refused taps sent nothing.
 */
package cn.raltetia.userinfo;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Host;
import backend.Organisations;
import cn.raltetia.shot.R;

import com.alibaba.fastjson.JSONObject;
import com.hd.ui.LuckyActivity;
import com.hd.ui.OrganizationActivity;
import com.hd.ui.OrganizationActivityTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrganizationInfoTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private Host host;
	/**
	 * The backend's own record; the tests both read and change it.
	 */
	private Organisations.Org org;

	@Before
	public void start() throws Exception {
		JSONObject user = backend.store.organisations.add("org1", "pw123456", "Fan Club", OrganizationActivityTest.group(backend, 0), 1, 0);
		org = backend.store.organisations.orgs.get(user.getString("userId"));
		host = new Host();
	}

	/** The organisation's page, opened from the group's list of organisations as user. */
	private Activity openInfo(JSONObject user) {
		// openOrganisations shows the group's organisation list as this user, and click then opens
		// its first row.
		return click((OrganizationActivity) OrganizationActivityTest.openOrganisations(backend, host, user, org.groupId));
	}

	private Activity click(OrganizationActivity list) {
		ListView view = list.getmListView().getListView();
		// The first laid-out row is passed as the clicked view along with position 0.
		view.performItemClick(view.getChildAt(0), 0, 0);
		return host.settle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private int sent(int command) {
		int n = 0;
		for (JSONObject r : backend.store.log)
			if (r.getIntValue("command") == command)
				n++;
		return n;
	}

	@Test
	public void aFanFollowsPunchesInAndGetsTheLuckyDraw() {
		JSONObject fan = backend.store.addUser("fan1", "pw123456", 3, "Fan One");
		// A post with no channel and a channel in the organisation's group; the page is expected
		// to list both.
		backend.store.posts.add(org.userId, null, 0, "Org news", "Come along");
		backend.store.channels.add(org.userId, "Org channel", "Talk here", 0, org.groupId, false);
		Activity info = openInfo(fan);
		List<String> texts = Host.texts(info);
		assertTrue(texts.toString(), texts.contains("Org news") && texts.contains("Org channel"));
		assertEquals("关注", text(info, R.id.attention));
		// Before following, the punch button only prompts to follow first.
		assertEquals("关注后可打卡", text(info, R.id.punch));
		info.findViewById(R.id.attention).performClick();
		host.settle();
		assertTrue(org.fans.contains(fan.getString("userId")));
		assertEquals("已关注", text(info, R.id.attention));
		assertEquals("粉丝数 1", text(info, R.id.fans));
		assertEquals("打卡", text(info, R.id.punch));
		info.findViewById(R.id.punch).performClick();
		// A punch opens the lucky draw, and the backend stores today's date for this fan.
		assertTrue(host.settle() instanceof LuckyActivity);
		assertEquals(LocalDate.now(), org.punches.get(fan.getString("userId")));
		assertEquals("今日打卡人数:1", text(info, R.id.sign_count));
		assertEquals("已打卡", text(info, R.id.punch));
	}

	@Test
	public void unfollowingLeavesTheFans() {
		JSONObject fan = backend.store.addUser("fan1", "pw123456", 3, "Fan One");
		// The fan already follows in the backend before the page loads, so it opens in the
		// followed state.
		org.fans.add(fan.getString("userId"));
		Activity info = openInfo(fan);
		assertEquals("已关注", text(info, R.id.attention));
		assertEquals("打卡", text(info, R.id.punch));
		info.findViewById(R.id.attention).performClick();
		host.settle();
		assertFalse(org.fans.contains(fan.getString("userId")));
		assertEquals("粉丝数 0", text(info, R.id.fans));
		assertEquals("关注后可打卡", text(info, R.id.punch));
	}

	@Test
	public void punchingIsRefusedUnlessFollowingAndOnceADay() {
		JSONObject fan = backend.store.addUser("fan1", "pw123456", 3, "Fan One");
		Activity info = openInfo(fan);
		info.findViewById(R.id.punch).performClick();
		// A fan who does not follow gets the same toast as one who has already punched in.
		assertEquals("今天已经打过卡啦~~", ShadowToast.getTextOfLatestToast());
		org.fans.add(fan.getString("userId"));
		org.punches.put(fan.getString("userId"), LocalDate.now());
		// The backend state is changed behind the page, so going back and reopening loads it.
		info = click((OrganizationActivity) host.back());
		assertEquals("已打卡", text(info, R.id.punch));
		info.findViewById(R.id.punch).performClick();
		host.settle();
		// No request with command 300048, the punch the tests count, was sent.
		assertEquals(0, sent(300048));
		assertEquals("今天已经打过卡啦~~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPunchInTheServerRefusesIsUndone() {
		JSONObject fan = backend.store.addUser("fan1", "pw123456", 3, "Fan One");
		org.fans.add(fan.getString("userId"));
		Activity info = openInfo(fan);
		// The punch is stored after the page loaded, so the page still offers "打卡" and the server
		// will refuse.
		org.punches.put(fan.getString("userId"), LocalDate.now());
		info.findViewById(R.id.punch).performClick();
		// The count rises before the reply comes back.
		assertEquals("今日打卡人数:1", text(info, R.id.sign_count));
		assertTrue(host.settle() instanceof OrganizationInfoActivity);
		assertEquals("打卡", text(info, R.id.punch));
		// Once the refusal arrives, no lucky draw opens and both the label and the count go back.
		assertEquals("今日打卡人数:0", text(info, R.id.sign_count));
		// any other refusal is undone too
		org.fans.remove(fan.getString("userId"));
		info.findViewById(R.id.punch).performClick();
		host.settle();
		assertEquals("打卡", text(info, R.id.punch));
		assertEquals("今日打卡人数:0", text(info, R.id.sign_count));
	}

	@Test
	public void anOrganisationCanNeitherFollowNorPunchIn() {
		// A second organisation in another group views the first one's page.
		JSONObject other = backend.store.organisations.add("org2", "pw123456", "Other Club", OrganizationActivityTest.group(backend, 1), 1, 0);
		Activity info = openInfo(other);
		info.findViewById(R.id.attention).performClick();
		assertEquals("组织不能关注哦~~", ShadowToast.getTextOfLatestToast());
		info.findViewById(R.id.punch).performClick();
		assertEquals("组织不能打卡哦~~", ShadowToast.getTextOfLatestToast());
		host.settle();
		// Both taps are refused in the app: no follow or punch request is sent and the fans set is
		// unchanged.
		assertEquals(0, sent(300047) + sent(300048));
		assertFalse(org.fans.contains(other.getString("userId")));
	}
}
