/*
 * Checks that tapping a picture in the user's own post opens it full screen at its position, and
 * that the download button writes that picture's bytes into the gallery folder on external
 * storage. png makes solid-colour images of different colours, so the saved file can be matched
 * byte for byte to the picture tapped. The store serves these images under file keys that the
 * post's picture URLs end in. The post is reached through the mine tab and its "我的帖子" row.
 */
package com.hd.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import backend.Backend;
import backend.Host;
import cn.caltevan.pulltorefresh.CodePullToRefreshListView;
import cn.raltetia.shot.R;
import cn.raltetia.userinfo.CommonPostActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import static com.hd.ui.UiSteps.home;
import static com.hd.ui.UiSteps.row;
import static com.hd.ui.UiSteps.settleOn;
import static com.hd.ui.UiSteps.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BigImgTest {

	@Rule
	public final Backend backend = Backend.forApp();

	/**
	 * Makes a 40 by 30 ARGB image of one colour and encodes it as lossless PNG, so different
	 * colours give different byte arrays.
	 */
	static byte[] png(int color) {
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void aPostsPictureOpensFullScreenAndIsSaved() throws Exception {
		JSONObject user = backend.store.addUser("13800000001", "secret1", 3, "Fan One");
		byte[] second = png(0xff3366cc);
		backend.store.files.put("pic1", png(0xffcc3333));
		backend.store.files.put("pic2", second);
		// The two URLs end in the keys stored above, pic1 then pic2, so position 1 is the picture
		// whose bytes are held in second.
		backend.store.posts.add(user.getString("userId"), "", 1, "", "two pictures",
				"http://sellevia.qiniudn.com/pic1", "http://sellevia.qiniudn.com/pic2");
		Host host = new Host();
		Host.signedIn(user);
		home(host).findViewById(R.id.re_mine).performClick();
		host.settle();
		tapRow((AbsListView) host.current().findViewById(R.id.menu), "我的帖子");
		final ListView posts = ((CodePullToRefreshListView) settleOn(host, CommonPostActivity.class)
				.findViewById(R.id.refresh_list)).getListView();
		host.settle();

		GridView pics = (GridView) row(posts, "two pictures").findViewById(R.id.pics);
		assertEquals(2, pics.getAdapter().getCount());
		// Taps the second picture, at position 1.
		pics.performItemClick(pics.getChildAt(1), 1, 1);
		Activity big = settleOn(host, BigImgActivity.class);
		// "2/2" marks the second of two pictures.
		assertTrue(Host.texts(big).toString(), Host.texts(big).contains("2/2"));

		big.findViewById(R.id.bigimagedownload_lay).performClick();
		// The File object is built before settling, and the save is only checked after host.settle
		// has run.
		final File gallery = new File(Environment.getExternalStorageDirectory(), "ExampleGallery");
		host.settle();
		File[] saved = gallery.listFiles();
		assertEquals(1, saved.length);
		// The saved file must hold the tapped picture's bytes, not the first picture's.
		assertArrayEquals(second, Files.readAllBytes(saved[0].toPath()));
	}
}
