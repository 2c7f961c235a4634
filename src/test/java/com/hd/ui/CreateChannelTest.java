/*
 * Creates channels through the channel tab's create button and its confirm tip. A complete form
 * must land on home with a toast, store one channel, and list it both in new channels and in my
 * channels. A missing type, description or title must each stop creation with its own toast. fill
 * taps a type row only when one is given, then sets the title and description and presses create.
 * A type picked in an earlier fill call therefore stays selected.
 */
package com.hd.ui;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;

import backend.Backend;
import backend.Host;
import cn.raltetia.home.HomeActivity;
import cn.raltetia.shot.R;
import cn.raltetia.userinfo.MyChannelActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.hd.ui.UiSteps.tapInDialog;
import static com.hd.ui.UiSteps.tapRow;
import static com.hd.ui.UiSteps.home;
import static com.hd.ui.UiSteps.settleOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CreateChannelTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private Host host;

	@Before
	public void startBackend() throws Exception {
		host = new Host();
		Host.signedIn(backend.store.addUser("13800000001", "secret1", 3, "Fan One"));
	}

	/** From the channel tab: the create button, then yes in its tip. */
	private Activity openCreate() {
		home(host).findViewById(R.id.re_find).performClick();
		host.settle().findViewById(R.id.create_channel).performClick();
		// The create button first shows a tip, which must be confirmed before the form opens.
		tapInDialog(R.id.sure);
		return settleOn(host, CreateChannelActivity.class);
	}

	private void fill(Activity create, String type, String title, String desc) {
		if (type != null)
			tapRow((GridView) create.findViewById(R.id.type_list), type);
		((EditText) create.findViewById(R.id.channel_title)).setText(title);
		((EditText) create.findViewById(R.id.introduction)).setText(desc);
		create.findViewById(R.id.create_channel).performClick();
	}

	@Test
	public void aCreatedChannelShowsInNewChannelsAndInMyChannels() {
		Activity create = openCreate();
		assertTrue(create instanceof CreateChannelActivity);
		fill(create, "图片", "My Pics", "pictures of mine");
		// Creating also asks for confirmation before anything is stored.
		tapInDialog(R.id.sure);
		Activity home = settleOn(host, HomeActivity.class);
		assertTrue(home instanceof HomeActivity);
		assertEquals("创建成功~", ShadowToast.getTextOfLatestToast());
		// Reads the first stored channel, which here is the only one.
		JSONObject stored = backend.store.channels.channels.values().iterator().next();
		assertEquals("My Pics", stored.getString("topicName"));
		// Picking the "图片" type is stored as topicScope 1.
		assertEquals(1, stored.getIntValue("topicScope"));
		assertTrue(Host.texts(home.findViewById(R.id.expandablelist)).contains("My Pics"));

		home.findViewById(R.id.re_mine).performClick();
		host.settle();
		tapRow((AbsListView) host.current().findViewById(R.id.menu), "我的频道");
		final Activity mine = settleOn(host, MyChannelActivity.class);
		host.settle();
		assertTrue(Host.texts(mine.findViewById(R.id.refresh_list)).contains("My Pics"));
	}

	@Test
	public void nothingIsCreatedWithoutTypeDescriptionOrTitle() {
		Activity create = openCreate();
		fill(create, null, "Title", "Desc");
		assertEquals("请选择频道类型", ShadowToast.getTextOfLatestToast());
		// A description of a single space counts as missing.
		fill(create, "文字", "Title", " ");
		assertEquals("请添加频道描述", ShadowToast.getTextOfLatestToast());
		// The type is passed as null, but the "文字" pick from the previous call still holds, so
		// this call reaches the title check.
		fill(create, null, "", "Desc");
		assertEquals("请添加频道标题", ShadowToast.getTextOfLatestToast());
		host.settle();
		// All three refusals leave the form on screen and the store with no channel.
		assertTrue(create == host.current() && backend.store.channels.channels.isEmpty());
	}
}
