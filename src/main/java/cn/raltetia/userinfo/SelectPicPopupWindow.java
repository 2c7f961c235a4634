/*
 * Runs as an Activity shaped like a popup. It takes a PictureType from the intent, then starts
 * either the camera or the gallery. On a good result it forwards the image and the type to
 * CutUserCenterBgActivity and closes itself. Cancel, a tap outside the box, or any result other
 * than RESULT_OK also closes it.
 */
package cn.raltetia.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;

import java.io.File;

import cymenex.utils.ToastUtils;

/**
 * 底部弹出的选图窗口（以 Activity 形式启动）：拍照、从相册选择、取消。
 * 选好的图片连同 PictureType 交给 CutUserCenterBgActivity 裁剪上传。
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

	/** 选图的用途：头像或个人中心背景 */
	public enum PictureType {
		HEAD, BACKGROUND
	}

	/**
	 * The request codes let onActivityResult tell a camera result from a gallery result.
	 */
	private static final int REQUEST_TAKE_PHOTO = 1;
	private static final int REQUEST_PICK_PHOTO = 2;

	/**
	 * Stays HEAD when the extra is missing or is not a PictureType.
	 */
	private PictureType type = PictureType.HEAD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog_pic);
		// The instanceof test is false for null, so a missing extra needs no separate check.
		Object t = getIntent().getSerializableExtra(CommonIndentify.ViewDataIndentify);
		if (t instanceof PictureType)
			type = (PictureType) t;
		((Button) findViewById(R.id.btn_take_photo)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_pick_photo)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
		// 点在弹出框内不关闭窗口
		findViewById(R.id.pop_layout).setOnClickListener(this);
	}

	// 点在弹出框外关闭窗口
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs only for touches no child consumed. pop_layout has its own click listener, so only
		// touches outside the box reach this.
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			// startActivityForResult throws ActivityNotFoundException when no app handles the
			// intent. The toast covers that case instead of crashing.
			try {
				// 先删掉上次拍的临时文件，结果里的文件就只会是这次拍的
				File f = new File(CommonMethod.getCarmareFilePath());
				f.delete();
				// EXTRA_OUTPUT tells the camera to write the full image to the fixed temp file.
				Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
				startActivityForResult(it, REQUEST_TAKE_PHOTO);
			} catch (Exception e) {
				ToastUtils.showShort("相机错误!");
			}
			break;
		case R.id.btn_pick_photo:
			try {
				// ACTION_PICK on the external images URI opens the gallery's image picker.
				Intent it = new Intent(Intent.ACTION_PICK, null);
				it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(it, REQUEST_PICK_PHOTO);
			} catch (Exception e) {
				ToastUtils.showShort("无法打开相册");
			}
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick closes the window without opening the cropper.
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		Intent cut = new Intent(this, CutUserCenterBgActivity.class);
		if (requestCode == REQUEST_TAKE_PHOTO) {
			// 拍照的图片写在固定的临时文件里
			File f = new File(CommonMethod.getCarmareFilePath());
			if (f.exists()) {
				// The temp file was deleted before capture, so if it exists now, this capture
				// wrote it.
				cut.setData(Uri.fromFile(f));
			} else if (data != null && data.getExtras() != null) {
				// 相机没有写文件时，结果里带着缩略图 "data"
				cut.putExtras(data.getExtras());
			} else {
				finish();
				return;
			}
		} else if (requestCode == REQUEST_PICK_PHOTO) {
			if (data == null || data.getData() == null) {
				finish();
				return;
			}
			// The gallery returns a content URI for the chosen image.
			cut.setData(data.getData());
		}
		// The type goes along so the cropper knows whether the image is a head or a background.
		cut.putExtra(CommonIndentify.ViewDataIndentify, type);
		startActivity(cut);
		// Finishing here keeps the popup out of the back stack behind the cropper.
		finish();
	}
}
