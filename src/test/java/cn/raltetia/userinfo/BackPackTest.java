/*
 * Robolectric tests for the backpack screen, run against a fake backend rule. Each test seeds one
 * ticket for the user added in startBackend, then reaches the backpack from the "mine" tab through
 * openBackPack. It taps the ticket in the grid and checks screen text, toasts and the backend
 * store. openBackPack sets the shared host and home fields, so it must run before use, host.settle
 * or host.back in a test.
 */
package cn.raltetia.userinfo;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;
import backend.Host;
import cn.raltetia.home.MineSteps;
import cn.raltetia.shot.R;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackPackTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private JSONObject user;
	private String userId;
	private Host host;
	private Activity home;

	@Before
	public void startBackend() throws Exception {
		// A fresh user is added before each test, and later steps read this same JSONObject. The
		// money test expects its "bean" value to change after a ticket is used.
		user = backend.store.addUser("13800000002", "secret2", 3, "Fan Two");
		userId = user.getString("userId");
	}

	/** From the start, signed in: the "mine" tab, then "my backpack". */
	private Activity openBackPack() {
		// A new Host is made on each opening; host.settle returns whichever activity is on top
		// once pending work has run.
		host = new Host();
		home = MineSteps.openMine(host, user);
		home.findViewById(R.id.backpack).performClick();
		return host.settle();
	}

	private static GridView grid(Activity pack) {
		return (GridView) pack.findViewById(R.id.packList);
	}

	/** Taps a ticket of the backpack and then "use now". */
	private void use(Activity pack, int position) {
		// A null view and id 0 are passed because only the position picks the ticket. The
		// assertion fails early if the detail panel offers no "use now" button.
		grid(pack).performItemClick(null, position, 0);
		assertEquals(View.VISIBLE, pack.findViewById(R.id.use_now).getVisibility());
		pack.findViewById(R.id.use_now).performClick();
	}

	@Test
	public void aMoneyTicketIsUsedAndLeavesTheBackPack() {
		backend.store.centre.addTicket(userId, 31, "豆币券", 3, 2, 50, "兑换豆币");
		Activity pack = openBackPack();
		assertTrue(pack instanceof MyBackPackActivity);
		assertEquals(1, grid(pack).getAdapter().getCount());
		grid(pack).performItemClick(null, 0, 0);
		assertEquals("豆币券", ((TextView) pack.findViewById(R.id.detail_type)).getText().toString());
		// The ticket was seeded with a count of 2, which the detail shows as "x2".
		assertEquals("x2", ((TextView) pack.findViewById(R.id.detail_count)).getText().toString());
		use(pack, 0);
		// Settling lets the exchange request finish before the toast, the grid and the user's
		// beans are checked.
		host.settle();
		assertEquals("兑换成功~~", ShadowToast.getTextOfLatestToast());
		assertEquals(0, grid(pack).getAdapter().getCount());
		assertEquals(100, user.getIntValue("bean"));
		// the user centre asks for the profile again and shows the new beans
		assertTrue(host.back() == home);
		assertEquals("100", ((TextView) home.findViewById(R.id.money)).getText().toString());
	}

	@Test
	public void anAlbumTicketAsksForAnAlbum() {
		backend.store.centre.addTicket(userId, 51, "专辑兑换券", 5, 1, 0, "兑换一张专辑");
		Activity pack = openBackPack();
		// An album ticket does not exchange at once: "use now" leads to an exchange form.
		use(pack, 0);
		Activity exchange = host.settle();
		assertTrue(String.valueOf(exchange), exchange instanceof ExchangeAlbumActivity);
		assertEquals("专辑兑换券", ((TextView) exchange.findViewById(R.id.detail_type)).getText().toString());
		((EditText) exchange.findViewById(R.id.start_name)).setText("Star A");
		((EditText) exchange.findViewById(R.id.album_name)).setText("First Album");
		exchange.findViewById(R.id.use_now).performClick();
		// Submitting the form closes it and returns to the same backpack instance.
		assertTrue(host.settle() == pack);
		assertEquals("兑换成功~~", ShadowToast.getTextOfLatestToast());
		JSONObject order = backend.store.centre.albumOrders.get(0);
		assertEquals("Star A", order.getString("starName"));
		assertEquals("First Album", order.getString("albumName"));
		// the used ticket is gone when the backpack is opened again
		host.back();
		// The backpack is opened again from home, so the grid count comes from a fresh load.
		home.findViewById(R.id.backpack).performClick();
		assertEquals(0, grid(host.settle()).getAdapter().getCount());
	}

	@Test
	public void albumExchangeNeedsStarAndAlbumNames() {
		backend.store.centre.addTicket(userId, 51, "专辑兑换券", 5, 1, 0, "兑换一张专辑");
		use(openBackPack(), 0);
		Activity exchange = host.settle();
		// The log size is recorded so the check at the end proves that neither refused tap sent a
		// request.
		int sent = backend.store.log.size();
		exchange.findViewById(R.id.use_now).performClick();
		assertEquals("请填写明星名字", ShadowToast.getTextOfLatestToast());
		((EditText) exchange.findViewById(R.id.start_name)).setText("Star A");
		exchange.findViewById(R.id.use_now).performClick();
		assertEquals("请填写专辑名字", ShadowToast.getTextOfLatestToast());
		// Settling first means any request queued by the taps would already be in the log.
		host.settle();
		assertEquals(sent, backend.store.log.size());
	}

	@Test
	public void ticketsForTheSpotAreShownWithoutUseAndBackClosesTheDetail() {
		// A ticket of this kind shows its detail but no "use now" button.
		backend.store.centre.addTicket(userId, 11, "现场门票", 1, 1, 0, "凭票入场");
		Activity pack = openBackPack();
		grid(pack).performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, pack.findViewById(R.id.voucher_detail).getVisibility());
		assertEquals(View.GONE, pack.findViewById(R.id.use_now).getVisibility());
		// The back key closes only the detail panel; the check after it confirms the backpack
		// stays the current screen.
		pack.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, pack.findViewById(R.id.voucher_detail).getVisibility());
		assertTrue(host.settle() == pack);
	}
}
