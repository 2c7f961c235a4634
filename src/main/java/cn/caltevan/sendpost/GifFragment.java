/*
 * Builds an album picker that puts a synthetic GIF album, holding every .gif picture found, ahead
 * of the device's photo albums. initData runs one background load: MediaStore is queried when
 * CommonMethod.getSDCardState() is true, otherwise the DCIM folder is scanned. Albums are then
 * filtered, each kept album gets a placeholder first item, and reOrderAllItems gathers the GIFs.
 * The worker posts two Handler messages that close the progress dialog and refresh the photo grid
 * and album list adapters. The host must be a SelectGifActivity, which several methods cast to.
 */
package cn.caltevan.sendpost;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ListView;

import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;

import com.hd.base.BaseTitleActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GifFragment extends SendFragmentBase implements
		View.OnClickListener {

	private Animation albumUpAnimation;
	private Animation albumDownAnimation;
	private ListView albumListView;
	private GridView gv;
	private PhotoAdappter photoAdapter;
	private AlbumAdapter albumAdapter;

	/**
	 * Replaced wholesale by the background load, so albumAdapter still holds the original list
	 * object and is refreshed through changeData.
	 */
	private List<Album> albumList;

	private ArrayList<Boolean> selectFlag;

	/**
	 * Column order matters: getPhotoAlbumMini reads the thumbnail path at index 0 and the original
	 * image id at index 1.
	 */
	public static final String[] MINI_IMAGES = { "_data", // 缩略图的地址
			"image_id", // 缩略图对应的原图ID
	};
	/**
	 * Read by position in getPhotoAlbum_external as path, id, bucket id, bucket name and date
	 * added; reordering this array reorders those fields.
	 */
	private static final String[] STORE_IMAGES = { "_data", // 图片的绝对路径
			"_id", // 图片的ID
			"bucket_id", "bucket_display_name", "date_added" };
	/**
	 * Thumbnail path for each original image id, filled by getPhotoAlbumMini, which keeps the
	 * first path seen for an id; the map persists across loads.
	 */
	Map<String, String> miniPath = new HashMap<String, String>() {
		{
		}
	};

	public ArrayList<Boolean> getSelectFlag() {
		return selectFlag;
	}

	public void setSelectFlag(ArrayList<Boolean> selectFlag) {
		this.selectFlag = selectFlag;
	}

	/**
	 * Gathered GIF items; the instance created in initView is the one handed to photoAdapter and
	 * the one reOrderAllItems appends to.
	 */
	private List<PhotoItem> bitList = new ArrayList<PhotoItem>();

	@Override
	public void set_TitleBar() {
	}

	@Override
	public void initFragment() {
		super.initFragment();
		initTitleBar();
	}

	/**
	 * Set by setData when the intent asks for it and never cleared; it decides what the back
	 * button does.
	 */
	private boolean isAddItemClick = false;

	public void initTitleBar() {
		((BaseTitleActivity) getActivity())
				.setTitleBarTitleAndLister("GIF", this);
		// In add mode back switches the SelectGifActivity host to SendPostFragment; otherwise it
		// goes through title_leftClick.
		if (isAddItemClick) {
			((BaseTitleActivity) getActivity())
					.setTitleBarLeftImageAndListener(R.drawable.btn_back,
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									((SelectGifActivity) getActivity())
											.changeView(
													SendPostFragment.class,
													null);
								}
							});
		} else {
			((BaseTitleActivity) getActivity())
					.setTitleBarLeftImageAndListener(R.drawable.btn_back,
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									title_leftClick();
								}
							});
		}

		((BaseTitleActivity) getActivity()).setTitleBarRightTextAndListener(
				"完成", false, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						title_rightClick();
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.photo_fragment);
	}

	@Override
	public void leftClick() {
		title_leftClick();
	}

	@Override
	public void rightClick() {
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {

	}

	@Override
	public void reveiceGlobalEvent(GlobalEventData data) {
		super.reveiceGlobalEvent(data);
	}

	/**
	 * Counts the true entries in selectFlag, which must have been set through setSelectFlag first
	 * or the loop throws NullPointerException.
	 */
	private int getSelectCount() {
		int selectCount = 0;
		for (boolean visible : selectFlag) {
			if (visible) {
				selectCount++;
			}
		}
		return selectCount;
	}

	@Override
	public void initView() {
		gv = (GridView) getActivity().findViewById(R.id.photo_gridview);
		gv.setSelector(new ColorDrawable(0));
		albumDownAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.album_down);
		albumUpAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.album_up);

		albumListView = (ListView) getActivity().findViewById(R.id.albumList);
		bitList = new ArrayList<PhotoItem>();
		photoAdapter = new PhotoAdappter(bitList, getActivity(), true);
		gv.setAdapter(photoAdapter);
		albumList = new ArrayList<Album>();
		albumAdapter = new AlbumAdapter(albumList, getActivity());
		albumListView.setAdapter(albumAdapter);
	}

	@Override
	public void setData(Intent extras) {
		// Only the exact string "true" under CommonIndentify.ViewDataIndentify turns on add mode;
		// missing extras leave the flag as it was.
		if (extras != null && extras.getExtras() != null
				&& "true".equals(extras.getExtras().getString(
						CommonIndentify.ViewDataIndentify)))
			isAddItemClick = true;
		initTitleBar();
	}

	/**
	 * Each message closes the progress dialog; what 0 rebinds the GIF grid to bitList and what 1
	 * rebinds the album list to the current albumList.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			closeDialog();
			if (msg.what == 0) {
				photoAdapter.changeData(bitList);
			} else if (msg.what == 1) {
				albumAdapter.changeData(albumList);
			}
		};
	};

	/**
	 * Splits on the file separator and matches whole segments, so "/x/handoukapai/a.jpg" matches
	 * but "/x/handoukapai2/a.jpg" does not.
	 */
	private boolean isAppImage(String path) {
		String[] imgParts = path.split(File.separator);
		for (int i = 0; i < imgParts.length; i++) {
			if (imgParts[i].equals("handoukapai")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void initData() {
		// Loads only while albumList is empty; after one load it holds at least the GIF album, so
		// later calls do nothing.
		if (albumList == null || albumList.size() == 0) {
			new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					showDialog();
				}

				@Override
				protected Boolean doInBackground(Void... params) {
					if (CommonMethod.getSDCardState()) {
						albumList = getPhotoAlbum_external();// SdCard中加载图片
						getPhotoAlbumMini();
						delInvalidPath();
					} else
						albumList = getPhotoAlbum_internal();
					// 剔除空相册和应用自己产生的图片
					for (int i = 0; i < albumList.size(); i++) {
						// Removing at i shifts the next album into i, so i-- makes the loop check
						// that index again; with [empty A, B], A is removed and B is then checked
						// at index 0.
						if (albumList.get(i).getBitList().size() == 0) {
							albumList.remove(i);
							i--;
						} else {
							// Only the first item's minipath is tested; if it matches isAppImage
							// the whole album is dropped.
							if (isAppImage(albumList.get(i).getBitList()
									.get(0).getMinipath())) {
								albumList.remove(i);
								i--;
							} else {
								// Kept albums are reordered first, and only then get a placeholder
								// item at index 0 built from CommonMethod's camera file path and
								// current date string.
								albumList.get(i).changeOrder();
								albumList
										.get(i)
										.getBitList()
										.add(0,
												new PhotoItem(
														"carame",
														CommonMethod
																.getCarmareFilePath(),
														CommonMethod
																.getCarmareFilePath(),
														CommonMethod
																.getCurrentDateString()));
							}
						}
					}
					reOrderAllItems();
					// The posts run on the handler's thread, where the adapters are updated; the
					// AsyncTask result is not used.
					handler.sendEmptyMessage(0);
					handler.sendEmptyMessage(1);
					return false;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
				}
			}.execute();
		}
	}

	private void closeDialog() {
		((SelectGifActivity) getActivity()).closeLoadingProgressDialog();
	}

	private void showDialog() {
		((BaseTitleActivity) getActivity())
				.showProgressDialogCanceledOnTouchOutside("正在处理...", false);
	}

	// 所有gif图片列一个新列表
	private void reOrderAllItems() {
		// Any exception while scanning is swallowed, so the GIF album is still added with whatever
		// was collected.
		try {
			if (albumList != null) {
				for (int i = 0; i < albumList.size(); i++) {
					List<PhotoItem> list = albumList.get(i).getBitList();
					for (int j = 1; j < list.size(); j++) {
						// Starts at 1 to skip each placeholder, then tests the text after the last
						// dot case-sensitively: "a/b.gif" splits into ["a/b", "gif"] and is kept,
						// while "b.GIF" or a name without a dot is not.
						String[] sp = list.get(j).getMinipath().split("\\.");
						if (null != sp && sp.length > 1
								&& sp[sp.length - 1].equals("gif")) {
							bitList.add(list.get(j));
						}
					}
				}
			}
		} catch (Exception e) {
		}

		// The GIF album's count is bitList's size as text, and its cover is the first GIF's
		// minipath, or an empty string when none were found.
		Album t = new Album("GIF", bitList.size() + "", bitList.size() > 0 ? bitList
				.get(0).getMinipath() : "");
		t.setBitList(bitList);
		albumList.add(0, t);
	}

	private List<String> picFormat = new ArrayList<String>() {
		{
			add("png");
			add("jpg");
			add("jpeg");
			add("webp");
			add("bmp");
			add("ico");
			add("wbmp");
			add("jpe");
			add("gif");
		}
	};

	/**
	 * For a directory, maps each immediate subdirectory name to every picture found anywhere
	 * beneath it; files lying directly in the directory are left out. A path that is not a
	 * directory, including one that does not exist, yields a single entry keyed by its parent and
	 * holding the path itself.
	 */
	private Map<String, List<String>> getChildFiles(final String path) {
		final File file = new File(path);
		Map<String, List<String>> childsMap = new HashMap<String, List<String>>();
		if (file.isDirectory()) {
			File[] childs = file.listFiles();
			if (childs == null)
				childsMap = new HashMap<String, List<String>>();
			else {
				for (int i = 0; i < childs.length; i++) {
					if (childs[i].isDirectory()) {
						if (!childsMap.keySet().contains(childs[i].getName())) {
							childsMap.put(childs[i].getName(),
									new ArrayList<String>());
						}
						childsMap.get(childs[i].getName()).addAll(
								getdirFile(childs[i].getPath()));
					}
				}
			}
		} else {
			childsMap = new HashMap<String, List<String>>() {
				{
					put(file.getParent(), new ArrayList<String>() {
						{
							add(path);
						}
					});
				}
			};
		}
		return childsMap;
	}

	/**
	 * Recursive walk that returns picture paths; a missing path gives an empty list, and a null
	 * listFiles result counts as no children.
	 */
	private List<String> getdirFile(String path) {
		List<String> files = new ArrayList<String>();
		File file = new File(path);
		if (file.exists()) {
			if (file.isDirectory()) {// 是文件夹
				File[] childs = file.listFiles();
				for (int i = 0; childs != null && i < childs.length; i++) {
					files.addAll(getdirFile(childs[i].getPath()));
				}
			} else {
				if (isPic(path)) {
					files.add(path);
				}
			}
		}

		return files;
	}

	private boolean isPic(String path) {
		// The suffix is everything after the last dot, compared case-sensitively; with no dot,
		// lastIndexOf gives -1 and the whole path is compared, which matches none of the formats.
		String suffix = path.substring(path.lastIndexOf(".") + 1);
		for (int i = 0; i < picFormat.size(); i++) {
			if (picFormat.get(i).equals(suffix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each DCIM subdirectory becomes an album named after it, whose items have an empty id and
	 * date and use the file path as both path and minipath.
	 */
	private List<Album> getPhotoAlbum_internal() {
		List<Album> aibumList = new ArrayList<Album>();
		String path = Environment.getExternalStorageDirectory()
				+ File.separator + Environment.DIRECTORY_DCIM;
		Map<String, List<String>> pst = getChildFiles(path);
		for (String key : pst.keySet()) {
			Album al = new Album(key, pst.get(key).size() + "", "");
			List<PhotoItem> items = new ArrayList<PhotoItem>();
			for (int i = 0; i < pst.get(key).size(); i++) {
				items.add(new PhotoItem("", pst.get(key).get(i), pst.get(key)
						.get(i), ""));
			}
			al.getBitList().addAll(items);
			aibumList.add(al);
		}
		return aibumList;
	}

	/**
	 * Loads the thumbnail table into miniPath and then walks every item of albumList, so it must
	 * run after getPhotoAlbum_external has set albumList.
	 */
	private void getPhotoAlbumMini() {
		// 查询缩略图的地址及其对应的原图ID
		Cursor thumbCursor = MediaStore.Images.Thumbnails.query(getActivity()
				.getContentResolver(),
				MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MINI_IMAGES);
		while (thumbCursor.moveToNext()) {
			String path = thumbCursor.getString(0);
			String id = thumbCursor.getString(1);
			if (!miniPath.containsKey(id))
				miniPath.put(id, path);
		}
		thumbCursor.close();
		for (int i = 0; i < albumList.size(); i++) {
			Album t = albumList.get(i);
			for (int j = 0; j < t.getBitList().size(); j++) {
				String minipath = queryMinipath(t.getBitList().get(j)
						.getPhotoID());
				if (CommonMethod.StringIsNullOrEmpty(minipath)) {
					minipath = t.getBitList().get(j).getPath();
				}
				t.getBitList().get(j).setMinipath(t.getBitList().get(j).getPath());
			}
		}
	}

	/**
	 * Linear search of miniPath's keys for the image id; an unknown or null id gives an empty
	 * string.
	 */
	private String queryMinipath(String originalId) {
		if (null != miniPath) {
			Iterator<String> iterator = miniPath.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				if (key.equals(originalId)) {
					return miniPath.get(key);
				}
			}
			return "";
		}
		return "";
	}

	/**
	 * An item whose minipath file is missing falls back to its full path; if that file is missing
	 * too, the item is removed and j-- revisits the index that shifted into place.
	 */
	private void delInvalidPath() {
		for (int i = 0; i < albumList.size(); i++) {
			Album t = albumList.get(i);
			if (t.getName().equals("tmp")) {
			}
			for (int j = 0; j < t.getBitList().size(); j++) {
				File f = new File(albumList.get(i).getBitList().get(j)
						.getMinipath());
				if (!f.exists()) {
					albumList
							.get(i)
							.getBitList()
							.get(j)
							.setMinipath(
									albumList.get(i).getBitList().get(j)
											.getPath());
					File f1 = new File(albumList.get(i).getBitList().get(j)
							.getPath());
					if (!f1.exists()) {
						albumList.get(i).getBitList().remove(j);
						j--;
					}
				}
			}
		}
	}

	/**
	 * Groups MediaStore image rows by bucket id into albums, with items in cursor order; album
	 * order follows HashMap iteration and is unspecified.
	 */
	private List<Album> getPhotoAlbum_external() {
		List<Album> aibumList = new ArrayList<Album>();
		Cursor cursor = MediaStore.Images.Media.query(getActivity()
				.getContentResolver(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES // 查询的列
		);
		Map<String, Album> countMap = new HashMap<String, Album>();
		while (cursor.moveToNext()) {
			int indx = 0;
			String path = cursor.getString(indx++);
			String id = cursor.getString(indx++);
			String dir_id = cursor.getString(indx++);
			String dir = cursor.getString(indx++);
			String date = cursor.getString(indx++);
			if (!countMap.containsKey(dir_id)) {
				Album pa = new Album();
				pa.setName(dir);
				// The first row of a bucket sets the cover to its id passed through
				// Integer.parseInt, which throws NumberFormatException for a non-numeric id.
				pa.setFirstBitmap(Integer.parseInt(id) + "");
				pa.setCount("1");
				pa.getBitList().add(new PhotoItem(id, path, "", date));
				countMap.put(dir_id, pa);
			} else {
				Album pa = countMap.get(dir_id);
				// The count is kept as a string, so it is parsed and rewritten: rows in buckets 7,
				// 7, 9 give bucket 7 a count of "2" and bucket 9 a count of "1".
				pa.setCount(String.valueOf(Integer.parseInt(pa.getCount()) + 1));
				pa.getBitList().add(new PhotoItem(id, path, "", date));
			}
		}
		cursor.close();
		for (String key : countMap.keySet()) {
			aibumList.add(countMap.get(key));
		}
		return aibumList;
	}

	@Override
	public void keyBack() {
	}

	/**
	 * Back only acts while the album list is hidden, and then it ends the host activity.
	 */
	@Override
	public void title_leftClick() {
		if (albumListView.getVisibility() != View.VISIBLE) {
			dialogshow();
		}
	}

	public void dialogshow() {
		getActivity().finish();
	}

	@Override
	public void title_rightClick() {
		((SelectGifActivity) getActivity()).finishAc();
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void initTitle() {

	}

	/**
	 * The layout is supplied in onCreateView, which passes photo_fragment to createView.
	 */
	@Override
	public int setContentView() {
		return 0;
	}
}
