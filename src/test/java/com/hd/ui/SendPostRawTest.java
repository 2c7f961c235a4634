/*
 * Follows an organisation account from the mine tab to the post editor. The title button refuses
 * an empty title, then empty content, each with a toast. The third tap stores the post. The stored
 * post carries topic type 3 and the star's groupId, and its title shows on the screen on top. The
 * fans-group screen then lists it as the organisation name, a colon and the content. The class
 * runs under a 2000dp-tall screen qualifier.
 */
package com.hd.ui;

import android.app.Activity;
import android.widget.EditText;

import backend.Backend;
import backend.Host;
import cn.raltetia.shot.R;
import cn.raltetia.sns.SNSActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.hd.ui.UiSteps.home;
import static com.hd.ui.UiSteps.settleOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SendPostRawTest {

	@Rule
	public final Backend backend = Backend.forApp();

	@Test
	public void anOrganisationWritesAPostThatReachesItsFansGroupsList() {
		// The organisation is tied to this new star's groupId, the value the stored post must
		// carry.
		String star = backend.store.stars.addStar("Star A").getString("groupId");
		JSONObject org = backend.store.organisations.add("weibo-1", "", "Fan Club", star, 1, 100);
		Host host = new Host();
		Host.signedIn(org);
		home(host).findViewById(R.id.re_mine).performClick();
		host.settle();
		host.current().findViewById(R.id.send_post).performClick();
		Activity write = settleOn(host, SendPostRawActivity.class);

		write.findViewById(R.id.rightTitleLayout).performClick();
		assertEquals("请填写帖子标题~~", ShadowToast.getTextOfLatestToast());
		((EditText) write.findViewById(R.id.post_title)).setText("Meet up");
		write.findViewById(R.id.rightTitleLayout).performClick();
		assertEquals("添加一些内容吧~~", ShadowToast.getTextOfLatestToast());
		((EditText) write.findViewById(R.id.post_content)).setText("at the park on Sunday");
		write.findViewById(R.id.rightTitleLayout).performClick();

		host.settle();
		// Takes the first post the backend holds, which the assertions below expect to be the one
		// just sent.
		JSONObject post = backend.store.posts.posts.values().iterator().next();
		assertEquals("Meet up", post.getString("topicName"));
		assertEquals("at the park on Sunday", post.getString("topicDesc"));
		assertEquals(3, post.getIntValue("topicType"));
		assertEquals(star, post.getString("groupId"));
		// After the send settles, the screen on top lists the new title.
		assertTrue(Host.texts(host.current()).contains("Meet up"));

		host.current().findViewById(R.id.re_starts).performClick();
		host.settle();
		host.current().findViewById(R.id.sns).performClick();
		Activity sns = settleOn(host, SNSActivity.class);
		assertTrue(Host.texts(sns).toString(), Host.texts(sns).contains("Fan Club:at the park on Sunday"));
	}
}
