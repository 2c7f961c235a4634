/*
 * Tests for a post's detail screen. The post is reached from the channel tab, through the "Talk"
 * channel, via the post's comment button. setUp gives another user a channel, a post and one
 * comment, then signs in the first user. The tests send comments and replies, like the post and a
 * comment, and delete comments. The owner's post menu covers setting on top, pushing and deleting.
 * Results are checked in both the backend store and the shown rows. The 2000dp-high screen gives
 * the lists room to lay out all rows.
 */
package com.hd.post.detail;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import backend.Backend;
import backend.Host;
import cn.caltevan.pulltorefresh.CodePullToRefreshListView;
import cn.raltetia.shot.R;

import com.alibaba.fastjson.JSONObject;
import com.hd.ui.ChannelTextActivity;
import com.hd.widget.SendCommentControls;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.hd.ui.UiSteps.reply;
import static com.hd.ui.UiSteps.row;
import static com.hd.ui.UiSteps.send;
import static com.hd.ui.UiSteps.tapInDialog;
import static com.hd.ui.UiSteps.tapInPopup;
import static com.hd.ui.UiSteps.tapRow;
import static com.hd.ui.UiSteps.home;
import static com.hd.ui.UiSteps.settleOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PostDetailTest {

	@Rule
	public final Backend backend = Backend.forApp();
	/**
	 * Ids of the signed-in user, the other user and the other user's channel.
	 */
	private String me, other, talk;
	private JSONObject post;
	private Host host;

	@Before
	public void startBackend() throws Exception {
		JSONObject user = backend.store.addUser("13800000001", "secret1", 3, "Fan One");
		me = user.getString("userId");
		other = backend.store.addUser("13800000002", "secret2", 3, "Fan Two").getString("userId");
		talk = backend.store.channels.add(other, "Talk", "all talk", 0, "", false).getString("topicId");
		post = backend.store.posts.add(other, talk, 0, "", "hello world");
		// "nice one" is the only comment in the store when each test starts.
		backend.store.posts.addComment(other, post.getString("topicId"), "nice one");
		host = new Host();
		Host.signedIn(user);
	}

	private static ListView list(Activity screen, int id) {
		// The pull-to-refresh widget wraps the ListView that holds the rows.
		return ((CodePullToRefreshListView) screen.findViewById(id)).getListView();
	}

	/** From the channel tab: the channel, then the comment button of the post that shows this text. */
	private Activity openPost(String text) {
		home(host).findViewById(R.id.re_find).performClick();
		host.settle();
		final ExpandableListView channels = (ExpandableListView) host.current().findViewById(R.id.expandablelist);
		// Settling after the lookup lets the channel list load before a row is tapped.
		host.settle();
		tapRow(channels, "Talk");
		return openPostAgain(settleOn(host, ChannelTextActivity.class), text);
	}

	/** From the channel's list: the comment button of the post that shows this text. */
	private Activity openPostAgain(Activity channel, String text) {
		final ListView posts = list(channel, R.id.comments);
		host.settle();
		// The post's comment button opens its detail.
		row(posts, text).findViewById(R.id.feedMessageBtn).performClick();
		final Activity detail = settleOn(host, PostDetailActivity.class);
		host.settle();
		return detail;
	}

	@Test
	public void aPostShowsItsCommentsAndTakesANewOne() {
		Activity detail = openPost("hello world");
		assertTrue(detail instanceof PostDetailActivity);
		List<String> shown = Host.texts(list(detail, R.id.list));
		assertTrue(shown.toString(), shown.contains("hello world") && shown.contains("nice one"));

		SendCommentControls bar = (SendCommentControls) detail.findViewById(R.id.commentControl);
		// Text of only spaces is refused with a toast.
		send(bar, "  ");
		assertEquals("说点什么吧~", ShadowToast.getTextOfLatestToast());
		send(bar, "great post");
		host.settle();
		// The stored comment is found by its text, and its writer must be the signed-in user.
		JSONObject stored = backend.store.posts.comments.values().stream()
				.filter(c -> "great post".equals(c.getString("commentContent"))).findFirst().get();
		assertEquals(me, stored.getString("userId"));

		detail = host.back();
		assertTrue(detail instanceof ChannelTextActivity);
		// Back on the channel, the post row shows 2 comments: the seeded one and the new one.
		assertTrue(Host.texts(row(list(detail, R.id.comments), "hello world")).contains("2"));
		shown = Host.texts(list(openPostAgain(detail, "hello world"), R.id.list));
		// An index above 0 puts the new comment after the post row, and before the older "nice
		// one".
		assertTrue(shown.toString(), shown.indexOf("great post") > 0 && shown.indexOf("great post") < shown.indexOf("nice one"));
	}

	@Test
	public void aReplyNamesTheWriterOfTheComment() {
		Activity detail = openPost("hello world");
		// The reply goes to "nice one", so the stored reply must name that comment's writer, the
		// other user.
		reply(host, detail, list(detail, R.id.list), "nice one", "agreed");
		JSONObject stored = backend.store.posts.comments.values().stream()
				.filter(c -> "agreed".equals(c.getString("commentContent"))).findFirst().get();
		assertEquals(other, stored.getString("replyUserId"));
	}

	@Test
	public void likesChangeTheCountsOfAPostAndAComment() {
		Activity detail = openPost("hello world");
		ListView rows = list(detail, R.id.list);
		row(rows, "hello world").findViewById(R.id.feedLikeBtn).performClick();
		host.settle();
		// Liking the post updates its row to one like and adds the user to the backend likes.
		assertTrue(Host.texts(row(rows, "hello world")).contains("1人喜欢"));
		assertTrue(backend.store.posts.likes.get(post.getString("topicId")).contains(me));

		row(rows, "nice one").findViewById(R.id.tool).performClick();
		// Item 0 of the comment's tool popup likes the comment.
		tapInPopup(0);
		// Read before settling, while the seeded comment is still the only one in the store.
		final String comment = backend.store.posts.comments.keySet().iterator().next();
		host.settle();
		assertTrue(backend.store.posts.likes.get(comment).contains(me));
	}

	@Test
	public void onlyOwnCommentsCanBeDeleted() {
		final String mine = backend.store.posts.addComment(me, post.getString("topicId"), "my words").getString("commentId");
		Activity detail = openPost("hello world");
		ListView rows = list(detail, R.id.list);
		row(rows, "nice one").findViewById(R.id.tool).performClick();
		// Item 2 is delete; another user's comment is refused by toast.
		tapInPopup(2);
		assertEquals("不能删除别人评论哦~~", ShadowToast.getTextOfLatestToast());

		row(rows, "my words").findViewById(R.id.tool).performClick();
		tapInPopup(2);
		// Deleting one's own comment needs the confirm dialog's sure button.
		tapInDialog(R.id.sure);
		host.settle();
		assertFalse(backend.store.posts.comments.containsKey(mine));
		assertFalse(Host.texts(rows).contains("my words"));
		assertTrue(Host.texts(rows).contains("nice one"));
	}

	@Test
	public void theOwnersMenuSetsOnTopPushesAndDeletesAPost() {
		final JSONObject own = backend.store.posts.add(me, talk, 0, "", "my own post");
		Activity detail = openPost("my own post");
		ListView rows = list(detail, R.id.list);
		row(rows, "my own post").findViewById(R.id.menu).performClick();
		// Item 0 of the owner's menu sets the post on top, which the store records and the row
		// marks.
		tapInPopup(0);
		host.settle();
		assertEquals(1, own.getIntValue("isRecommend"));
		assertTrue(row(rows, "my own post").findViewById(R.id.top).isShown());

		row(rows, "my own post").findViewById(R.id.menu).performClick();
		tapInPopup(1);
		ShadowDialog.getLatestDialog().findViewById(R.id.push).performClick();
		// Pushing with empty content is refused by toast; after text is filled in, the push is
		// stored.
		assertEquals("请填写推送内容~~", ShadowToast.getTextOfLatestToast());
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.push_content)).setText("come and see");
		ShadowDialog.getLatestDialog().findViewById(R.id.push).performClick();
		host.settle();
		assertEquals("come and see", backend.store.posts.pushes.get(0).getString("messageText"));

		row(rows, "my own post").findViewById(R.id.menu).performClick();
		// Item 2 deletes the post after confirmation and closes the detail, back to the channel.
		tapInPopup(2);
		tapInDialog(R.id.sure);
		Activity channel = settleOn(host, ChannelTextActivity.class);
		host.settle();
		assertFalse(backend.store.posts.posts.containsKey(own.getString("topicId")));
		// The post is gone from both the store and the channel's list.
		assertFalse(Host.texts(list(channel, R.id.comments)).contains("my own post"));
	}
}
