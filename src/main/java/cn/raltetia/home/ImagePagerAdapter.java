/*
 * Shows advertisement images as pager pages, each loaded with Glide into a reused ImageView, and
 * makes each image open a screen chosen by the advert's link type. getCount reports the list size,
 * or Integer.MAX_VALUE once setInfiniteLoop(true) is applied, and getPosition maps the pager
 * position back into the list. The list length used for that mapping is read once in the
 * constructor. A click builds an Intent for the link type, passes its payload under
 * CommonIndentify.ViewDataIndentify, and starts it only if one was built.
 */
package cn.raltetia.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.caltevan.consultation.ConsultationDetailActivity;
import cn.raltetia.bean.JumpConsultationDetailData;
import cn.raltetia.bean.WebViewBean;
import cn.raltetia.shot.R;
import cn.trinea.android.common.util.ListUtils;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.UserInformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.hd.net.response.RspAdvertisement;
import com.hd.net.response.RspMyChannel;
import com.hd.post.detail.PostDetailActivity;
import com.hd.ui.ChannelPicturetActivity;
import com.hd.ui.ChannelTextActivity;
import com.hd.ui.ChannelVoicetActivity;
import com.hd.ui.WebViewWithVideoActivity;
import com.jakewharton.salvage.RecyclingPagerAdapter;

import java.util.List;

/**
 * 通用的图片进行管理
 *
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {
	private Context context;
	private List<RspAdvertisement> imageIdList;

	/**
	 * List length captured at construction; getPosition divides by it in loop mode, so it does not
	 * follow later changes to the list.
	 */
	private int size;
	/**
	 * Off by default, so the pager shows exactly the list's pages until setInfiniteLoop(true) is
	 * called.
	 */
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, List<RspAdvertisement> imageIdList) {
		this.context = context;
		this.imageIdList = imageIdList;
		this.size = ListUtils.getSize(imageIdList);
		isInfiniteLoop = false;
	}

	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils
				.getSize(imageIdList);
	}

	/**
	 * get really position
	 *
	 * @param position
	 * @return
	 */
	private int getPosition(int position) {
		// Example with size 3: pager position 7 gives 7 % 3 = 1, the second advert; loop mode
		// needs a non-empty list, since % by zero throws.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup container) {
		ImageView imageView;
		// A recycled view is reused as is; FIT_XY is set only on newly made views and stays with
		// them on reuse.
		if (view == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			imageView = (ImageView) view;
		}
		// The context is cast to Activity, so the adapter must be built with an Activity.
		RequestManager mRequestManager = Glide.with((Activity)context);
		String imageUrl=imageIdList.get(getPosition(position)).getAdverPic();
		mRequestManager.load(imageUrl)
				.placeholder(R.drawable.big_error_load)
				.error(R.drawable.big_error_load)
				.crossFade()
				.into(imageView);
		// The listener is set again on each bind so that it captures this page's position instead
		// of the one from the view's earlier use.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//代表点击事件
				RspAdvertisement advert=imageIdList.get(getPosition(position));
				Intent intent=null;
				// A link type that matches none of the branches leaves intent null, and the click
				// does nothing.
				if(advert.getLinkType().equals("post"))
				{
					intent=new Intent(context,PostDetailActivity.class);
					intent.putExtra(CommonIndentify.ViewDataIndentify, advert.getLinkValue());
				}
				else if (advert.getLinkType().equals("news")) {
					JumpConsultationDetailData data=new JumpConsultationDetailData();
					// Appends the current user's id as a query parameter, e.g. value "x" and user
					// 42 give "x?user_id=42".
					data.setConsultationUrl(advert.getLinkValue()+"?user_id="+UserInformation.getUserInfomation().getUserId());
					intent = new Intent(context, ConsultationDetailActivity.class);
					intent.putExtra(CommonIndentify.ViewDataIndentify, data);
				}
				else if (advert.getLinkType().equals("topic")) {
					RspMyChannel data 	= advert.getTopic();

					// Scope 0 opens the text screen, 1 and 3 the picture screen, 2 the voice
					// screen; any other scope builds no intent.
					if(data.getTopicScope()==0)
					{
						intent 			= new Intent(context,ChannelTextActivity.class);
					}
					else if(data.getTopicScope()==1)
					{
						intent 			= new Intent(context,ChannelPicturetActivity.class);
					}
					else if(data.getTopicScope()==2)
					{
						intent 			= new Intent(context,ChannelVoicetActivity.class);
					}
					else if(data.getTopicScope()==3)
					{
						intent 			= new Intent(context,ChannelPicturetActivity.class);
					}
					if(intent!=null)
					{
						intent.putExtra(CommonIndentify.ViewDataIndentify, data);
					}
				}
				else if(advert.getLinkType().equals("page")){
					intent = new Intent(context,WebViewWithVideoActivity.class);
					WebViewBean bean=new WebViewBean();
					bean.setTitle(advert.getAdverTitle());
					bean.setUrl(advert.getLinkValue());
					intent.putExtra(CommonIndentify.ViewDataIndentify, bean);
				}

				// The context is cast to BaseRequestActivity here, so it must be that type for the
				// launch to work.
				if(intent!=null) {
					((BaseRequestActivity) context).startActivity(intent);
				}
			}
		});
		return imageView;
	}

	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop
	 *            the isInfiniteLoop to set
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		// Returns the adapter itself, so the setter can be chained after construction.
		return this;
	}

	private static class ViewHolder {
		ImageView imageView;
	}

}
