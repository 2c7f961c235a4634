/*
 * Pager adapter for full-screen zoomable images. change() must run before the pager asks for a
 * count, because mPaths starts null. Each page inflates a layout, and the same listener is both
 * the PhotoView's view-click listener and its plain click handler. The page loads the screenshot
 * URL when it is non-empty and the original path otherwise.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.raltetia.shot.R;

import code.common.method.CommonMethod;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BigImgAdapter extends PagerAdapter {

	private ArrayList<String> mPaths;
	private ArrayList<String> mPathsScreenshot;
	private LayoutInflater inflater;
	private Context mContext;

	// 屏幕的高
	private int window_height;

	// 状态栏高度
	private int state_height;
	private ViewTreeObserver viewTreeObserver;
	// 屏幕的宽
	private int window_width;

	private Activity parentActivity;

	private PhotoViewAttacher.ViewClickLister lister;

	public BigImgAdapter(Context cx, PhotoViewAttacher.ViewClickLister lister) {
		// The context must be an Activity; the cast here and the Glide call below rely on it.
		inflater = ((Activity) cx).getLayoutInflater();
		mContext = cx;
		this.lister = lister;

	}
	/**
	 * Both lists are indexed by the same position, so Screenshot must be at least as long as
	 * paths. No notifyDataSetChanged is issued here.
	 */
	public void change(ArrayList<String> paths, ArrayList<String> Screenshot) {
		mPaths = paths;
		mPathsScreenshot = Screenshot;
	}

	@Override
	public int getCount() {
		return mPaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = inflater.inflate(R.layout.post_item_pager_big_image,
				container, false);
		PhotoView iv = (PhotoView) imageLayout.findViewById(R.id.image);
		iv.setViewClickLister(lister);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lister.onClick();
			}
		});
		// Example: at position 1 with screenshot "" the page loads mPaths.get(1); with a non-empty
		// screenshot it loads that instead.
		Glide.with((Activity) mContext)
				.load(CommonMethod.StringIsNullOrEmpty(mPathsScreenshot
						.get(position)) ? mPaths.get(position)
						: mPathsScreenshot.get(position))
				.error(R.drawable.big_error_load).crossFade().into(iv);

		((ViewPager) container).addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

}
