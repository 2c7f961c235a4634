/*
 * Robolectric tests of the search screens against the fake backend, signed in as a new user before
 * each test. One test checks that the search list holds fifteen rows under fans, organisation and
 * star headers, that row 6 is an organisation item, and that tapping the first row starts the
 * channel screen. The other opens the more screen for organisations and expects ten organisation
 * rows under its title.
 */
package cn.caltevan.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Host;
import cn.caltevan.pulltorefresh.CodePullToRefreshListView;
import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;

import com.hd.ui.ChannelTextActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private Host host;

	@Before
	public void start() throws Exception {
		host = new Host();
		// Sign-in is set before launch so that the app starts as that user.
		Host.signedIn(backend.store.addUser("13800000004", "secret4", 3, "fan"));
		host.launch();
	}

	private Activity open(Intent intent) {
		host.current().startActivity(intent);
		// Starts the intent from the front activity and returns the screen that settles on top.
		return host.settle();
	}

	@Test
	public void searchListsFansOrganisationsAndStarsUnderHeadersAndARowOpensAChannel() {
		Activity screen = open(new Intent(host.current(), SearchActivity.class));
		ExpandableStickyListHeadersListView list = (ExpandableStickyListHeadersListView) screen.findViewById(R.id.list);
		StickyListHeadersAdapter adapter = list.getAdapter();
		assertEquals(15, adapter.getCount());
		// one header over each five rows, as on screen
		assertEquals(Arrays.asList(screen.getString(R.string.fans), screen.getString(R.string.organization), screen.getString(R.string.star)), Host.texts(screen));
		// Position 6 is the second row of the second group of five, so it must be an organisation
		// row.
		assertTrue(adapter.getView(6, null, list) instanceof SearchOrganizationItem);
		ListView rows = list.getWrappedList();
		// Position 0 is the first fan row; the started intent is only peeked at, not run.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		// the app opens the channel screen, handing on no channel
		assertEquals(ChannelTextActivity.class.getName(), shadowOf(Host.app()).peekNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreListsTenRowsOfTheAskedKind() {
		Intent intent = new Intent(host.current(), MoreActivity.class);
		intent.putExtra(CommonIndentify.ViewDataIndentify, CommonMethod.searchType.ORGANIZATION);
		Activity screen = open(intent);
		assertEquals(screen.getString(R.string.organization), ((TextView) screen.findViewById(R.id.typeName)).getText().toString());
		ListView list = ((CodePullToRefreshListView) screen.findViewById(R.id.list)).getListView();
		// The list wraps its adapter for header or footer views, so rows are counted on the inner
		// adapter to leave those out.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(10, rows.getCount());
		assertTrue(rows.getView(0, null, null) instanceof SearchOrganizationItem);
	}
}
