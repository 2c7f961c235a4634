/*
 * Checks that the first item of the user centre menu opens the identity-card list with both seeded
 * cards. Tapping a card opens a dialog with its "NO."-prefixed number and fan group name, while
 * tapping the footer row below the cards opens nothing.
 */
package cn.raltetia.userinfo;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Host;
import cn.raltetia.home.MineSteps;
import cn.raltetia.shot.R;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndentifyCardTest {

	@Rule
	public final Backend backend = Backend.forApp();

	@Test
	public void myCardsAreListedFromTheMenuAndACardShowsItsNumber() {
		JSONObject user = backend.store.addUser("13800000003", "secret3", 3, "Fan Three");
		backend.store.centre.addCard(user.getString("userId"), "g1", "Star A fans", "Star A", "");
		JSONObject second = backend.store.centre.addCard(user.getString("userId"), "g2", "Star B fans", "Star B", "");
		Host host = new Host();
		Activity home = MineSteps.openMine(host, user);
		GridView menu = (GridView) home.findViewById(R.id.menu);
		// Position 0 of the menu grid is the identity-card entry.
		menu.performItemClick(null, 0, 0);
		Activity cards = host.settle();
		assertTrue(String.valueOf(cards), cards instanceof MyIndentifyCardActivity);
		assertTrue(Host.texts(cards).containsAll(java.util.Arrays.asList("我的身份卡", "Star A", "Star B")));
		// getmListView returns a wrapper; getListView gives the inner ListView whose rows are
		// tapped.
		ListView list = ((MyIndentifyCardActivity) cards).getmListView().getListView();
		// Position 1 is the second card added, so the dialog must show the "Star B fans" card.
		list.performItemClick(null, 1, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("NO." + second.getString("cardNumber"), ((TextView) dialog.findViewById(R.id.card_number)).getText().toString());
		assertEquals("Star B fans", ((TextView) dialog.findViewById(R.id.fans_group_name)).getText().toString());
		// the footer below the cards opens nothing
		dialog.dismiss();
		// Position 2 lies past the two cards and is the footer.
		list.performItemClick(null, 2, 0);
		// The latest dialog is still the dismissed one, so the footer tap opened no new dialog.
		assertTrue(ShadowDialog.getLatestDialog() == dialog);
	}
}
