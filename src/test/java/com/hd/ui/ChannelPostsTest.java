/*
 * Covers channel screens reached from the channel tab. A text channel must list only its own
 * posts, newest first, be followable, and then appear under my channels. A voice channel must
 * download a post's voice from the store to external storage when played. Before each test there
 * are two users: the signed-in one and another who owns the channels and posts. openChannel goes
 * home, switches to the channel tab, taps the named row in the expandable list and waits for the
 * expected screen class.
 */
package com.hd.ui;

import android.app.Activity;
import android.os.Environment;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import backend.Backend;
import backend.Host;
import cn.raltetia.shot.R;
import cn.raltetia.userinfo.MyChannelActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static com.hd.ui.UiSteps.row;
import static com.hd.ui.UiSteps.tapRow;
import static com.hd.ui.UiSteps.home;
import static com.hd.ui.UiSteps.settleOn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChannelPostsTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private JSONObject user;
	/**
	 * Only the second user's userId is kept, because it is used solely as the owner of channels
	 * and posts.
	 */
	private String other;
	private Host host;

	@Before
	public void startBackend() throws Exception {
		user = backend.store.addUser("13800000001", "secret1", 3, "Fan One");
		other = backend.store.addUser("13800000002", "secret2", 3, "Fan Two").getString("userId");
		host = new Host();
		Host.signedIn(user);
	}

	/** Opens a channel from the channel tab's list of new channels. */
	private Activity openChannel(String name, Class<? extends Activity> screen, String post) {
		home(host).findViewById(R.id.re_find).performClick();
		host.settle();
		final ExpandableListView channels = (ExpandableListView) host.current().findViewById(R.id.expandablelist);
		host.settle();
		tapRow(channels, name);
		final Activity channel = settleOn(host, screen);
		host.settle();
		return channel;
	}

	@Test
	public void aTextChannelShowsItsPostsAndCanBeFollowed() {
		// A channel of type 0 opens ChannelTextActivity in this test. Its topicId links the posts
		// to the channel and keys the follows map.
		final String talk = backend.store.channels.add(other, "Talk", "all talk", 0, "", false).getString("topicId");
		String elsewhere = backend.store.channels.add(other, "Else", "else", 0, "", false).getString("topicId");
		backend.store.posts.add(other, talk, 0, "", "first post");
		backend.store.posts.add(other, talk, 0, "", "second post");
		// This post belongs to another channel and must not be shown here.
		backend.store.posts.add(other, elsewhere, 0, "", "not here");

		Activity channel = openChannel("Talk", ChannelTextActivity.class, "first post");
		assertTrue(channel instanceof ChannelTextActivity);
		List<String> shown = Host.texts(channel.findViewById(R.id.comments));
		// Both posts must be present, with the later one listed above the earlier one. If "first
		// post" is missing, indexOf gives -1 and the check fails.
		assertTrue(shown.toString(), shown.indexOf("second post") >= 0 && shown.indexOf("second post") < shown.indexOf("first post"));
		assertFalse(shown.contains("not here"));
		assertTrue(Host.texts(channel.findViewById(R.id.channel_owner)).contains("频道简介:all talk"));

		// The follow button's label changes from "关注" to "已关注" after the tap. The store's follower
		// set for the channel must then hold the signed-in user.
		assertTrue(Host.texts(channel).contains("关注"));
		channel.findViewById(R.id.rightTitleLayout).performClick();
		host.settle();
		assertTrue(Host.texts(channel).contains("已关注"));
		assertTrue(backend.store.channels.follows.get(talk).contains(user.getString("userId")));

		// Going back from the channel returns to the home screen, which holds the mine tab.
		host.back().findViewById(R.id.re_mine).performClick();
		host.settle();
		tapRow((AbsListView) host.current().findViewById(R.id.menu), "我的频道");
		final Activity mine = settleOn(host, MyChannelActivity.class);
		host.settle();
		shown = Host.texts(mine.findViewById(R.id.refresh_list));
		// Only the followed channel is listed. "Else" has the same owner but was not followed.
		assertTrue(shown.toString(), shown.contains("Talk") && !shown.contains("Else"));
	}

	@Test
	public void aVoiceChannelPlaysAPostsVoiceDownloadedFromTheServer() throws Exception {
		// The bytes are arbitrary. Only their exact copy on disk is checked.
		byte[] voice = "voice bytes".getBytes("UTF-8");
		backend.store.files.put("voice1", voice);
		String voices = backend.store.channels.add(other, "Voices", "voices", 2, "", false).getString("topicId");
		JSONObject post = backend.store.posts.add(other, voices, 2, "", "hear me");
		// The audio URL ends in the store key voice1, which also becomes the file name under
		// handoukapai/audio.
		post.put("audioAddress", "http://sellevia.qiniudn.com/voice1");
		post.put("audioTime", 3);

		Activity channel = openChannel("Voices", ChannelVoicetActivity.class, "hear me");
		assertTrue(channel instanceof ChannelVoicetActivity);
		row(((cn.caltevan.pulltorefresh.CodePullToRefreshListView) channel.findViewById(R.id.comments)).getListView(), "hear me")
				.findViewById(R.id.voice).performClick();
		// The download runs during the settle that follows the tap, so the file is only checked
		// after it.
		final File saved = new File(Environment.getExternalStorageDirectory(), "handoukapai/audio/voice1");
		host.settle();
		assertTrue(saved.isFile());
		assertArrayEquals(voice, Files.readAllBytes(saved.toPath()));
	}
}
