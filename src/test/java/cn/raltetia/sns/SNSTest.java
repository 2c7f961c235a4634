/*
 * Robolectric tests of a star's fans-group posts (SNS) and a post's detail screen. startBackend()
 * adds two users and a star followed by the first user. The other user has one post in that star's
 * group, one in "elsewhere", and a comment "first!" on the group post. openSns() reaches the list
 * from the stars tab and openPost() opens the group post's detail. The tests act through the
 * UiSteps helpers and check the store's posts, comments and likes maps.
 */
package cn.raltetia.sns;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import backend.Backend;
import backend.Host;
import backend.Posts;
import cn.caltevan.pulltorefresh.CodePullToRefreshListView;
import cn.raltetia.shot.R;

import com.alibaba.fastjson.JSONObject;
import com.hd.widget.SendCommentControls;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static com.hd.ui.UiSteps.home;
import static com.hd.ui.UiSteps.reply;
import static com.hd.ui.UiSteps.row;
import static com.hd.ui.UiSteps.send;
import static com.hd.ui.UiSteps.settleOn;
import static com.hd.ui.UiSteps.tapInDialog;
import static com.hd.ui.UiSteps.tapInPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SNSTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private Host host;
	/**
	 * me is the signed-in user's id, other is the second user's, and theirs is the id of the other
	 * user's comment on post.
	 */
	private String me, other, theirs;
	private JSONObject post;

	@Before
	public void startBackend() throws Exception {
		JSONObject user = backend.store.addUser("13800000001", "secret1", 3, "Fan One");
		me = user.getString("userId");
		other = backend.store.addUser("13800000002", "secret2", 3, "Fan Two").getString("userId");
		String star = backend.store.stars.addStar("Star A").getString("groupId");
		backend.store.stars.follow(me, star);
		post = backend.store.posts.add(other, "", 1, "", "group news");
		// The groupId puts this post in the followed star's group; the second post goes to
		// "elsewhere" and must not be listed.
		post.put("groupId", star);
		backend.store.posts.add(other, "", 1, "", "other group").put("groupId", "elsewhere");
		theirs = backend.store.posts.addComment(other, post.getString("topicId"), "first!").getString("commentId");
		host = new Host();
		Host.signedIn(user);
	}

	private static ListView list(Activity screen, int id) {
		return ((CodePullToRefreshListView) screen.findViewById(id)).getListView();
	}

	/** From the stars tab: the fans group's posts (SNS). */
	private ListView openSns() {
		home(host);
		host.settle();
		// host.current() is the home screen that home() opened; its sns control opens SNSActivity.
		host.current().findViewById(R.id.sns).performClick();
		final ListView posts = list(settleOn(host, SNSActivity.class), R.id.refresh_list);
		host.settle();
		return posts;
	}

	/** The comment button of the group's post. */
	private Activity openPost() {
		ListView posts = openSns();
		// Post rows read "nickname:content"; the post from the other group must be absent.
		assertFalse(Host.texts(posts).contains("Fan Two:other group"));
		row(posts, "Fan Two:group news").findViewById(R.id.feedMessageBtn).performClick();
		final Activity detail = settleOn(host, SNSPostDetailActivity.class);
		host.settle();
		return detail;
	}

	@Test
	public void theFansGroupsPostsListAndOneTakesALikeAndAComment() {
		Activity detail = openPost();
		ListView rows = list(detail, R.id.list);
		// Child 0 of the detail list is the post itself, so its like button likes the post.
		rows.getChildAt(0).findViewById(R.id.feedLikeBtn).performClick();
		host.settle();
		assertTrue(backend.store.posts.likes.get(post.getString("topicId")).contains(me));

		send((SendCommentControls) detail.findViewById(R.id.commentControl), "me too");
		host.settle();
		List<String> shown = Host.texts(rows);
		// "me too" must appear after the post and before "first!", so a new comment is listed
		// above older ones.
		assertTrue(shown.toString(), shown.indexOf("me too") > 0 && shown.indexOf("me too") < shown.indexOf("first!"));
	}

	@Test
	public void onlyOnesOwnPostOffersDeleteAndIsDeleted() {
		JSONObject mine = backend.store.posts.add(me, "", 1, "", "my post", Posts.FILE_HOST + "mine.png");
		mine.put("groupId", post.getString("groupId"));
		ListView posts = openSns();
		// The delete button is GONE on the other user's post and clickable on the user's own post.
		assertEquals(View.GONE, row(posts, "Fan Two:group news").findViewById(R.id.delBtn).getVisibility());
		row(posts, "Fan One:my post").findViewById(R.id.delBtn).performClick();
		tapInDialog(R.id.sure);
		host.settle();
		assertFalse(backend.store.posts.posts.containsKey(mine.getString("topicId")));
		assertEquals(Arrays.asList("Fan Two:group news"), shownPosts(posts));
	}

	/**
	 * Keeps only the texts starting with "Fan ", which both users' post rows do.
	 */
	private static List<String> shownPosts(ListView posts) {
		List<String> out = new java.util.ArrayList<String>();
		for (String text : Host.texts(posts))
			if (text.startsWith("Fan "))
				out.add(text);
		return out;
	}

	@Test
	public void aCommentIsLikedAndOnlyTheWritersOwnIsDeleted() {
		final String mine = backend.store.posts.addComment(me, post.getString("topicId"), "my words").getString("commentId");
		ListView rows = list(openPost(), R.id.list);
		row(rows, "first!").findViewById(R.id.tool).performClick();
		// In the comment's tool popup, entry 0 likes the comment and entry 2 starts deletion.
		tapInPopup(0);
		host.settle();
		assertTrue(backend.store.posts.likes.get(theirs).contains(me));

		// Deleting another writer's comment goes through the same popup and dialog, yet theirs
		// stays in the store.
		row(rows, "first!").findViewById(R.id.tool).performClick();
		tapInPopup(2);
		tapInDialog(R.id.sure);
		row(rows, "my words").findViewById(R.id.tool).performClick();
		tapInPopup(2);
		tapInDialog(R.id.sure);
		host.settle();
		assertFalse(backend.store.posts.comments.containsKey(mine));
		assertTrue(backend.store.posts.comments.containsKey(theirs));
	}

	@Test
	public void aReplyNamesTheCommentsWriterAndAnUnsentOneLeavesItsCommentDeletable() {
		backend.store.posts.addComment(me, post.getString("topicId"), "my words");
		Activity detail = openPost();
		ListView rows = list(detail, R.id.list);
		reply(host, detail, rows, "first!", "agreed");
		// The reply is found by its content and must name both the replied-to user and the
		// replied-to comment.
		JSONObject stored = backend.store.posts.comments.values().stream()
				.filter(c -> "agreed".equals(c.getString("commentContent"))).findFirst().get();
		assertEquals(other, stored.getString("replyUserId"));
		assertEquals(theirs, stored.getString("replyCommentId"));

		// a reply that the server refuses stays unsent, and its comment is still the one deleted
		backend.store.commands.put(300017, o -> {
			throw new Backend.Failure(5000, "服务器出错了,请稍后再试");
		});
		reply(host, detail, rows, "my words", "again");
		row(rows, "my words").findViewById(R.id.tool).performClick();
		tapInPopup(2);
		tapInDialog(R.id.sure);
		host.settle();
		List<String> shown = Host.texts(rows);
		assertFalse(shown.toString(), shown.contains("my words"));
		// The comment is gone from the list, while the unsent reply's row still reads "回复了Fan
		// One:again".
		assertTrue(shown.toString(), shown.contains("回复了Fan One:again"));
	}
}
