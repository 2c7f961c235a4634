/*
 * Starts the follow-list and fans-list screens directly with an intent. It checks their title for
 * the signed-in user's own list and for someone else's, plus the row count of the own list. open
 * adds the boolean extra only when one is given, so null covers a start with no extra at all. Each
 * list class is checked twice in the same test.
 */
package com.hd.ui;

import android.app.Activity;
import android.content.Intent;

import backend.Backend;
import backend.Host;
import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;

import com.ui.base.BaseRefreshActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private Host host;

	@Before
	public void startBackend() throws Exception {
		host = new Host();
		Host.signedIn(backend.store.addUser("13800000008", "secret8", 3, "Fan Eight"));
	}

	/** Nothing in the app opens these lists yet: they are started with the extra that they read. */
	private Activity open(Class<? extends Activity> list, Boolean mine) {
		Intent intent = new Intent(Host.app(), list);
		if (mine != null)
			intent.putExtra(CommonIndentify.ViewDataIndentify, mine.booleanValue());
		host.start(intent);
		return host.settle();
	}

	private static int rows(Activity list) {
		// Counts the refresh activity's data list rather than laid-out views, so the count does
		// not depend on screen height.
		return ((BaseRefreshActivity<?>) list).getDataList().size();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theFollowAndFansListsAreTitledForTheirOwner() {
		for (Object[] list : new Object[][] { { AttentionActivity.class, "关注" }, { FansnActivity.class, "粉丝" } }) {
			// With no extra, the list is titled as the user's own ("我的…"). Passing false gives the
			// "TA的…" title used for another user.
			Activity mine = open((Class<? extends Activity>) list[0], null);
			assertTrue(Host.texts(mine).contains("我的" + list[1]));
			// The user's own list must hold ten entries in its data list.
			assertEquals(10, rows(mine));
			assertTrue(Host.texts(open((Class<? extends Activity>) list[0], false)).contains("TA的" + list[1]));
		}
	}
}
