/*
 * Adapts a list of SelectData to grid cells. Each cell is inflated once, keeps its ImageView in
 * the view tag, and has Glide load the thumbnail path, or the full path when there is no
 * thumbnail.
 */
package cn.caltevan.sendpost;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.raltetia.shot.R;

import code.common.method.CommonMethod;

import com.bumptech.glide.Glide;
import com.hd.base.MyBaseAdapter;

import java.util.List;

/**
 * 发文界面里已选图片的网格，每格显示一张已选图片的缩略图
 */
public class HasChooseAdaptor extends MyBaseAdapter<SelectData> {

	public HasChooseAdaptor(List<SelectData> data, Context context) {
		super(data, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent,
			LayoutInflater inflater) {
		ImageView image;
		if (convertView == null) {
			convertView = LayoutInflater.from(getCurrentContext()).inflate(
					R.layout.fatie_photo_item, parent, false);
			image = (ImageView) convertView.findViewById(R.id.image);
			// The tag caches the ImageView, so recycled cells skip findViewById.
			convertView.setTag(image);
		} else {
			image = (ImageView) convertView.getTag();
		}
		SelectData data = getItem(position);
		// 没有缩略图时用原图
		String path = CommonMethod.StringIsNullOrEmpty(data.getMiniPath()) ? data
				.getPath() : data.getMiniPath();
		// The cast requires the adapter's context to be an Activity; any other context throws
		// ClassCastException here. The same drawable serves while loading and on failure.
		Glide.with((Activity) getCurrentContext()).load(path)
				.placeholder(R.drawable.loading_img)
				.error(R.drawable.loading_img).crossFade().into(image);
		return convertView;
	}

}
