/*
 * Opens profile screens directly with an intent carrying data under
 * CommonIndentify.ViewDataIndentify, as the app does from an avatar tap. The tests check that
 * another user's profile is loaded and that its post and channel entries start the right screens,
 * and that the user centre built from JumpUserCenterData shows its user and a three-item menu.
 */
package cn.raltetia.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import backend.Backend;
import backend.Host;
import cn.raltetia.bean.JumpUserCenterData;
import cn.raltetia.home.MineSteps;
import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;

import com.alibaba.fastjson.JSONObject;
import com.hd.net.response.RspUserInfomation;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private Host host;
	private JSONObject other;

	@Before
	public void startBackend() throws Exception {
		JSONObject me = backend.store.addUser("13800000006", "secret6", 3, "Fan Six");
		other = backend.store.addUser("13800000007", "secret7", 3, "Fan Seven");
		host = new Host();
		// Opening the signed-in user's "mine" tab leaves a home screen under the screens started
		// later.
		MineSteps.openMine(host, me);
	}

	/** Opens a screen with the intent the app builds: the user id under ViewDataIndentify, as a tap on an avatar. */
	private Activity open(Class<? extends Activity> screen, java.io.Serializable data) {
		// The intent is started through the host, and settle returns the screen once it has
		// loaded.
		host.start(new Intent(Host.app(), screen).putExtra(CommonIndentify.ViewDataIndentify, data));
		return host.settle();
	}

	@Test
	public void anotherUsersProfileIsLoadedAndOpensTheirPostsAndChannels() {
		Activity profile = open(OthersInfoActivity.class, other.getString("userId"));
		assertTrue(Host.texts(profile).contains("Fan Seven"));
		profile.findViewById(R.id.menu_post).performClick();
		// getNextStartedActivity reads the intent the profile launched without following it.
		Intent posts = shadowOf(profile).getNextStartedActivity();
		assertEquals(CommonPostActivity.class.getName(), posts.getComponent().getClassName());
		// The posts screen is handed the loaded profile as an RspUserInfomation, carrying the
		// other user's id.
		assertEquals(other.getString("userId"), ((RspUserInfomation) posts.getSerializableExtra(CommonIndentify.ViewDataIndentify)).getUserId());
		profile.findViewById(R.id.menu_channel).performClick();
		Intent channels = shadowOf(profile).getNextStartedActivity();
		assertEquals(MyChannelActivity.class.getName(), channels.getComponent().getClassName());
	}

	@Test
	public void theOtherProfileScreenShowsTheUserToo() {
		Activity profile = open(UserInfoOthersActivity.class, other.getString("userId"));
		assertTrue(Host.texts(profile).contains("Fan Seven"));
	}

	@Test
	public void theUserCentreOfANewsPageShowsItsUser() {
		// Only the user name is set; the screen must still show that user.
		JumpUserCenterData data = new JumpUserCenterData();
		data.setUserName("Fan Seven");
		Activity centre = open(UserInfoActivity.class, data);
		assertTrue(Host.texts(centre).containsAll(Arrays.asList("Fan Seven", "我的身份卡", "我的帖子", "我的频道")));
		// The menu has exactly three items: the identity card, posts and channels entries.
		assertEquals(3, ((GridView) centre.findViewById(R.id.menu)).getAdapter().getCount());
	}
}
