/*
 * Checks that "my posts", reached from the "mine" tab menu, lists only the signed-in user's posts.
 * It shows the post added later above the earlier one, and the screen carries the "我的帖子" title.
 * The 2000dp-high screen qualifier gives the list room to lay out every row at once.
 */
package cn.raltetia.userinfo;

import android.app.Activity;
import android.widget.AbsListView;

import backend.Backend;
import backend.Host;
import cn.raltetia.shot.R;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.hd.ui.UiSteps.home;
import static com.hd.ui.UiSteps.settleOn;
import static com.hd.ui.UiSteps.tapRow;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CommonPostTest {

	@Rule
	public final Backend backend = Backend.forApp();

	@Test
	public void myPostsListsTheUsersOwnPostsOnly() {
		JSONObject user = backend.store.addUser("13800000001", "secret1", 3, "Fan One");
		String other = backend.store.addUser("13800000002", "secret2", 3, "Fan Two").getString("userId");
		String talk = backend.store.channels.add(other, "Talk", "all talk", 0, "", false).getString("topicId");
		backend.store.posts.add(user.getString("userId"), talk, 0, "", "mine in a channel");
		backend.store.posts.add(user.getString("userId"), "", 0, "", "mine elsewhere");
		// Same channel but another writer, so this post must not be listed.
		backend.store.posts.add(other, talk, 0, "", "not mine");
		Host host = new Host();
		// The user is signed in before home(host) builds the home screen.
		Host.signedIn(user);

		home(host).findViewById(R.id.re_mine).performClick();
		host.settle();
		tapRow((AbsListView) host.current().findViewById(R.id.menu), "我的帖子");
		// settleOn waits for the posts screen; the next settle lets its list load.
		final Activity posts = settleOn(host, CommonPostActivity.class);
		host.settle();
		List<String> shown = Host.texts(posts.findViewById(R.id.refresh_list));
		// An indexOf of 0 or more proves the row is shown, and the comparison proves the later
		// post comes first.
		assertTrue(shown.toString(), shown.indexOf("mine elsewhere") >= 0
				&& shown.indexOf("mine elsewhere") < shown.indexOf("mine in a channel"));
		assertTrue(Host.texts(posts).contains("我的帖子") && !shown.contains("not mine"));
	}
}
