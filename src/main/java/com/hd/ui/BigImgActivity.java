/*
 * Shows a swipeable full-screen gallery of images passed in the launching intent, with a page
 * counter, a share button and a download button that saves the current image into a public folder.
 * onPageSelected keeps index in step with the visible page, and both the share and download
 * handlers read their path from mPaths or mPathsScreenshot at that index. Saving runs on a worker
 * thread that blocks on a Glide download, copies the cached file and reports back through handler,
 * which belongs to the main thread because it is built while the activity is constructed. Closing
 * plays the activity-transition exit animation on a back press or a tap on the photo.
 */
package com.hd.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestEmptyActivity;
import code.common.method.GlobalEventData;

import com.adapter.BigImgAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.code.share.Share;
import com.code.share.ShareBean;
import com.hd.widget.HackyViewPager;
import com.kogitune.activity_transition.ActivityTransition;
import com.kogitune.activity_transition.ExitActivityTransition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import cymenex.utils.ToastUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

public class BigImgActivity extends BaseRequestEmptyActivity implements ViewPager.OnPageChangeListener
{
	HackyViewPager big_image_pager;
	   TextView image_count_tip;
	/**
	 * Defaults to 1 and is replaced by the list size once the intent supplies paths.
	 */
	int pagetotal=1;
	
	/**
	 * Zero-based position of the page on screen; it starts at 0 and is updated only in
	 * onPageSelected.
	 */
	int index=0;
	Button bigimagedownload;
	Button bigimageshare;
	private LinearLayout bigimagedownload_lay;
    private LinearLayout bigimageshare_lay;
    private ExitActivityTransition exitTransition;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigimg);
        // Built before the extras are checked, so it is assigned even when no paths arrive.
        exitTransition = ActivityTransition.with(getIntent())
             .to(findViewById(R.id.BigImageActivity))
                .start(savedInstanceState);
        big_image_pager=(HackyViewPager) findViewById(R.id.big_image_pager);
        image_count_tip=(TextView) findViewById(R.id.image_count_tip);
        bigimagedownload=(Button) findViewById(R.id.bigimagedownload);
        bigimagedownload_lay=(LinearLayout) findViewById(R.id.bigimagedownload_lay);
        bigimageshare_lay=(LinearLayout) findViewById(R.id.bigimageshare_lay);
        bigimageshare=(Button) findViewById(R.id.bigimageshare);
         
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
      	  mPaths=bundle.getStringArrayList("mPaths");
      	  mPathsScreenshot=bundle.getStringArrayList("mPathsScreenshot");
      	 
      	   int currentPage=bundle.getInt("currentPage");
      	  
        // With both lists absent, the method returns before the adapter and the click listeners
        // are set, which leaves an empty pager and buttons that do nothing.
        if(mPaths==null&&mPathsScreenshot==null){
      		return;
      		}
      	
		mAdapter = new BigImgAdapter(BigImgActivity.this,pohtoViewClick);
	
		mAdapter.change(mPaths,mPathsScreenshot);
		big_image_pager.setAdapter(mAdapter);
		// The listener is attached before setCurrentItem, so a jump to a non-zero start page can
		// reach onPageSelected and move index to that page.
		big_image_pager.setOnPageChangeListener(BigImgActivity.this);
		big_image_pager.setCurrentItem(currentPage);
		// The page total is taken from mPaths, or from the screenshot list when mPaths is absent.
		pagetotal=mPaths!=null?mPaths.size():mPathsScreenshot.size();
		// Converts the zero-based start page to the one-based counter: currentPage 0 with four
		// paths shows "1/4".
		currentPage=currentPage+1;
		image_count_tip.setText(currentPage+"/"+pagetotal);
		bigimageshare_lay.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View p1)
				{
					new Share(BigImgActivity.this).showShare(create());
				}
				
					
				
			});
        bigimagedownload_lay.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View p1)
				{
					String headPortrait="";
					// Prefers the mPaths entry and falls back to the screenshot entry only when
					// that entry is null or empty; for example, "" in mPaths and "b.jpg" in
					// mPathsScreenshot saves "b.jpg".
					if(mPaths.get(index)!=null&&!"".equals(mPaths.get(index)))
					{
						headPortrait=mPaths.get(index);
					}
					if("".equals(headPortrait))
					{
						if(mPathsScreenshot.get(index)!=null&&!"".equals(mPathsScreenshot.get(index)))
						{
							headPortrait=mPathsScreenshot.get(index);
						}
					}
					try {
						// Returns right after starting a worker thread, so failures during the
						// download are reported from that thread and not through this catch.
						saveFile(headPortrait);
					} catch (IOException e) {
						
						ToastUtils.showShort("图片保存失败！");
					}
					
				}});

        	}
        
        
    }
    
    BigImgAdapter mAdapter;
	ArrayList<String> mPaths;
	ArrayList<String> mPathsScreenshot;
    
	private ShareBean create() {
		
		ShareBean shareBean=new ShareBean(BigImgActivity.this);
		// Sharing uses the screenshot path, or the mPaths entry when there is no screenshot list,
		// as both the local and the network image.
		String shareImage=mPathsScreenshot!=null?mPathsScreenshot.get(index):mPaths.get(index);
		shareBean.setLoacalImageurl(shareImage);
		shareBean.setNetImageurl(shareImage);

		shareBean.setClickurl(getResources().getString(R.string.offical_url));
		return shareBean;
	}
    
    @Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int ids) {
		// Position 2 becomes 3 for the counter and index goes back to 2, so index always equals
		// the selected position.
		ids=ids+1;
		index=ids-1;
		image_count_tip.setText(ids+"/"+pagetotal);
		
	}
	
	   /**
	    * A tap on a photo plays the exit transition when one exists; otherwise the activity simply
	    * finishes.
	    */
	   private PhotoViewAttacher.ViewClickLister pohtoViewClick = new PhotoViewAttacher.ViewClickLister() {
	    	
			@Override
			public void onClick() {
				if (exitTransition != null) {
					exitTransition.exit(BigImgActivity.this);
					
				} else {
					finish();
				}
			}
		};
    
    public void saveFile(String uri2) throws IOException {
		  
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// The dialog is shown through handler because this code runs off the main thread.
				handler.post(new Runnable() {

					@Override
					public void run() {
						 showLoadingProgressDialog("正在下载");
					}
				});
				// mkdir creates only the last folder, directly under the external storage root.
				if (!appDir.exists()) {
					appDir.mkdir();
				}
				// Asks Glide to fetch the image file into its cache; get() below blocks this
				// worker thread until the file is ready or the load fails with ExecutionException.
				FutureTarget<File> target =
				        Glide.with(BigImgActivity.this)
				            .load(uri2)
				            .downloadOnly(50,50);
				try {
					final File cacheFile = target.get();
					File myCaptureFile;
					shareLocalPath=cacheFile.getPath();
					
					
					// A missing cache file is reported through showInUiThread, and the dialog is
					// closed on the main thread before the worker gives up.
					if(!cacheFile.exists()){
						ToastUtils.showInUiThread("下载失败了~~");
						handler.post(new Runnable() {

							@Override
							public void run() {
								closeLoadingProgressDialog();
								
							}
						});
						return;}
						 // The copy is named after the cache file plus ".jpg", so saving the same
						 // cached image twice targets the same file.
						 myCaptureFile = new File(appDir, "/"
							+ cacheFile.getName( ) + ".jpg");
					// When that file already exists, the copy and the media scan are skipped and
					// control falls through to the success message after the try block.
					if (!myCaptureFile.exists()) {
						InputStream in = new FileInputStream(cacheFile);
						FileOutputStream fs = null;
						try {
							fs = new FileOutputStream(myCaptureFile);
							// Copies in 1024-byte chunks until read returns -1 at the end of the
							// stream.
							byte[] buffer = new byte[1024];
							int length;
							while ((length = in.read(buffer)) != -1) {
								fs.write(buffer, 0, length);
							}
							fs.flush();
						} finally {
							// 关闭流
							try {
								// The nested finally closes the output stream even if closing the
								// input stream throws.
								in.close();
							} finally {
								if (fs != null) {
									fs.close();
								}
							}
						}
						
						// After a fresh copy, the media scan makes the file appear in the gallery,
						// and then the dialog closes.
						handler.post(new Runnable() {

							@Override
							public void run() {
									scanPhotos(myCaptureFile.getAbsolutePath(), BigImgActivity.this);
									closeLoadingProgressDialog();
									 ToastUtils.showShort("成功保存到相册~");
									 
							}
						});
						// Returning here keeps the success post after the try block from running a
						// second time.
						return;
					
					}
	
					
				} catch (InterruptedException e) {
					e.printStackTrace();
					postSaveFailed();
					return;
				} catch (ExecutionException e) {
					e.printStackTrace();
					postSaveFailed();
					return;

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					postSaveFailed();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					postSaveFailed();
					return;
				}
	
				// Reached only when the target file already existed.
				handler.post(new Runnable() {

					@Override
					public void run() {
						closeLoadingProgressDialog();
						 ToastUtils.showShort("成功保存到相册~");
					}
				});
			}
		});
		t.start();
	}
    /**
     * Lets the worker thread close the dialog and show the failure toast on the main thread.
     */
    private void postSaveFailed() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				closeLoadingProgressDialog();
				ToastUtils.showShort("图片保存失败！");
			}
		});
	}
    private Handler handler = new Handler();
	private String sharePath = "";
	private String shareLocalPath = "";
	/**
	 * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the file URI so the media scanner indexes the
	 * new image.
	 */
	public void scanPhotos(String filePath, Context context) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(filePath));
		intent.setData(uri);
		context.sendBroadcast(intent);
	}
	 /**
	  * Target folder for saved images, evaluated once when the activity object is created.
	  */
	 File appDir = new File(Environment.getExternalStorageDirectory(), "ExampleGallery");
	// 创建一个文件名称
		public String getSaveFileName() {
			// Uses the current time in milliseconds, so two calls within the same millisecond give
			// the same name.
			StringBuilder fileName = new StringBuilder();
			fileName.append(System.currentTimeMillis());
			return fileName.toString();
		}
	
	 @Override 
	    public boolean onKeyDown(int keyCode, KeyEvent event) { 
		boolean consumed = false;
		// Back plays the exit transition instead of the default finish and reports the key as
		// handled; every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitTransition.exit(this);
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	        
	}

	@Override
	public void initTitle() {
		
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void getGlobalEvent(GlobalEventData mData) {
		
	}

}
