/*
 * Drives sending a post to a picture channel from start to finish under Robolectric. A fake
 * MediaStore provider lists image files that the test writes to external storage, the album screen
 * picks them, and the channel's comment controls send the post to the in-process backend. The
 * tests then inspect that backend's store and request log. startBackend seeds two users and a
 * picture channel owned by the second, mounts storage, empties the shared provider rows and
 * registers the provider before signing the first user in. Helpers walk from home into the channel
 * and unwrap Glide drawables to tell a loaded picture from a placeholder.
 */
package cn.caltevan.sendpost;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import backend.Backend;
import backend.Host;
import cn.caltevan.pulltorefresh.CodePullToRefreshListView;
import cn.raltetia.shot.R;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.hd.ui.ChannelPicturetActivity;
import com.hd.widget.SendCommentControls;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;
import java.util.ArrayList;
import java.util.List;

import static com.hd.ui.UiSteps.home;
import static com.hd.ui.UiSteps.row;
import static com.hd.ui.UiSteps.send;
import static com.hd.ui.UiSteps.settleOn;
import static com.hd.ui.UiSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The h2000dp qualifier makes the emulated screen 2000dp tall, so lists and grids lay out more
 * rows as child views, and the tests reach those rows through getChildAt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SendPostTest {

	/** The phone's image store as MediaStore answers it: the images this test puts there, no thumbnails. */
	public static class Images extends ContentProvider {
		/**
		 * Every non-thumbnail query returns these rows. The list is static so that photo() and the
		 * provider instance Robolectric creates share it, which is why startBackend clears it
		 * before each test.
		 */
		static final List<Object[]> rows = new ArrayList<Object[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The cursor takes the caller's projection as its columns, so each row must hold
			// exactly as many values as the projection has columns, or addRow throws.
			MatrixCursor c = new MatrixCursor(projection);
			// Any path containing "thumbnails" gets an empty cursor, so thumbnail lookups always
			// find nothing.
			if (!uri.getPath().contains("thumbnails"))
				for (Object[] row : rows)
					c.addRow(row);
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Writes to the provider are ignored: insert yields no Uri, and delete and update report
		 * zero rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * JUnit applies this rule around each test; the tests read its store for users, channels,
	 * posts, uploaded files and the logged requests.
	 */
	@Rule
	public final Backend backend = Backend.forApp();
	private Host host;
	private Activity channel;

	@Before
	public void startBackend() throws Exception {
		JSONObject user = backend.store.addUser("13800000001", "secret1", 3, "Fan One");
		String other = backend.store.addUser("13800000002", "secret2", 3, "Fan Two").getString("userId");
		// The channel belongs to the second user and has type 1, which in these tests opens as
		// ChannelPicturetActivity.
		backend.store.channels.add(other, "Pics", "pictures", 1, "", false);
		// Storage is reported as mounted so that photo() can write under the external storage
		// directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The rows are static and outlive a test, so they are cleared before the provider is
		// registered under the MediaStore authority.
		Images.rows.clear();
		Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
		host = new Host();
		Host.signedIn(user);
	}

	/** A picture on the phone, listed by MediaStore. */
	private static byte[] photo(int id, int color, int width, int height) throws Exception {
		// Paints a solid width×height bitmap, saves it as PNG to DCIM/Camera/p<id>.png and adds a
		// five-value provider row for it. It returns the same PNG bytes so a test can compare them
		// with what the backend stored.
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		File f = new File(dir, "p" + id + ".png");
		FileOutputStream file = new FileOutputStream(f);
		file.write(out.toByteArray());
		file.close();
		// Row values are the file path, the id as text, "1", "Camera" and 1000+id; for example, id
		// 2 gives "2" and "1002".
		Images.rows.add(new Object[] { f.getPath(), String.valueOf(id), "1", "Camera", String.valueOf(1000 + id) });
		return out.toByteArray();
	}

	private ListView posts() {
		// The post list sits inside a pull-to-refresh wrapper, so rows are searched in its inner
		// ListView; channel must already be set by openChannel.
		return ((CodePullToRefreshListView) channel.findViewById(R.id.comments)).getListView();
	}

	private void openChannel() {
		openChannel("Pics");
	}

	private void openChannel(final String name) {
		// Goes home, opens the channel tab, finds its expandable list and taps the named row, then
		// waits until ChannelPicturetActivity is current and keeps it in channel.
		home(host).findViewById(R.id.re_find).performClick();
		host.settle();
		final ExpandableListView channels = (ExpandableListView) host.current().findViewById(R.id.expandablelist);
		host.settle();
		tapRow(channels, name);
		channel = settleOn(host, ChannelPicturetActivity.class);
	}

	@Test
	public void aPostWithTextAndTwoPicturesIsUploadedAndListed() throws Exception {
		// The two photos differ in colour and in size, so each upload can be matched to its source
		// bytes and to its size string.
		byte[] first = photo(1, 0xffcc3333, 400, 300), second = photo(2, 0xff3366cc, 300, 500);
		openChannel();
		channel.findViewById(R.id.btn_yuyin).performClick();
		final Activity choose = settleOn(host, SendPostActivity.class);
		final GridView grid = (GridView) choose.findViewById(R.id.photo_gridview);
		host.settle();
		// Cell 0 is the camera cell (see tapCamera), so the two photos are cells 1 and 2, and both
		// must show loaded pictures before they are tapped.
		assertTrue(cell(grid, 1) != null && cell(grid, 2) != null);
		grid.getChildAt(1).findViewById(R.id.photo_img_view).performClick();
		grid.getChildAt(2).findViewById(R.id.photo_img_view).performClick();
		choose.findViewById(R.id.rightTitleLayout).performClick();
		settleOn(host, ChannelPicturetActivity.class);
		// With pictures chosen and confirmed, the channel shows its picture panel.
		assertTrue(channel.findViewById(R.id.pic_lay).isShown());

		send((SendCommentControls) channel.findViewById(R.id.comment_control), "two pictures");
		host.settle();
		// Only one post exists, so the first value in the map is the one just sent.
		JSONObject post = backend.store.posts.posts.values().iterator().next();
		assertEquals("two pictures", post.getString("topicDesc"));
		List<Object> pics = post.getJSONArray("topicPics");
		assertEquals(2, pics.size());
		// picsSize comes from the first logged request with command 300049. It is a
		// comma-separated list whose entries line up by index with topicPics.
		String[] sizes = backend.store.log.stream().filter(r -> r.getIntValue("command") == 300049).findFirst().get()
				.getJSONObject("object").getString("picsSize").split(",");
		for (int i = 0; i < pics.size(); i++) {
			String url = pics.get(i).toString();
			// Removing the fixed URL prefix gives the key under which the backend stored the
			// upload. Upload order is not fixed, so each file is matched against either photo.
			byte[] stored = backend.store.files.get(url.substring("http://sellevia.qiniudn.com/".length()));
			assertTrue(url, java.util.Arrays.equals(stored, first) || java.util.Arrays.equals(stored, second));
			// each picture goes with its own width*height, as the album's cell measured it
			assertEquals(java.util.Arrays.equals(stored, first) ? "400*300" : "300*500", sizes[i]);
		}

		// Going back to the channel list and in again makes the channel list the stored post from
		// the backend.
		host.back();
		openChannelAgain();
		final GridView shown = (GridView) row(posts(), "two pictures").findViewById(R.id.pics);
		host.settle();
		assertTrue(picture((ImageView) shown.getChildAt(1).findViewById(R.id.image)) != null);
		// decoded from the server replacement's copy (a failed load leaves the plain loading_img drawable)
		assertTrue(picture((ImageView) shown.getChildAt(0).findViewById(R.id.image)) != null);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // files are decoded as a phone does: a missing one gives no picture
	public void aCameraShotIsChosenOnlyOnceItsFileDecodes() throws Exception {
		// Covers the camera cell: a RESULT_OK whose output file does not exist must leave the
		// picker open, and a real file must close it.
		openChannel();
		channel.findViewById(R.id.btn_yuyin).performClick();
		final Activity choose = settleOn(host, SendPostActivity.class);
		final GridView grid = (GridView) choose.findViewById(R.id.photo_gridview);
		host.settle();
		Intent camera = tapCamera(choose, grid);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// the camera says it took the shot, but wrote no file
		shadowOf(choose).receiveResult(camera, Activity.RESULT_OK, null);
		// Nothing could be decoded, so the picker stays current and settleOn returns the same
		// activity.
		assertTrue(settleOn(host, SendPostActivity.class) == choose);

		// A second tap yields a fresh intent. The test writes a 40×30 PNG to the output path named
		// in that intent before reporting success, so this time the picker returns to the channel.
		camera = tapCamera(choose, grid);
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		FileOutputStream file = new FileOutputStream(out.getPath());
		b.compress(Bitmap.CompressFormat.PNG, 100, file);
		file.close();
		shadowOf(choose).receiveResult(camera, Activity.RESULT_OK, null);
		settleOn(host, ChannelPicturetActivity.class);
		assertTrue(channel.findViewById(R.id.pic_lay).isShown());
	}

	/** Taps the camera cell of the album: the camera's intent that the picker starts. */
	private static Intent tapCamera(Activity choose, GridView grid) {
		// Cell 0 of the album grid is the camera cell. Idling the main looper runs the work that
		// the click queued before the started intent is read.
		grid.getChildAt(0).findViewById(R.id.photo_img_view).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(choose).getNextStartedActivity();
	}

	private void openChannelAgain() {
		// Unlike openChannel, this starts from the channel-list screen that is already current, so
		// it must follow a back from the channel.
		final ExpandableListView channels = (ExpandableListView) host.current().findViewById(R.id.expandablelist);
		tapRow(channels, "Pics");
		channel = settleOn(host, ChannelPicturetActivity.class);
		host.settle();
	}

	private static Bitmap cell(GridView grid, int i) {
		// Cell i's picture, or null while it shows no loaded bitmap.
		return picture((ImageView) grid.getChildAt(i).findViewById(R.id.photo_img_view));
	}

	/** The picture an image view shows once loaded, or null. */
	private static Bitmap picture(ImageView view) {
		// A TransitionDrawable's last layer is the image that is fading in, and getCurrent unwraps
		// container drawables. Any drawable other than a Glide bitmap counts as not loaded.
		Drawable d = view.getDrawable();
		if (d instanceof TransitionDrawable)
			d = ((TransitionDrawable) d).getDrawable(((TransitionDrawable) d).getNumberOfLayers() - 1);
		if (d != null)
			d = d.getCurrent();
		return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
	}

	@Test
	public void aGifChannelTakesOneChosenGif() throws Exception {
		// Type 3 opens SelectGifActivity rather than the photo picker.
		backend.store.channels.add(backend.store.users.get("13800000002").getString("userId"), "Gifs", "moving", 3, "", false);
		// One PNG is listed as id 1 next to the GIF, which is written below as g3.gif and listed
		// as id 3.
		photo(1, 0xffcc3333, 40, 30);
		File gif = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/g3.gif");
		byte[] bytes = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==");
		Files.write(gif.toPath(), bytes);
		Images.rows.add(new Object[] { gif.getPath(), "3", "1", "Camera", "1003" });
		openChannel("Gifs");
		channel.findViewById(R.id.btn_yuyin).performClick();
		final Activity choose = settleOn(host, SelectGifActivity.class);
		final GridView grid = (GridView) choose.findViewById(R.id.photo_gridview);
		host.settle();
		// The last grid cell is tapped, and the bytes checked below are the GIF's.
		grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.photo_img_view).performClick();
		choose.findViewById(R.id.rightTitleLayout).performClick();
		settleOn(host, ChannelPicturetActivity.class);
		// A post with empty text is sent, since only the picture matters here.
		send((SendCommentControls) channel.findViewById(R.id.comment_control), "");
		host.settle();
		JSONObject post = backend.store.posts.posts.values().iterator().next();
		// The post's topicScope equals the type 3 the channel was created with.
		assertEquals(3, post.getIntValue("topicScope"));
		String key = post.getJSONArray("topicPics").getString(0).substring("http://sellevia.qiniudn.com/".length());
		assertTrue(java.util.Arrays.equals(bytes, backend.store.files.get(key)));
	}

	@Test
	public void nothingIsSentWithoutAPicture() {
		openChannel();
		// With no picture chosen, the toast shows straight after the send, before any settle, and
		// the store still holds no post after settling.
		send((SendCommentControls) channel.findViewById(R.id.comment_control), "only words");
		assertEquals("必须选择一张图片哦~", ShadowToast.getTextOfLatestToast());
		host.settle();
		assertTrue(backend.store.posts.posts.isEmpty());
	}
}
