/*
 * Pager adapter for inline post images. Each page loads the screenshot URL when it is non-empty,
 * else the original path. Tapping a page opens the full-screen viewer with both lists, using a
 * shared-element transition from the tapped image. The page count follows the screenshot list, and
 * change() swaps both lists and refreshes the pager.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.raltetia.shot.R;

import code.common.method.CommonMethod;

import com.bumptech.glide.Glide;
import com.hd.ui.BigImgActivity;
import com.kogitune.activity_transition.ActivityTransitionLauncher;

import java.util.ArrayList;

public class ListImgAdapter extends PagerAdapter {

	/**
	 * Both lists start empty, so the pager shows no pages until change() is called.
	 */
	private ArrayList<String> mPaths = new ArrayList<String>();
	private ArrayList<String> mPathsScreenshot = new ArrayList<String>();
	private LayoutInflater inflater;
	private Context mContext;
	
	private ImgClick mImgClick;
	
	public ListImgAdapter(Context cx) {
		inflater = ((Activity) cx).getLayoutInflater();
		mContext = cx;

	}
	
	public void change(ArrayList<String> paths, ArrayList<String> mPathsScreenshot) {
		this.mPaths = paths;
		this.mPathsScreenshot = mPathsScreenshot;
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Count comes from the screenshot list, so paths must have at least as many entries for
		// instantiateItem to index it.
		return mPathsScreenshot.size() ;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = initView(container, position);

		((ViewPager) container).addView(imageLayout, 0);
		return imageLayout;

	}
	
	
	/**
	 * The context must be an Activity, for the inflater and for Glide.
	 */
	private View initView(ViewGroup container, final int position) {
		
		View v = inflater.inflate(R.layout.post_item_pager_image,
				container, false);
		final ImageView imageView = (ImageView) v
				.findViewById(R.id.image);
		Glide.with((Activity) mContext)
		.load(CommonMethod.StringIsNullOrEmpty(mPathsScreenshot
				.get(position)) ? mPaths.get(position)
				: mPathsScreenshot.get(position))
		.placeholder(R.drawable.big_error_load).error(R.drawable.big_error_load)
		.crossFade().into(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The whole lists are passed, not the position, so the viewer receives every
				// image.
				Intent intent = new Intent(mContext,BigImgActivity.class);
				Bundle b = new Bundle();
				b.putStringArrayList("mPaths", mPaths);
				b.putStringArrayList("mPathsScreenshot", mPathsScreenshot);
				
				intent.putExtras(b);
				ActivityTransitionLauncher.with((Activity) mContext).from(imageView)
				.launch(intent);

			}
		});
		
		return v;
		
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		((ViewPager) container).removeView((View) object);
	}
	
	public interface ImgClick{
		public void onClick(String data,int position, float x,float y);
	}

}
