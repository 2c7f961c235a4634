/*
 * Shows one photo cell of the picker grid and handles its tap. loadData binds a PhotoItem and its
 * position, loads the image with Glide and shows the check mark from the item's selection flag. A
 * tap at position 0 outside gif mode asks for the camera. Any other tap asks the host activity to
 * toggle the selection and stores the returned state back on the PhotoItem.
 */
package cn.caltevan.sendpost;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.GlobalEventData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import cymenex.SelleViaBroadCast;

public class PhotoGridItem extends BaseRequestReleaLayout implements
		View.OnClickListener {

	private Context mContext;
	private ImageView mImageView;
	private ImageView mSelect;
	private int position;
	private PhotoItem data;
	private final int maxLoadCount = 9;
	private String AlbumName = "";
	private boolean isGif = false;
	private RelativeLayout select_lay;
	private int width;
	private int height;
	private Handler handler = new Handler();

	public PhotoGridItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.photoalbum_gridview_item,
				this);
		mImageView = (ImageView) findViewById(R.id.photo_img_view);
		mSelect = (ImageView) findViewById(R.id.photo_select);
		mImageView.setOnClickListener(this);
		select_lay = (RelativeLayout) findViewById(R.id.select_lay);
	}

	public PhotoGridItem(Context context) {
		this(context, null);
	}

	public PhotoGridItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Writes the state into the bound PhotoItem so a later loadData of the same item restores it;
	 * the mark is hidden entirely when unchecked. data must be bound by loadData first.
	 */
	public void setChecked(boolean isChecked) {
		data.setSelectFlag(isChecked);
		mSelect.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		mSelect.setImageDrawable(isChecked ? getResources().getDrawable(
				R.drawable.cb_on) : getResources().getDrawable(
				R.drawable.cb_normal));
	}

	public void setImgResID(int ResID) {
		if (mImageView != null)
			mImageView.setBackgroundResource(ResID);
	}

	public boolean isGif() {
		return isGif;
	}

	public void setGif(boolean isGif) {
		this.isGif = isGif;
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

	/**
	 * The visibility set here is overridden by setChecked at the end, which shows the mark only
	 * for checked items.
	 */
	public void loadData(PhotoItem data, int position){
		if(isGif)
		{
			mSelect.setVisibility(VISIBLE);
		}else{
			if(position==0)
			{
				mSelect.setVisibility(GONE);
			}else{
				mSelect.setVisibility(VISIBLE);
			}
		}
		
		this.data = data;
		SetBitmap(data.getMinipath());
		setPosition(position);
		setChecked(data.isSelectFlag());
	}


	/**
	 * Loads twice: the first load at original size only records the intrinsic width and height,
	 * then a posted fitCenter load fills the view. The host context must be an Activity.
	 */
	private void SetBitmap(final String path) {
		if (mImageView != null) {
			Glide.with((Activity) getCurrentContext()).load(path).placeholder(R.drawable.loading_img)
			.error(R.drawable.loading_img).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
			.crossFade().into(new ViewTarget<ImageView, GlideDrawable>(mImageView) {
				   @Override
				   @SuppressLint("NewApi")
				   public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
					   width = resource.getIntrinsicWidth();
					   height = resource.getIntrinsicHeight();
					   handler.post(new Runnable() {
						
						@Override
						public void run() {
							Glide.with((Activity) getCurrentContext()).load(path).fitCenter().placeholder(R.drawable.loading_img)
							.error(R.drawable.loading_img)
							.crossFade().into(mImageView);
						}
					});
				   }
				});
		}
	}

	/**
	 * The size is sent as width*height, for example "1080*1920"; a tap before the first load
	 * completes sends "0*0". The activity's changeData gets the requested state, and whatever it
	 * returns becomes the checked state.
	 */
	private void checkImageCount() {
		boolean rb;
		// In photo mode the host must be a SendPostActivity, and in gif mode a SelectGifActivity;
		// otherwise the cast throws ClassCastException.
		if (!isGif) {
			if (position == 0) {
				sendGlobalEvent(new GlobalEventData(
						SelleViaBroadCast.ActionPostStartCamera, 0));
				return;
			}
			rb = ((SendPostActivity) getCurrentContext()).changeData(
					new SelectData(data.getMinipath(), data.getPath(), width
							+ "*" + height), !data.isSelectFlag());
		} else {
			rb = ((SelectGifActivity) getCurrentContext()).changeData(
					new SelectData(data.getMinipath(), data.getPath(), width
							+ "*" + height), !data.isSelectFlag());
		}
		setChecked(rb);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_img_view:
			checkImageCount();
			break;
		default:
			break;
		}
	}

	@Override
	public void loadData(Object obj, int position) {

	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {

	}
}
