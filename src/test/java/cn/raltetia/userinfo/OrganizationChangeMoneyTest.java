/*
 * Tests for the screen where an organisation takes money from its balance. The screen is a table
 * whose rows are bean amounts; the take cell of a row is clickable only while the balance covers
 * that amount. The organisation is seeded so that taking the 500 row leaves 100. Checks read the
 * backend record, the app's cached user info and the home screen. Requests are counted from the
 * backend log by command number.
 */
package cn.raltetia.userinfo;

import android.app.Activity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import backend.Backend;
import backend.Host;
import cn.raltetia.shot.R;
import code.common.method.UserInformation;

import com.alibaba.fastjson.JSONObject;
import com.hd.ui.OrganizationActivityTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrganizationChangeMoneyTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private Host host;
	private JSONObject org;

	@Before
	public void start() throws Exception {
		org = backend.store.organisations.add("org1", "pw123456", "Fan Club", OrganizationActivityTest.group(backend, 0), 1, 600);
		host = new Host();
	}

	/**
	 * From the organisation home: the "mine" tab, then its money view, which the first test also
	 * reads after returning.
	 */
	private Activity openMoney() {
		Activity home = OrganizationActivityTest.home(host, org);
		home.findViewById(R.id.re_mine).performClick();
		host.settle();
		home.findViewById(R.id.money).performClick();
		return host.settle();
	}

	/** The take-money cell of the table row whose bean column reads bean. */
	private static TextView take(Activity screen, int bean) {
		TableLayout table = (TableLayout) screen.findViewById(R.id.table);
		// The loop starts at 1, so the table's first child is skipped. Column 0 holds the bean
		// amount, and column 2 is the cell returned.
		for (int i = 1; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			if (((TextView) row.getChildAt(0)).getText().toString().equals(String.valueOf(bean)))
				return (TextView) row.getChildAt(2);
		}
		// No matching row fails the test rather than returning null.
		throw new AssertionError("no row for " + bean);
	}

	/**
	 * Counts logged requests with command 300055, the one these tests count as a take.
	 */
	private int takes() {
		int n = 0;
		for (JSONObject r : backend.store.log)
			if (r.getIntValue("command") == 300055)
				n++;
		return n;
	}

	@Test
	public void takingMoneyLowersTheBalance() {
		Activity screen = openMoney();
		assertTrue(screen.getClass().getName(), screen instanceof OrganizationChangeMoneyActivity);
		// Five children, the first of which take skips.
		assertEquals(5, ((TableLayout) screen.findViewById(R.id.table)).getChildCount());
		take(screen, 500).performClick();
		host.settle();
		assertEquals(100, backend.store.organisations.orgs.get(org.getString("userId")).bean);
		// Both the backend record and the app's cached user info must show 100.
		assertEquals(100, UserInformation.getUserInfomation().getBean());
		// The table keeps all its rows after a take.
		assertEquals(5, ((TableLayout) screen.findViewById(R.id.table)).getChildCount());
		Activity home = host.back();
		assertEquals("100", ((TextView) home.findViewById(R.id.money)).getText().toString());
	}

	@Test
	public void rowsAboveTheBalanceCannotBeTaken() {
		Activity screen = openMoney();
		// With 600 available, the 500 row is clickable and the 1000 row is not.
		assertTrue(take(screen, 500).hasOnClickListeners());
		assertFalse(take(screen, 1000).hasOnClickListeners());
		// The tap on 1000 does nothing, and the tap on 500 sends the one take.
		take(screen, 1000).performClick();
		take(screen, 500).performClick();
		host.settle();
		// After the take the balance is 100, so the 500 row has lost its listener and the next tap
		// sends nothing; takes stays at 1.
		assertFalse(take(screen, 500).hasOnClickListeners());
		take(screen, 500).performClick();
		host.settle();
		assertEquals(1, takes());
		assertEquals(100, backend.store.organisations.orgs.get(org.getString("userId")).bean);
	}
}
