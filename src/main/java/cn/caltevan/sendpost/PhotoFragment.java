/*
 * Builds the photo picker screen. On first load, a background task gathers albums: from the
 * MediaStore image and thumbnail tables when the SD card check passes, or by walking the DCIM
 * directory otherwise. Each album gets a camera placeholder at index 0. All photos are then
 * merged, sorted and wrapped in an aggregate album at the front of albumList. The task hands
 * results to the UI thread through handler messages 0 and 1, which refresh the grid and album
 * adapters that initView creates. The title toggles a sliding album list, and an album-select
 * global event switches the grid to that album's photos.
 */
package cn.caltevan.sendpost;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ListView;

import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;

import com.avos.avoscloud.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cymenex.SelleViaBroadCast;

public class PhotoFragment extends SendFragmentBase implements View.OnClickListener {
	/**
	 * Projection for the thumbnail query; getPhotoAlbumMini reads column 0 as the thumbnail file
	 * path and column 1 as the source image id, so the order must stay.
	 */
	public static final String[] MINI_IMAGES = new String[] { MediaStore.Images.Media.DATA,
			MediaStore.Images.Thumbnails.IMAGE_ID };
	/**
	 * Projection for the image query; getPhotoAlbum_external reads columns 0 to 4 by index as
	 * path, image id, bucket id, bucket name and date added.
	 */
	private static final String[] STORE_IMAGES = {
			MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
			MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.DATE_ADDED };
	/**
	 * Thumbnail path per image id, filled by getPhotoAlbumMini; the first path seen for an id is
	 * kept and later ones are ignored.
	 */
	Map<String, String> miniPath = new HashMap<String, String>() {
		{
		}
	};

	private Animation albumUpAnimation;
	private Animation albumDownAnimation;
	private GridView gv;
	private PhotoAdappter photoAdapter;
	private ListView albumListView;
	private AlbumAdapter albumAdapter;
	private List<PhotoItem> bitList = new ArrayList<PhotoItem>();

	/**
	 * Set only by setData when the intent asks for add-item mode; it decides where the title bar
	 * back button leads.
	 */
	private boolean isAddItemClick = false;

	private ArrayList<String> paths = new ArrayList<String>();
	private ArrayList<String> ids = new ArrayList<String>();

	private List<Album> albumList;

	private boolean hasChange = false;

	private ViewTreeObserver vto;

	@Override
	public void set_TitleBar() {
	}

	private ArrayList<Boolean> selectFlag;

	public ArrayList<Boolean> getSelectFlag() {
		return selectFlag;
	}

	public void setSelectFlag(ArrayList<Boolean> selectFlag) {
		this.selectFlag = selectFlag;
	}

	@Override
	public void initFragment() {
		super.initFragment();
		initTitleBar();
	}

	/**
	 * The title listener is this fragment, so taps on the center title reach onClick and toggle
	 * the album list.
	 */
	public void initTitleBar() {
		((SendPostActivity) getActivity()).setTitleBarTitleAndLister("选择图片",
				this);
		Drawable drawable = getResources().getDrawable(
				R.drawable.icon_arrow_down);
		drawable.setBounds(((SendPostActivity) getActivity())
				.getCenterTextView().getWidth(), 0,
				drawable.getMinimumWidth(), drawable.getMinimumHeight());
		((SendPostActivity) getActivity()).getCenterTextView()
				.setCompoundDrawables(null, null, drawable, null);
		// In add-item mode, back returns to SendPostFragment inside the activity; otherwise back
		// either collapses the album list or finishes the activity.
		if (isAddItemClick)
			((SendPostActivity) getActivity()).setTitleBarLeftImageAndListener(
					R.drawable.btn_back, new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							((SendPostActivity) getActivity()).changeView(
									cn.caltevan.sendpost.SendPostFragment.class,
									null);

						}
					});
		else
			((SendPostActivity) getActivity()).setTitleBarLeftImageAndListener(
					R.drawable.btn_back, new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							title_leftClick();
						}
					});

		((SendPostActivity) getActivity()).setTitleBarRightTextAndListener("完成",
				false, new View.OnClickListener() {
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

	/**
	 * Counts the true entries in selectFlag; selectFlag must have been set through setSelectFlag
	 * first, since the loop dereferences it.
	 */
	private int getSelectCount() {
		int count = 0;
		for (boolean f : selectFlag) {
			if (f) {
				count++;
			}
		}
		return count;
	}

	@Override
	public void initView() {
		// Both adapters start with empty lists and get data only when the background load posts
		// its handler messages, so they must exist before initData's task finishes.
		gv = (GridView) getActivity().findViewById(R.id.photo_gridview);
		gv.setSelector(new ColorDrawable(0));
		albumDownAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.album_down);
		albumUpAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.album_up);
		albumListView = (ListView) getActivity().findViewById(R.id.albumList);

		bitList = new ArrayList<PhotoItem>();

		photoAdapter = new PhotoAdappter(bitList, getActivity());
		// 为GridView添加适配器
		gv.setAdapter(photoAdapter);

		albumList = new ArrayList<Album>();

		albumAdapter = new AlbumAdapter(albumList, getActivity());
		// 相册列表添加适配器
		albumListView.setAdapter(albumAdapter);
	}

	/**
	 * The flag only ever turns true here, never back to false, and the title bar is rebuilt so the
	 * back button picks up the new target.
	 */
	@Override
	public void setData(Intent intent) {
		if (intent != null && intent.getExtras() != null
				&& "true".equals(intent.getExtras().getString(CommonIndentify.ViewDataIndentify)))
			isAddItemClick = true;
		initTitleBar();
	}

	/**
	 * Matches whole path segments only: a segment equal to "handoukapai" matches, while a segment
	 * that merely contains that text does not.
	 */
	private boolean isAppImage(String path) {
		String[] dirs = path.split(File.separator);
		for (int i = 0; i < dirs.length; i++)
			if (dirs[i].equals("handoukapai")) {
				return true;
			}
		return false;
	}

	@Override
	public void initData() {
		// Loads once: a non-empty albumList from an earlier run skips the whole task.
		if (albumList == null || albumList.size() == 0) {
			new AsyncTask<Void, Void, Boolean>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					showDialog();
				}

				@Override
				protected Boolean doInBackground(Void... arg0) {
					// The external branch fills minipath from the thumbnail table, then falls back
					// to original paths or drops photos whose files are gone; the internal branch
					// already uses the file path as minipath.
					if (CommonMethod.getSDCardState()) {
						albumList = getPhotoAlbum_external();
						getPhotoAlbumMini();
						delInvalidPath();
					} else {
						albumList = getPhotoAlbum_internal();
					}

					// i steps back after each removal so the album that slides into slot i is
					// still checked.
					for (int i = 0; i < albumList.size(); i++) {
						// Drops empty albums and albums whose first photo path isAppImage accepts;
						// every surviving album gets a camera placeholder at index 0, which
						// reOrderAllItems relies on.
						if (albumList.get(i).getBitList().size() == 0) {
							albumList.remove(i);
							i--;
						}
						else if (isAppImage(albumList.get(i).getBitList().get(0).getMinipath())) {
							albumList.remove(i);
							i--;
						}
						else {
							albumList.get(i).changeOrder();
							albumList
									.get(i)
									.getBitList()
									.add(0,
											new PhotoItem("carame",
													CommonMethod.getCarmareFilePath(),
													CommonMethod.getCarmareFilePath(),
													CommonMethod.getCurrentDateString()));
						}
					}
					reOrderAllItems();
					// The messages are handled in order: 0 refreshes the grid with bitList and 1
					// refreshes the album list, and each closes the progress dialog.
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
		((SendPostActivity) getActivity()).closeLoadingProgressDialog();
	}

	private void showDialog() {
		((SendPostActivity) getActivity())
				.showProgressDialogCanceledOnTouchOutside("正在处理...", false);
	}

	/**
	 * Created with the fragment, so it runs on that thread's looper; in the shown code, the
	 * adapters are updated only here and in getGlobalEvent.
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
		}
	};

	/**
	 * After the filtering in initData, each album holds the camera placeholder at index 0 plus at
	 * least one photo, so index 1 is its first real photo and becomes the cover, and merging
	 * starts at index 1.
	 */
	private void reOrderAllItems() {
		try {
			if (albumList != null) {
				for (int i = 0; i < albumList.size(); i++) {
					albumList.get(i).setFirstBitmap(
							albumList.get(i).getBitList().get(1)
									.getMinipath());
					List<PhotoItem> bs = albumList.get(i).getBitList();
					for (int j = 1; j < bs.size(); j++) {
						bitList.add(bs.get(j));
						if (albumList.get(i).getName().equals("tmp"))
							continue;
					}
				}
			}
		} catch (Exception e) {
		}
		// After sorting, a fresh camera placeholder goes to the front so the merged grid also
		// starts with the camera cell.
		QuitSort.quickPhotos(bitList);
		PhotoItem pt = new PhotoItem("carame", CommonMethod.getCarmareFilePath(),
				CommonMethod.getCarmareFilePath(), CommonMethod.getCurrentDateString());
		pt.setMinipath(CommonMethod.getCarmareFilePath());
		bitList.add(0, pt);

		// The count includes the placeholder: albums of 3 and 4 photos give 7 items plus the
		// camera, so "8". The cover is index 1, or the camera path when there are no photos.
		Album t = new Album("所有照片", bitList.size() + "",
				bitList.size() > 1 ? bitList.get(1).getMinipath() : bitList.get(
						0).getMinipath());
		t.setBitList(bitList);
		albumList.add(0, t);
	}

	/**
	 * Maps each subdirectory name of path to every image found anywhere beneath it; plain files
	 * directly inside path are skipped. When path is not a directory, including when it does not
	 * exist, the result is one entry from its parent path to path itself.
	 */
	private Map<String, List<String>> getChildFiles(final String path) {
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		File file = new File(path);
		if (file.isDirectory()) {
			File[] fs = file.listFiles();
			// listFiles returns null when the directory cannot be read, which gives an empty map.
			if (fs == null) {
				map = new HashMap<String, List<String>>();
			} else {
				for (int i = 0; i < fs.length; i++) {
					if (!fs[i].isDirectory()) {
					} else {
						if (!map.keySet().contains(fs[i].getName()))
							map.put(fs[i].getName(), new ArrayList<String>());
						map.get(fs[i].getName()).addAll(
								getdirFile(fs[i].getPath()));
					}
				}
			}
		} else {
			final File tmp = file;
			map = new HashMap<String, List<String>>() {
				{
					put(tmp.getParent(), new ArrayList<String>() {
						{
							add(path);
						}
					});
				}
			};
		}
		return map;
	}

	/**
	 * Recursively collects image files under path; a missing path yields an empty list, and a
	 * plain file is kept only if isPic accepts it.
	 */
	private List<String> getdirFile(String path) {
		List<String> files = new ArrayList<String>();
		File file = new File(path);
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] childs = file.listFiles();
				for (int i = 0; childs != null && i < childs.length; i++) {
					files.addAll(getdirFile(childs[i].getPath()));
				}
			} else {
				if (isPic(path))
					files.add(path);
			}
		}

		return files;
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
		}
	};

	/**
	 * Compares the text after the last dot, case-sensitively, so "a.JPG" is rejected; with no dot,
	 * lastIndexOf gives -1 and the whole path is compared.
	 */
	private boolean isPic(String path) {
		for (int i = 0; i < picFormat.size(); i++)
			if (picFormat.get(i).equals(path.substring(path.lastIndexOf(".") + 1)))
				return true;
		return false;
	}

	/**
	 * Fallback when the SD card check fails: album names are DCIM subdirectory names, and every
	 * item has an empty id and date and uses its file path as both path and minipath.
	 */
	private List<Album> getPhotoAlbum_internal() {
		List<Album> aibumList = new ArrayList<Album>();

		String path = Environment.getExternalStorageDirectory()
				+ File.separator + Environment.DIRECTORY_DCIM;
		Map<String, List<String>> pst = getChildFiles(path);

		for (String key : pst.keySet()) {
			Album al = new Album(key, pst.get(key).size() + "", "");
			List<PhotoItem> tmpItems = new ArrayList<PhotoItem>();
			for (int j = 0; j < pst.get(key).size(); j++) {
				PhotoItem item = new PhotoItem("", pst.get(key).get(j), pst.get(key).get(j), "");
				tmpItems.add(item);
			}
			al.getBitList().addAll(tmpItems);
			aibumList.add(al);
		}

		return aibumList;
	}

	/**
	 * Loads the whole thumbnail table into miniPath, then gives each photo its thumbnail, or its
	 * original path when no thumbnail is found.
	 */
	private void getPhotoAlbumMini() {
		String id;
		String path;
		Cursor cursor = MediaStore.Images.Thumbnails.query(getActivity()
				.getContentResolver(), MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				MINI_IMAGES);
		while (cursor.moveToNext()) {
			path = cursor.getString(0);
			id = cursor.getString(1);
			if (!miniPath.containsKey(id))
				miniPath.put(id, path);
		}
		cursor.close();
		for (int i = 0; i < albumList.size(); i++) {
			Album t = albumList.get(i);
			for (int j = 0; j < t.getBitList().size(); j++) {
				String minipath = queryMinipath(t.getBitList().get(j)
						.getPhotoID());
				// 没有缩略图时使用原图路径
				t.getBitList()
						.get(j)
						.setMinipath(
								CommonMethod.StringIsNullOrEmpty(minipath) ? t
										.getBitList().get(j).getPath()
										: minipath);

				// Splits on a literal dot; a path ending in lowercase ".gif" is removed, and j
				// steps back so the next item is not skipped.
				String[] sp = t.getBitList().get(j).getPath().split("\\.");
				if (sp != null && sp.length > 1
						&& sp[sp.length - 1].equals("gif")) {
					t.getBitList().remove(j);
					j--;
				}
			}
		}
	}

	/**
	 * Linear scan over the keys; returns empty text when id has no thumbnail, which the caller
	 * treats as missing.
	 */
	private String queryMinipath(String id) {
		if (miniPath != null) {
			for (String k : miniPath.keySet()) {
				if (k.equals(id))
					return miniPath.get(k);
			}
		}
		return "";
	}

	/**
	 * When the minipath file is gone, the original path is used instead; if that file is gone too,
	 * the photo is removed and j steps back to recheck the shifted slot.
	 */
	private void delInvalidPath() {
		for (int i = 0; i < albumList.size(); i++) {
			Album t = albumList.get(i);
			if (t.getName().equals("tmp")) {
			}
			for (int j = 0; j < t.getBitList().size(); j++) {
				File file = new File(albumList.get(i).getBitList().get(j)
						.getMinipath());
				if (!file.exists()) {
					albumList
							.get(i)
							.getBitList()
							.get(j)
							.setMinipath(
									albumList.get(i).getBitList().get(j)
											.getPath());
					File file1 = new File(albumList.get(i).getBitList().get(j)
							.getPath());
					if (!file1.exists()) {
						albumList.get(i).getBitList().remove(j);
						j--;
					}
				}
			}
		}
	}

	/**
	 * Groups MediaStore images by bucket id into albums, with photos in cursor row order; the
	 * returned list follows HashMap iteration, so album order is not defined. Returns an empty
	 * list when there is no activity or resolver.
	 */
	private List<Album> getPhotoAlbum_external() {
		List<Album> aibumList = new ArrayList<Album>();
		if (getActivity() != null && getActivity().getContentResolver() != null) {
			Cursor cursor = MediaStore.Images.Media.query(
					getActivity().getContentResolver(),
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					STORE_IMAGES);
			Map<String, Album> countMap = new HashMap<String, Album>();
			while (cursor.moveToNext()) {
				// 照片的真实地址
				String path = cursor.getString(0);
				// 照片的ID
				String id = cursor.getString(1);
				// 相册的id
				String dir_id = cursor.getString(2);
				// 相册名字
				String dir = cursor.getString(3);
				// 添加时间
				String date = cursor.getString(4);
				if (!countMap.containsKey(dir_id)) {
					Album pa = new Album();
					pa.setName(dir);
					// The cover starts as the image id; Integer.parseInt normalizes it and throws
					// on a non-numeric id, and reOrderAllItems later replaces it with a path.
					pa.setFirstBitmap(Integer.parseInt(id) + "");
					pa.setCount("1");
					// minipath starts empty here; getPhotoAlbumMini fills it in later.
					pa.getBitList().add(new PhotoItem(id, path, "", date));
					// 将这新插入的一条数据放入到MAP中
					countMap.put(dir_id, pa);
				} else {
					Album pa = countMap.get(dir_id);
					// The count is stored as text, so each extra photo parses and rewrites it: "1"
					// becomes "2".
					pa.setCount(String.valueOf(Integer.parseInt(pa.getCount()) + 1));
					pa.getBitList().add(new PhotoItem(id, path, "", date));
				}
				if (path
						.equals("/storage/emulated/0/DCIM/Camera/21C0C9805AA878F3CE6231B03989A5D9.gif")) {
					LogUtil.log.e("33", id + " :" + path);
				}
			}
			cursor.close();
			for (String k : countMap.keySet()) {
				aibumList.add(countMap.get(k));
			}

		}
		return aibumList;
	}

	@Override
	public void keyBack() {

	}

	/**
	 * Back first collapses an open album list; only when the list is not visible does it finish
	 * the activity.
	 */
	@Override
	public void title_leftClick() {
		if (albumListView.getVisibility() == View.VISIBLE) {
			changeTitleView("");
		} else {
			dialogshow();

		}
	}

	public void dialogshow() {
		getActivity().finish();
	}

	@Override
	public void title_rightClick() {
		((SendPostActivity) getActivity()).finishAc();

	}

	private void changeTitleView(String s) {
		if (!CommonMethod.StringIsNullOrEmpty(s))
			((SendPostActivity) getActivity()).setTitleBarTitle(s);
		// Toggles with the matching slide animation; only GONE opens the list, so any other
		// visibility, INVISIBLE included, collapses it.
		if (albumListView.getVisibility() == View.GONE) {
			albumListView.startAnimation(albumDownAnimation);
			albumListView.setVisibility(View.VISIBLE);
		} else {
			albumListView.startAnimation(albumUpAnimation);
			albumListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_center_text:
			changeTitleView("");
			break;
		}
	}

	@Override
	public int setContentView() {
		return 0;
	}

	@Override
	public void initTitle() {

	}

	/**
	 * The event data is an index into albumList, so 0 is the aggregate album built by
	 * reOrderAllItems; the grid switches to that album's photos and changeTitleView sets the title
	 * and toggles the list.
	 */
	@Override
	public void getGlobalEvent(GlobalEventData data) {
		if (SelleViaBroadCast.ActionAlbumSelect.equals(data.getIndentify())) {
			photoAdapter.changeData(albumList.get((Integer) data.getData()).getBitList());
			changeTitleView(albumList.get((Integer) data.getData()).getName());
		}
	}

	@Override
	public void reveiceGlobalEvent(GlobalEventData data) {
		super.reveiceGlobalEvent(data);
	}

}
