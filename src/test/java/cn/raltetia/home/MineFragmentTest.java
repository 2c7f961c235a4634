/*
 * Tests the mine tab: daily sign-in and its refusal, the three menu entries, loading the avatar
 * and background from the user's URLs, and replacing either picture by album pick or camera shot
 * followed by clipping. Each test signs in the same seeded user through openMine. changePicture
 * drives the popup, the answered pick intent and the clipping screen, and returns whatever
 * activity is current afterwards. Uploads are checked through the backend's file map and the URLs
 * written back to the user object.
 */
package cn.raltetia.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;
import backend.Host;
import cn.raltetia.shot.R;
import cn.raltetia.userinfo.CommonPostActivity;
import cn.raltetia.userinfo.CutUserCenterBgActivity;
import cn.raltetia.userinfo.MyChannelActivity;
import cn.raltetia.userinfo.MyIndentifyCardActivity;
import cn.raltetia.userinfo.SelectPicPopupWindow;

import code.common.method.UserInformation;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private JSONObject user;
	private Host host;

	@Before
	public void startBackend() throws Exception {
		user = backend.store.addUser("13800000001", "secret1", 3, "Fan One");
	}

	private Activity openMine() {
		// Each call makes a new host, which the helpers and tests then share through the field.
		host = new Host();
		return MineSteps.openMine(host, user);
	}

	private static byte[] png(int w, int h) {
		// A blank PNG of the given size, since only its dimensions matter here.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** The picture that Glide loaded into an image view, or null while it shows its placeholder. */
	private static Bitmap loaded(Activity screen, int id) {
		// A TransitionDrawable's last layer is the loaded image; any drawable other than a Glide
		// bitmap counts as still loading.
		Drawable d = ((ImageView) screen.findViewById(id)).getDrawable();
		if (d instanceof TransitionDrawable)
			d = ((TransitionDrawable) d).getDrawable(((TransitionDrawable) d).getNumberOfLayers() - 1);
		return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
	}

	/** Taps a picture of the mine tab, picks a picture in the album and clips it. */
	private Activity changePicture(Activity home, int id) throws Exception {
		// The tapped picture opens the popup activity. The pick intent is answered with a file Uri
		// to a 300×200 PNG written in the popup's cache directory, then jiancai confirms the clip.
		home.findViewById(id).performClick();
		Activity popup = host.settle();
		assertTrue(popup instanceof SelectPicPopupWindow);
		popup.findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(popup).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = new File(popup.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(png(300, 200));
		}
		shadowOf(popup).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Activity cut = host.settle();
		assertTrue(String.valueOf(cut), cut instanceof CutUserCenterBgActivity);
		cut.findViewById(R.id.jiancai).performClick();
		return host.settle();
	}

	@Test
	public void signInForTheDayIsRecordedAndGivesBeans() {
		Activity home = openMine();
		TextView sign = (TextView) home.findViewById(R.id.sign);
		assertEquals("签到", sign.getText().toString());
		sign.performClick();
		host.settle();
		assertEquals("已签到", sign.getText().toString());
		// After the first sign-in, the money field shows 5.
		assertEquals("5", ((TextView) home.findViewById(R.id.money)).getText().toString());
		assertTrue(backend.store.centre.signedToday(user.getString("userId")));
		// signed: another tap sends nothing
		int sent = backend.store.log.size();
		sign.performClick();
		host.settle();
		assertEquals(sent, backend.store.log.size());
	}

	@Test
	public void aSecondSignInTheSameDayIsRefusedAndUndone() {
		// A "<userId> <today as yyyy-MM-dd>" entry marks the user as signed in today on the
		// backend only. The app still offers 签到, and the backend's refusal must put the label
		// back.
		backend.store.centre.signIns.add(user.getString("userId") + " " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		Activity home = openMine();
		TextView sign = (TextView) home.findViewById(R.id.sign);
		sign.performClick();
		host.settle();
		assertEquals("签到", sign.getText().toString());
		assertEquals("今天已经打过卡啦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theMenuOpensMyCardsPostsAndChannels() {
		Activity home = openMine();
		GridView menu = (GridView) home.findViewById(R.id.menu);
		assertEquals(3, menu.getAdapter().getCount());
		Class<?>[] opened = { MyIndentifyCardActivity.class, CommonPostActivity.class, MyChannelActivity.class };
		for (int i = 0; i < opened.length; i++) {
			// A null view and id 0 are enough here; each click starts one activity, and those are
			// read in order from the shadow.
			menu.performItemClick(null, i, 0);
			assertEquals(opened[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void avatarAndBackgroundComeFromTheServersUrls() {
		backend.store.files.put("headfile", png(40, 20));
		backend.store.files.put("backfile", png(64, 20));
		user.put("headPortrait", "http://sellevia.qiniudn.com/headfile");
		user.put("centerBackground", "http://sellevia.qiniudn.com/backfile");
		Activity home = openMine();
		Bitmap head = loaded(home, R.id.userIcon);
		// The loaded avatar keeps the 2:1 shape of the stored 40×20 file.
		assertEquals(2 * head.getHeight(), head.getWidth());
		assertTrue(loaded(home, R.id.backgroundImage) != null);
	}

	@Test
	public void aNewAvatarIsUploadedStoredAndShown() throws Exception {
		Activity home = openMine();
		assertTrue(changePicture(home, R.id.userIcon) == home);
		// The key is whatever follows the last slash of the new URL; it must be in the file map,
		// and the same URL must reach UserInformation.
		String key = user.getString("headPortrait").replaceAll(".*/", "");
		assertTrue(user.getString("headPortrait"), backend.store.files.containsKey(key));
		assertEquals(user.getString("headPortrait"), UserInformation.getUserInfomation().getHeadPortrait());
		assertTrue(loaded(home, R.id.userIcon) != null);
	}

	@Test
	public void aNewBackgroundIsClippedToTheHeaderUploadedAndStored() throws Exception {
		user.remove("qntoken"); // no upload token saved: the app asks for one (3001000) first
		Activity home = openMine();
		// The header height is read before the change, because the uploaded background must decode
		// to exactly that height.
		int headerHeight = home.findViewById(R.id.backgroundImage).getHeight();
		assertTrue(changePicture(home, R.id.backgroundImage) == home);
		String key = user.getString("centerBackground").replaceAll(".*/", "");
		byte[] uploaded = backend.store.files.get(key);
		Bitmap clipped = android.graphics.BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
		assertEquals(headerHeight, clipped.getHeight());
		assertTrue(backend.store.log.stream().anyMatch(r -> r.getIntValue("command") == 3001000));
		assertEquals(user.getString("centerBackground"), UserInformation.getUserInfomation().getCenterBackground());
		assertTrue(loaded(home, R.id.backgroundImage) != null);
	}

	@Test
	public void aPhotoFromTheCameraGoesToTheClipping() throws Exception {
		Activity home = openMine();
		home.findViewById(R.id.userIcon).performClick();
		Activity popup = host.settle();
		popup.findViewById(R.id.btn_take_photo).performClick();
		Intent camera = shadowOf(popup).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The capture intent names its output Uri. The test writes the shot there, answers
		// RESULT_OK with no data, and expects the clipping screen to receive that same Uri.
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
			out.write(png(300, 200));
		}
		shadowOf(popup).receiveResult(camera, Activity.RESULT_OK, null);
		Activity cut = host.settle();
		assertTrue(String.valueOf(cut), cut instanceof CutUserCenterBgActivity);
		assertEquals(photo, cut.getIntent().getData());
	}

	@Test
	public void choosingAPictureCanBeCancelled() {
		Activity home = openMine();
		home.findViewById(R.id.userIcon).performClick();
		// Cancel in the popup returns home, and so does a cancelled album result; neither uploads
		// a file.
		host.settle().findViewById(R.id.btn_cancel).performClick();
		assertTrue(host.settle() == home);
		home.findViewById(R.id.backgroundImage).performClick();
		Activity popup = host.settle();
		popup.findViewById(R.id.btn_pick_photo).performClick();
		shadowOf(popup).receiveResult(shadowOf(popup).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertTrue(host.settle() == home);
		assertEquals(0, backend.store.files.size());
	}
}
