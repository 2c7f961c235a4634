/*
 * Robolectric tests of the home screen's stars tab, run on a tall w360dp-h1600dp screen. start()
 * adds one user who follows the first star in the store, and keeps that star's groupId and
 * starName for the assertions. club() adds an organisation with one post in that star's group, and
 * home() signs the user in and opens home. tapGroup and line locate the tab's group headers and
 * its dynamic lines. Each test taps through, then checks which activity settleOn reports and what
 * the store recorded.
 */
package cn.raltetia.home;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import backend.Backend;
import backend.Host;
import cn.raltetia.bean.WebViewBean;
import cn.raltetia.followstroke.FollowStrokeActivity;
import cn.raltetia.shot.R;
import cn.raltetia.sns.SNSActivity;

import code.common.method.CommonIndentify;

import com.alibaba.fastjson.JSONObject;
import com.hd.net.response.RspQueryAllStart;
import com.hd.ui.ChannelPicturetActivity;
import com.hd.ui.CreateChannelActivity;
import com.hd.ui.UiSteps;
import com.hd.ui.WebViewWithVideoActivity;
import com.ui.base.BaseRefreshActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.hd.ui.UiSteps.settleOn;
import static com.hd.ui.UiSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StarsTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private Host host;
	private JSONObject user;
	private String groupId;
	private String starName;

	@Before
	public void start() throws Exception {
		host = new Host();
		user = backend.store.addUser("13800000021", "secret1", 3, "Fan");
		// This takes the first key in the stars map's iteration order; get(0) throws if the store
		// has no star.
		groupId = new ArrayList<String>(backend.store.stars.stars.keySet()).get(0);
		starName = backend.store.stars.stars.get(groupId).getString("starName");
		backend.store.stars.follow(user.getString("userId"), groupId);
	}

	/** An organisation of the star's fans group with one post in it. */
	private JSONObject club(String name, String post) {
		// The organisation logs in as "wb-" plus the name and has an empty password. Its post gets
		// the star's groupId so the tab counts it in this group.
		JSONObject org = backend.store.organisations.add("wb-" + name, "", name, groupId, 1, 0);
		backend.store.posts.add(org.getString("userId"), "", 0, post, post).put("groupId", groupId);
		return org;
	}

	private HomeActivity home() {
		Host.signedIn(user);
		return UiSteps.home(host);
	}

	/** Taps the header of group 0 (the fans group) or 1 (its dynamics) of the stars tab. */
	private void tapGroup(HomeActivity home, int group) {
		ExpandableListView list = (ExpandableListView) home.findViewById(R.id.expandablelist);
		// Converts a group index to a flat list position, which also counts the visible children
		// of earlier expanded groups. Subtracting the first visible position gives the index among
		// the child views. For example, group 1 with group 0 expanded to two children has flat
		// position 3; with first visible 0 that is child 3.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
		host.settle();
	}

	private static TextView line(Activity home, String prefix) {
		// Checks tx1 to tx5 in order and returns the first whose text starts with the prefix. If
		// none matches it throws AssertionError listing every text on screen.
		for (int id : new int[] { R.id.tx1, R.id.tx2, R.id.tx3, R.id.tx4, R.id.tx5 }) {
			TextView t = (TextView) home.findViewById(id);
			if (t.getText().toString().startsWith(prefix))
				return t;
		}
		throw new AssertionError(prefix + " not in " + Host.texts(home));
	}

	@Test
	public void starsTabShowsTheStarsDataAndItsAdvertsTurn() throws Exception {
		club("Org Club", "Hello fans");
		HomeActivity home = home();
		List<String> shown = Host.texts(home);
		// The user follows the star but has not joined its fans group, so the count reads 0 and
		// the join label shows.
		assertTrue(shown.toString(), shown.contains(starName + "粉丝团:0") && shown.contains(home.getString(R.string.join)));
		assertTrue(shown.toString(), shown.contains("【SNS】 " + starName + "更新了微博") && shown.contains("最活跃组织：Org Club"));
		ViewPager adverts = (ViewPager) home.findViewById(R.id.advertising_view_pager);
		assertTrue(adverts.isShown());
		assertEquals(2, adverts.getAdapter().getCount());
		int shownFirst = adverts.getCurrentItem();
		// Two adverts rotate. Idling the main looper for three seconds moves the pager to the
		// other page, so 0 becomes 1 and 1 becomes 0, which gives 1 - shownFirst.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1 - shownFirst, adverts.getCurrentItem());
		// an advert linking a page opens it
		adverts.getChildAt(0).performClick();
		Activity page = settleOn(host, WebViewWithVideoActivity.class);
		JSONObject advert = backend.store.stars.adverts.get(groupId).get(0);
		URL url = new URL(((WebViewBean) page.getIntent().getSerializableExtra(CommonIndentify.ViewDataIndentify)).getUrl());
		assertEquals(advert.getString("linkValue"), url.toString());
		// The opened page must carry the advert's linkValue as its URL. The page the news store
		// serves at that host and path must contain the advert's title.
		assertTrue(new String(backend.store.news.page(url.getHost(), url.getPath()), "UTF-8").contains(advert.getString("adverTitle")));
	}

	@Test
	public void joiningTheFansGroupGivesACardAndLeavingAsksFirst() {
		HomeActivity home = home();
		// the group has no organisation: no error is shown
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		tapGroup(home, 0);
		String userId = user.getString("userId");
		assertTrue(backend.store.stars.membersOf(groupId).contains(userId));
		// Joining stores a card for the user, and the dialog shows that card's number.
		String card = backend.store.centre.cards.get(userId).get(0).getString("cardNumber");
		assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你的专属编号为:" + card));
		host.settle();
		assertTrue(Host.texts(home).contains("-取消加入"));

		// A second tap does not leave right away. Membership lasts until sure is pressed in the
		// confirmation dialog, and then the card list empties and the count returns to 0.
		tapGroup(home, 0);
		assertTrue(backend.store.stars.membersOf(groupId).contains(userId));
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		host.settle();
		assertFalse(backend.store.stars.membersOf(groupId).contains(userId));
		assertTrue(backend.store.centre.cards.get(userId).isEmpty());
		assertTrue(Host.texts(home).contains(starName + "粉丝团:0"));
	}

	@Test
	public void onlyFollowedShowsThePostsOfFollowedOrganisations() {
		JSONObject followed = club("Club A", "From A");
		club("Club B", "From B");
		// Only Club A gets this user as a fan, so the followed-only view keeps "From A" and drops
		// "From B".
		backend.store.organisations.orgs.get(followed.getString("userId")).fans.add(user.getString("userId"));
		final HomeActivity home = home();
		assertTrue(Host.texts(home).contains("From A"));
		tapGroup(home, 1);
		host.settle();
		List<String> shown = Host.texts(home);
		assertTrue(shown.toString(), shown.contains("From A") && !shown.contains("From B") && shown.contains("查看所有"));
	}

	@Test
	public void dynamicsOpenTheTripsCalendarAndSns() {
		HomeActivity home = home();
		line(home, "【行程】").performClick();
		Activity trips = settleOn(host, FollowStrokeActivity.class);
		// The trips screen receives the groupId as a plain string, while the SNS screen receives
		// it inside a RspQueryAllStart.
		assertEquals(groupId, trips.getIntent().getStringExtra(CommonIndentify.ViewDataIndentify));
		host.back();
		line(home, "【SNS】").performClick();
		Activity sns = settleOn(host, SNSActivity.class);
		assertEquals(groupId, ((RspQueryAllStart) sns.getIntent().getSerializableExtra(CommonIndentify.ViewDataIndentify)).getGroupId());
	}

	@Test
	public void aFansGroupsChannelsOpenByTheirKind() {
		String other = backend.store.addUser("13800000022", "secret2", 3, "Maker").getString("userId");
		// The channel is made by another user under the star's group. Its "pictures" kind is the
		// case that opens ChannelPicturetActivity.
		backend.store.channels.add(other, "Photos", "pictures", 1, groupId, false);
		HomeActivity home = home();
		home.findViewById(R.id.re_find).performClick();
		host.settle();
		final ExpandableListView channels = (ExpandableListView) home.findViewById(R.id.expandablelist);
		host.settle();
		tapRow(channels, starName);
		final Activity star = settleOn(host, StartChannelActivity.class);
		host.settle();
		assertEquals(starName, HomeTest.title(star));
		tapRow(((BaseRefreshActivity<?>) star).getmListView().getListView(), "Photos");
		assertTrue(settleOn(host, ChannelPicturetActivity.class) instanceof ChannelPicturetActivity);
	}

	@Test
	public void aChannelIsCreatedForTheChosenStarOnly() {
		HomeActivity home = home();
		home.findViewById(R.id.create_group).performClick();
		// The dialog names the one star whose channels may be created. Pressing sure passes that
		// star's groupId to CreateChannelActivity.
		assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("只能创建 " + starName + " 的频道哦~~"));
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		Activity create = settleOn(host, CreateChannelActivity.class);
		assertEquals(groupId, create.getIntent().getStringExtra(CommonIndentify.ViewDataIndentify));
	}

	@Test
	public void withoutAStarTheTabHasNoFansGroup() {
		// Clears every follow, including the one start() added. The title falls back to
		// home_title_starts and create_group only shows a toast.
		backend.store.stars.followed.clear();
		HomeActivity home = home();
		host.settle();
		assertEquals(home.getString(R.string.home_title_starts), HomeTest.title(home));
		home.findViewById(R.id.create_group).performClick();
		assertEquals("加入了粉丝团才能创建频道哦~", ShadowToast.getTextOfLatestToast());
	}
}
