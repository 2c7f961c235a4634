/*
 * Covers home. The title names the followed star and each bottom tab shows its fragment. An
 * organisation account gets its own mine tab, and the star panel's delete mode changes follows
 * only once the panel is finished. Pressing back twice exits. tab() clicks a tab, settles and
 * asserts that the fragment found under its class-name tag is visible. stars holds the store's
 * star ids so tests can pick stars by index.
 */
package cn.raltetia.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;
import backend.Host;
import cn.raltetia.shot.R;
import cymenex.FrameworkController;

import com.alibaba.fastjson.JSONObject;
import com.hd.net.response.RspQueryAllStart;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.hd.ui.UiSteps.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private Host host;
	private List<String> stars;

	@Before
	public void start() throws Exception {
		host = new Host();
		// The key set is copied into a list so stars can be taken by index, in the key set's
		// order.
		stars = new ArrayList<String>(backend.store.stars.stars.keySet());
	}

	static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.titlebar_center_text)).getText().toString();
	}

	private Fragment tab(HomeActivity home, int tab, Class<?> fragment) {
		home.findViewById(tab).performClick();
		host.settle();
		// Fragments are looked up by their class name used as the tag.
		Fragment f = home.getSupportFragmentManager().findFragmentByTag(fragment.getName());
		assertTrue(fragment.getName(), f != null && f.isVisible());
		return f;
	}

	@Test
	public void homeShowsTheFollowedStarEveryTabAndTheServersName() {
		JSONObject user = backend.store.addUser("13800000011", "secret1", 3, "Old Name");
		backend.store.stars.follow(user.getString("userId"), stars.get(1));
		Host.signedIn(user);
		// The name is changed after sign-in, so a mine tab showing it proves the tab reads the
		// backend's user rather than the sign-in copy.
		user.put("nickName", "Name From Server");
		HomeActivity home = home(host);
		assertEquals(backend.store.stars.stars.get(stars.get(1)).getString("starName"), title(home));
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(StartsFragment.class.getName()).isVisible());
		tab(home, R.id.re_consulation, ConsultationFragment.class);
		tab(home, R.id.re_find, ChannelFragment.class);
		tab(home, R.id.re_message, MessageFragment.class);
		Fragment mine = tab(home, R.id.re_mine, MineFragment.class);
		assertEquals("Name From Server", ((TextView) mine.getView().findViewById(R.id.nickName)).getText().toString());
		tab(home, R.id.re_starts, StartsFragment.class);
		assertFalse(mine.isVisible());
	}

	@Test
	public void aTabShownAgainShowsWhatItShowedFirst() {
		JSONObject user = backend.store.addUser("13800000015", "secret1", 3, "Fan Again");
		backend.store.stars.follow(user.getString("userId"), stars.get(0));
		Host.signedIn(user);
		HomeActivity home = home(host);
		Fragment starsTab = tab(home, R.id.re_starts, StartsFragment.class);
		View list = starsTab.getView().findViewById(R.id.expandablelist);
		Fragment mine = tab(home, R.id.re_mine, MineFragment.class);
		tab(home, R.id.re_consulation, ConsultationFragment.class);
		tab(home, R.id.re_mine, MineFragment.class);
		assertTrue(Host.texts(home).contains("Fan Again"));
		assertTrue(mine.getView().findViewById(R.id.nickName).isShown());
		tab(home, R.id.re_starts, StartsFragment.class);
		// The same view instance, still shown, means the stars tab kept its view rather than
		// building a new one.
		assertTrue(list == starsTab.getView().findViewById(R.id.expandablelist) && list.isShown());
	}

	@Test
	public void anOrganisationGetsItsOwnMineTab() {
		JSONObject org = backend.store.organisations.add("wb-77", "", "Org Club", stars.get(0), 1, 0);
		Host.signedIn(org);
		HomeActivity home = home(host);
		Fragment mine = tab(home, R.id.re_mine, OrganizationMineFragment.class);
		assertEquals("Org Club", ((TextView) mine.getView().findViewById(R.id.nickName)).getText().toString());
		// An organisation account never creates the plain mine fragment at all.
		assertEquals(null, home.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()));
		boolean asked44 = false;
		for (JSONObject r : backend.store.log) {
			// The organisation path must send a 300044 request and never a 300009 one.
			asked44 |= r.getIntValue("command") == 300044;
			assertTrue(r.getIntValue("command") != 300009);
		}
		assertTrue(asked44);
	}

	@Test
	public void cancellingStarsLeavesAtLeastOneAndTellsTheServer() {
		JSONObject user = backend.store.addUser("13800000012", "secret1", 3, "Fan");
		String userId = user.getString("userId");
		backend.store.stars.follow(userId, stars.get(0));
		backend.store.stars.follow(userId, stars.get(2));
		Host.signedIn(user);
		HomeActivity home = home(host);
		home.findViewById(R.id.bigIcon).performClick();
		host.settle();
		GridView grid = (GridView) home.findViewById(R.id.change_start_list);
		assertEquals(View.VISIBLE, home.findViewById(R.id.start_close_view).getVisibility());
		// Two followed stars give four grid entries.
		assertEquals(4, grid.getAdapter().getCount());
		// the last entry starts delete mode; each star's cancel icon then takes it off the list
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		host.settle();
		// Cancelling child 1 (the second star) drops the count to 3.
		grid.getChildAt(1).findViewById(R.id.select).performClick();
		host.settle();
		assertEquals(3, grid.getAdapter().getCount());
		// Cancelling the last remaining star is refused with a toast. Nothing has been sent yet,
		// so the backend still lists both follows.
		grid.getChildAt(0).findViewById(R.id.select).performClick();
		host.settle();
		assertEquals("必须选择一个明星哦~~", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(stars.get(0), stars.get(2)), backend.store.stars.followed.get(userId));
		assertEquals("完成", ((TextView) home.findViewById(R.id.titlebar_right_text)).getText().toString());
		// Tapping the 完成 button commits the change, leaving only the first star followed on the
		// backend.
		home.findViewById(R.id.rightTitleLayout).performClick();
		host.settle();
		assertEquals(Arrays.asList(stars.get(0)), backend.store.stars.followed.get(userId));
	}

	@Test
	public void closingThePanelWithPendingCancelsAsksThenPutsThemBack() {
		JSONObject user = backend.store.addUser("13800000014", "secret1", 3, "Fan");
		backend.store.stars.follow(user.getString("userId"), stars.get(0));
		backend.store.stars.follow(user.getString("userId"), stars.get(1));
		Host.signedIn(user);
		HomeActivity home = home(host);
		home.findViewById(R.id.bigIcon).performClick();
		host.settle();
		GridView grid = (GridView) home.findViewById(R.id.change_start_list);
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		// This cancels child 0, the star that was selected.
		grid.getChildAt(0).findViewById(R.id.select).performClick();
		host.settle();
		assertEquals(3, grid.getAdapter().getCount());
		// the selected star was taken off, so the one left is selected
		assertEquals(((RspQueryAllStart) grid.getAdapter().getItem(0)).getGroupId(), FrameworkController.getSelectStart().getGroupId());
		// Closing with a cancel still pending opens a confirm dialog. Pressing sure restores the
		// four entries, hides the panel and leaves both follows on the backend.
		home.findViewById(R.id.start_close_view).performClick();
		assertEquals("放弃当前操作?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.first_tp)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		host.settle();
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals(View.GONE, home.findViewById(R.id.start_close_view).getVisibility());
		assertEquals(2, backend.store.stars.followed.get(user.getString("userId")).size());
	}

	@Test
	public void backTwiceLeavesTheApp() {
		Host.signedIn(backend.store.addUser("13800000013", "secret1", 3, "Fan"));
		HomeActivity home = home(host);
		// The first back only shows a toast and leaves the activity open; the second back finishes
		// it.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
