/*
 * Robolectric tests of the "mine" tab as an organisation account sees it, run against the
 * in-process Backend rule. start() seeds the store with one organisation that has one fan who
 * punched in today and an active degree of 3. Each test then opens home as that organisation
 * through mine(), taps a control, and checks either the views or what the store recorded. After
 * each tap the test calls host.settle() and treats its return value as the screen now on top;
 * host.back() returns to home between steps.
 */
package cn.raltetia.home;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;
import backend.Host;
import backend.Organisations;
import cn.raltetia.userinfo.OthersInfoActivity;
import cn.raltetia.userinfo.SelectPicPopupWindow;
import code.common.method.UserInformation;
import cn.raltetia.shot.R;

import com.alibaba.fastjson.JSONObject;
import com.hd.ui.OrganizationActivityTest;
import com.hd.ui.SendPostRawActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrganizationMineTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private Host host;
	private JSONObject org;

	@Before
	public void start() throws Exception {
		// The 600 passed here is the figure the money view later shows as "600"; the group comes
		// from OrganizationActivityTest.group(backend, 0).
		org = backend.store.organisations.add("org1", "pw123456", "Fan Club", OrganizationActivityTest.group(backend, 0), 1, 600);
		JSONObject fan = backend.store.addUser("fan1", "pw123456", 3, "Fan One");
		// The fans, punch and activity figures are set on the Org record kept under the
		// organisation's userId, not on the JSON that add returned. These values drive the "粉丝数
		// 1", "今日打卡人数:1" and "活跃度  3" lines.
		Organisations.Org o = backend.store.organisations.orgs.get(org.getString("userId"));
		o.fans.add(fan.getString("userId"));
		// Dated LocalDate.now() so this punch counts toward today's punch count of 1.
		o.punches.put(fan.getString("userId"), LocalDate.now());
		o.activeDegree = 3;
		host = new Host();
	}

	/**
	 * Unlike MineSteps.openMine, this signs in through OrganizationActivityTest.home with the
	 * organisation, then taps the mine tab. It returns the same home activity, so later
	 * findViewById calls reach the mine tab's views inside it.
	 */
	private Activity mine() {
		Activity home = OrganizationActivityTest.home(host, org);
		home.findViewById(R.id.re_mine).performClick();
		host.settle();
		return home;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void organisationUserSeesItsInfoOnTheMineTab() {
		Activity home = mine();
		assertEquals("Fan Club", text(home, R.id.nickName));
		assertEquals("600", text(home, R.id.money));
		assertEquals("粉丝数  1", text(home, R.id.fans));
		assertEquals("活跃度  3", text(home, R.id.attention));
		assertEquals("今日打卡人数:1", text(home, R.id.sign_count));
	}

	@Test
	public void fansListsTheFollowers() {
		mine().findViewById(R.id.fans).performClick();
		Activity fans = host.settle();
		assertTrue(fans.getClass().getName(), fans instanceof OrganizationFansActivity);
		assertTrue(Host.texts(fans).toString(), Host.texts(fans).contains("Fan One"));
		// Row 0 is the single fan added in start(); clicking it leads to that user's
		// OthersInfoActivity.
		ListView list = ((OrganizationFansActivity) fans).getmListView().getListView();
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(host.settle() instanceof OthersInfoActivity);
	}

	@Test
	public void onlyAnApprovedOrganisationSendsPosts() {
		Activity home = mine();
		home.findViewById(R.id.send_post).performClick();
		assertTrue(host.settle() instanceof SendPostRawActivity);
		host.back();
		// Only the locally saved Approve flag changes and the backend is untouched, so the button
		// reads approval at click time. With 0 it shows the refusal toast and opens nothing, which
		// is why settle() still returns HomeActivity.
		UserInformation.saveUserInfomation(UserInformation.Approve, 0);
		home.findViewById(R.id.send_post).performClick();
		assertEquals("通过认证的组织才能发帖哦~~", ShadowToast.getTextOfLatestToast());
		assertTrue(host.settle() instanceof HomeActivity);
	}

	@Test
	public void theBackgroundAndIconOpenThePicturePicker() {
		Activity home = mine();
		home.findViewById(R.id.backgroundImage).performClick();
		assertTrue(host.settle() instanceof SelectPicPopupWindow);
		// Closes the picker so the icon tap starts from the home screen again.
		host.back();
		home.findViewById(R.id.userIcon).performClick();
		assertTrue(host.settle() instanceof SelectPicPopupWindow);
	}

	@Test
	public void theOrganisationPushesOneOfItsPosts() {
		// Added before mine() so the post is already in the list when the tab loads.
		JSONObject post = backend.store.posts.add(org.getString("userId"), null, 0, "Org news", "Come along");
		Activity home = mine();
		assertTrue(Host.texts(home).toString(), Host.texts(home).contains("Org news"));
		home.findViewById(R.id.menu).performClick();
		PopupWindow menu = Shadows.shadowOf(Host.app()).getLatestPopupWindow();
		((ViewGroup) menu.getContentView()).getChildAt(1).performClick();
		// The popup entry at index 1 of the menu's content view is the one that brings up this
		// push dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.push).performClick();
		// The later count of exactly one push shows that this empty attempt stored nothing.
		assertEquals("请填写推送内容~~", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.push_content)).setText("See our news");
		dialog.findViewById(R.id.push).performClick();
		host.settle();
		assertFalse(dialog.isShowing());
		assertEquals(1, backend.store.posts.pushes.size());
		assertEquals(post.getString("topicId"), backend.store.posts.pushes.get(0).getString("topicId"));
		assertEquals("See our news", backend.store.posts.pushes.get(0).getString("messageText"));
	}

	@Test
	public void theOrganisationRenamesItself() {
		Activity home = mine();
		// The nickname view is tapped first and the same id is then cast to EditText, so after the
		// tap it takes typed text.
		home.findViewById(R.id.nickName).performClick();
		((EditText) home.findViewById(R.id.nickName)).setText("Best Club");
		home.findViewById(R.id.save_nickname).performClick();
		host.settle();
		// The rename is checked in two places: the server store, keyed by the login "org1", and
		// the locally cached UserInformation.
		assertEquals("Best Club", backend.store.users.get("org1").getString("nickName"));
		assertEquals("Best Club", UserInformation.getUserInfomation().getNickName());
	}
}
