/*
 * A thumbnail cell built on the channel_pic_item layout: loadData(SelectData) shows a selected
 * picture through Glide, loadData(int) marks the add slot, and the delete icon broadcasts a
 * delete-picture event carrying the cell's position. initView finds both image views and must run
 * before either loadData overload or setDelVisable.
 */
package com.hd.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.caltevan.sendpost.SelectData;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;

import com.bumptech.glide.Glide;

import cymenex.SelleViaBroadCast;

public class ChannelPicItem extends BaseRequestReleaLayout implements View.OnClickListener {
	private ImageView del_pic ;
	private ImageView picture ;

	private int position;

	public ChannelPicItem(Context context) {
		super(context);
	}

	/**
	 * Empty; binding goes through the SelectData or position-only overloads.
	 */
	@Override
	public void loadData(Object obj, int position) {
	}

	public void loadData(SelectData data, int position) {
		this.position = position;
		// Uses the mini path unless it is null or empty, in which case the full path is loaded.
		String s = CommonMethod.StringIsNullOrEmpty(data.getMiniPath()) ? data.getPath() : data.getMiniPath();
		Glide.with((Activity) getCurrentContext())

				.load(s)

				.placeholder(R.drawable.error_load)

				.error(R.drawable.error_load)

				.crossFade()

				.into(picture);

	}
	/**
	 * Add slot: it stores the position and sets the add drawable as the background; no image is
	 * loaded.
	 */
	public void loadData(int position){
        this.position=position;
        picture.setBackgroundResource(R.drawable.add);
    }

	@Override
	public void initTitle() {

	}
	public void setDelVisable(boolean vi){
        if(vi)
         del_pic.setVisibility(View.VISIBLE);
    	else
         del_pic.setVisibility(View.GONE);
    }

	@Override
	public void initView() {
		setContentView(R.layout.channel_pic_item);
        del_pic=((ImageView)rootView.findViewById(R.id.del_pic));
		picture=((ImageView)rootView.findViewById(R.id.picture));
		del_pic.setOnClickListener(this);
		picture.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
	}

	@Override
	public void onClick(View view) {
    switch(view.getId()){
        case R.id.del_pic :

           // The position tells the receiver which picture to drop; picture taps also arrive here
           // but match no case.
           sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionPostDelPicture,position));

           break;
    }

	}
}
