/*
 * Tests the channel tab on home and the full-list screens opened from its group headers. The setup
 * seeds three channels owned by a second user: Talk and Photos tied to Star A, and Voices tied to
 * Star B, with types 0, 1 and 2. Each test signs the first user in through openChannels, which
 * walks from home to the tab and returns its expandable list. listed reads the texts of a refresh
 * screen's list after it settles.
 */
package cn.raltetia.home;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import backend.Backend;
import backend.Host;
import cn.raltetia.shot.R;

import com.alibaba.fastjson.JSONObject;
import com.hd.ui.ChannelTextActivity;
import com.ui.base.BaseRefreshActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.hd.ui.UiSteps.home;
import static com.hd.ui.UiSteps.settleOn;
import static com.hd.ui.UiSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChannelTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private JSONObject user;
	private Host host;

	@Before
	public void startBackend() throws Exception {
		user = backend.store.addUser("13800000001", "secret1", 3, "Fan One");
		String other = backend.store.addUser("13800000002", "secret2", 3, "Fan Two").getString("userId");
		String a = backend.store.stars.addStar("Star A").getString("groupId");
		String b = backend.store.stars.addStar("Star B").getString("groupId");
		// Only Talk is created with the final flag true, and it is the one channel the recommended
		// list is asserted to contain.
		backend.store.channels.add(other, "Talk", "all talk", 0, a, true);
		backend.store.channels.add(other, "Photos", "pictures", 1, a, false);
		backend.store.channels.add(other, "Voices", "voices", 2, b, false);
	}

	private ExpandableListView openChannels() {
		// A fresh host is made on each call, and the host field is then used by listed and the
		// tests.
		host = new Host();
		Host.signedIn(user);
		home(host).findViewById(R.id.re_find).performClick();
		host.settle();
		final ExpandableListView list = (ExpandableListView) host.current().findViewById(R.id.expandablelist);
		host.settle();
		return list;
	}

	private List<String> listed(final Activity screen, String expected) {
		// The list is read after settling so it holds what the backend answered.
		final View list = ((BaseRefreshActivity<?>) screen).getmListView();
		host.settle();
		return Host.texts(list);
	}

	@Test
	public void channelTabShowsRecommendedFansGroupsAndNewChannels() {
		List<String> shown = Host.texts(openChannels());
		// recommended (300035), fans groups by channel count (300034), newest channels first (300026)
		assertEquals(shown.toString(), 0, shown.indexOf("推荐频道"));
		// Each value is asserted at a fixed offset from its header's text: Talk two places after
		// 推荐频道, and Star A two places after 粉丝频道.
		assertEquals("Talk", shown.get(shown.indexOf("推荐频道") + 2));
		assertEquals("Star A", shown.get(shown.indexOf("粉丝频道") + 2));
		// Star A has two channels in the store, so its count line follows its name directly.
		assertEquals("频道个数:2", shown.get(shown.indexOf("Star A") + 1));
		assertTrue(shown.indexOf("Star B") > shown.indexOf("Star A"));
		List<String> newest = shown.subList(shown.indexOf("最新频道"), shown.size());
		// Voices was added last, so newest-first puts it before Photos and Talk; the > 0 check
		// keeps it after the header itself.
		assertTrue(newest.toString(), newest.indexOf("Voices") < newest.indexOf("Photos")
				&& newest.indexOf("Photos") < newest.indexOf("Talk") && newest.indexOf("Voices") > 0);
	}

	@Test
	public void groupHeadersOpenTheFullLists() {
		tapRow(openChannels(), "推荐频道");
		Activity more = settleOn(host, MoreRecommedChannelActivity.class);
		List<String> shown = listed(more, "Talk");
		assertTrue(shown.toString(), shown.contains("Talk") && !shown.contains("Photos"));
		tapRow(((BaseRefreshActivity<?>) more).getmListView().getListView(), "Talk");
		// Talk has type 0, which opens ChannelTextActivity.
		assertTrue(settleOn(host, ChannelTextActivity.class) instanceof ChannelTextActivity);

		// The first back leaves the text channel; the second leaves the recommended list and
		// returns home, whose channel list is then tapped.
		host.back();
		tapRow((ExpandableListView) host.back().findViewById(R.id.expandablelist), "粉丝频道");
		Activity fans = settleOn(host, FansChannelActivity.class);
		shown = listed(fans, "Star A");
		// On this screen Star A shows a count of 1, not the 2 shown on the tab.
		assertTrue(shown.toString(), shown.contains("Star A") && shown.contains("频道个数:1"));
		assertFalse(shown.contains("Talk"));
		tapRow(((BaseRefreshActivity<?>) fans).getmListView().getListView(), "Star A");
		final Activity star = settleOn(host, StartChannelActivity.class);
		host.settle();
		// Star A's own screen lists both channels tied to it.
		assertTrue(Host.texts(star).toString(), Host.texts(star).contains("Photos") && Host.texts(star).contains("Talk"));
	}
}
