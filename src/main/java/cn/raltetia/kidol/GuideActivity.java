/*
 * Onboarding pager that shows five guide images at full screen with a row of dot indicators. Each
 * image is decoded as a 16-bit bitmap, kept in a list for later recycling, and wrapped in an
 * ImageView handed to GuidePagerAdapter. Page changes move the highlighted dot and show the first
 * start button only on the last page; either start button opens login and finishes. finish and
 * onDestroy release the bitmaps, and bs is nulled so the second pass skips them.
 */
package cn.raltetia.kidol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.raltetia.shot.R;

import com.adapter.GuidePagerAdapter;
import com.hd.base.BaseTitleActivity;
import com.hd.ui.LoginActivity;
import com.hd.utils.ScreenUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GuideActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
	
	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;

	private ArrayList<View> views;
	private int[] images;// 引导图片资源

	private ArrayList<Bitmap> bs;
	private LinearLayout indicatorLayout;

	private ImageView[] indicators = null;// 底部小点图片
	
	
	private Button startButton;
	private Button startButton2;
	
	private Context context; // 记录上下文
	private String source_Acitvity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TITLE_TYPE = 0;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		context = this;
		images = new int[] { R.drawable.guid_1,
				R.drawable.guid_2, R.drawable.guid_3, R.drawable.guid_4 , R.drawable.guid_5 };
		
		// 初始化引导图片列表
		initView();
		
		source_Acitvity = getIntent().getStringExtra("activity");

	}
	

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		// The pager is sized to the full window width and height.
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.getWinSize(this)[0], ScreenUtil.getWinSize(this)[1]));
		startButton = (Button) findViewById(R.id.start_Button);
		startButton.setOnClickListener(this);
		
		startButton2 = (Button) findViewById(R.id.start_Button2);
		startButton2.setOnClickListener(this);
		
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator);

		views = new ArrayList<View>();
		bs = new ArrayList<Bitmap>();
		// One indicator per image, so indicators.length equals the page count used in
		// onPageSelected.
		indicators = new ImageView[images.length];

		for (int i = 0; i < images.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			Bitmap bitmap = readBitMap(this, images[i]);
			imageView.setImageBitmap(bitmap);
			bs.add(bitmap);
			views.add(imageView);

			indicators[i] = new ImageView(context);
			indicators[i].setBackgroundResource(R.drawable.point_white);
			// The first dot starts highlighted because the pager opens on page 0.
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.point_white_50);

			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, 7 on the left and right of each dot.
			params.setMargins(7, 0, 7, 0);
			indicators[i].setLayoutParams(params);
			
			indicatorLayout.addView(indicators[i]);
			
		}
		
		pagerAdapter = new GuidePagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

	}

	/**
	 * Opens the raw resource stream and decodes it with 16-bit colour, half the memory per pixel
	 * of 32-bit. The stream is closed in finally even when decoding throws, and close errors are
	 * ignored.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;// 表示16位位图 565代表对应三原色占的位数
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if( v.getId() == R.id.start_Button || v.getId() == R.id.start_Button2 ){
			startActivity(new Intent(this, LoginActivity.class));// 执行跳转
			finish();
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float x, int y) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// 当滑动到最后一张图片时显示button
		if (position == indicators.length - 1) {
			startButton.setVisibility(View.VISIBLE);
		}else
		{
			startButton.setVisibility(View.INVISIBLE);
		}

		// Each pass re-highlights the selected dot and resets any other dot, so exactly one dot is
		// highlighted after the loop.
		for (int i = 0; i < indicators.length; i++) {
			indicators[position].setBackgroundResource(R.drawable.point_white_50);
			if (position != i) {
				indicators[i].setBackgroundResource(R.drawable.point_white);
			}
		}
		
	}
	
	@Override
	public void finish() {
		super.finish();
		// Bitmaps are detached from their views before recycling so no view keeps a recycled
		// bitmap.
		if(bs != null){
			for (View v : views) {
				((ImageView) v).setImageBitmap(null);
			}
			for( Bitmap b : bs){
				if(!b.isRecycled()){
					b.recycle();
				}
			}
			// Nulling bs makes onDestroy skip the recycling already done here.
			bs = null;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(bs != null){
			for( Bitmap b : bs){
				if(!b.isRecycled()){
					b.recycle();
				}
			}
			bs = null;
		}
	}
	
}
