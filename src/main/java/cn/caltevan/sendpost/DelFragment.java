/*
 * Shows a single picture in a square view, with a title bar offering a back button and a delete
 * action. initFragment looks up the views before it reads the fragment arguments. initData,
 * reached directly or through setData, sets up the title bar and clears the image only when
 * argument data is present. Back switches the hosting SendPostActivity to SendPostFragment.
 * loadLocalImage decodes image bytes on a worker thread and hands the bitmap to a Handler that
 * sets it on the view.
 */
package cn.caltevan.sendpost;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.raltetia.shot.R;

import code.common.method.GlobalEventData;

import com.hd.utils.ScreenUtil;
import com.pedant.SweetAlert.SweetAlertDialog;

public class DelFragment extends SendFragmentBase {

	private Bundle currentData;
	private ImageView delView;
	private byte[] img;
	private String path;

	@Override
	public void set_TitleBar() {
	}

	@Override
	public void initFragment() {
		super.initFragment();
		inti_View();
		currentData = getArguments();
	}

	private RelativeLayout full_lay;

	private void inti_View() {
		delView = (ImageView) getActivity().findViewById(R.id.del_img);
		int winsize[] = ScreenUtil.getWinSize(getActivity());
		// Both sides use the first value from ScreenUtil.getWinSize, so the picture area is
		// square; LinearLayout params assume the view's parent is a LinearLayout.
		delView.setLayoutParams(new LinearLayout.LayoutParams(winsize[0],
				winsize[0]));
		full_lay = (RelativeLayout) getActivity().findViewById(R.id.full_lay);

	}

	public void initTitleBar() {
		((SendPostActivity) getActivity())
				.setTitleBarLeftImageAndListener(R.drawable.ic_launcher,
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								title_leftClick();
							}
						});
		((SendPostActivity) getActivity())
				.setTitleBarRightTextAndListener("删除", false,
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								dialogshow();
							}
						});
	}

	/**
	 * Created when the fragment is constructed, so it is bound to that thread's Looper, and
	 * setImageBitmap runs there instead of on the decoding thread.
	 */
	private Handler _handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			delView.setImageBitmap((Bitmap) msg.obj);
		}

	};

	private void loadLocalImage(final byte[] map) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Message message = new Message();
					// decodeByteArray gives null for bytes it cannot decode, which clears the
					// view; a null array throws, the exception is swallowed and no message is
					// sent.
					message.obj = BitmapFactory.decodeByteArray(map, 0,
							map.length);

					_handler.sendMessage(message);
				} catch (Exception e) {
				}
			}
		}).start();
	}

	public void dialogshow() {
		final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(),
				SweetAlertDialog.WARNING_TYPE);
		dialog.setTitleText("确定要删除么？").setCancelText("取消")
				.setConfirmText("确定").showCancelButton(true)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						dialog.cancel();
					}
				}).show();
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {

	}

	@Override
	public void leftClick() {
		title_leftClick();

	}

	@Override
	public void rightClick() {
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		if (currentData != null) {
			initTitleBar();
			delView.setImageBitmap(null);
		}
	}

	@Override
	public void setData(Intent extras) {
		// Replaces the argument bundle; if the intent has no extras, currentData becomes null and
		// initData leaves the image untouched.
		currentData = extras.getExtras();
		initTitleBar();
		initData();
	}

	@Override
	public void keyBack() {

	}

	@Override
	public void title_leftClick() {

		((SendPostActivity) getActivity()).changeView(SendPostFragment.class,
				null);
	}

	@Override
	public void title_rightClick() {
	}

	@Override
	public void initTitle() {
	}

	@Override
	public int setContentView() {
		return R.layout.fragment_del_picture;
	}

}
