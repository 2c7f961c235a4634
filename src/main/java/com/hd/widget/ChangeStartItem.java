/*
 * A cell for picking a star: it shows the star's logo and name, or a local drawable for a built-in
 * entry, plus a cancel icon. A delete-mode global event reveals that icon on network entries, and
 * tapping it broadcasts a confirm-delete event with the cell's position.
 */
package com.hd.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.GlobalEventData;

import com.bumptech.glide.Glide;
import com.hd.net.response.RspQueryAllStart;

import cymenex.SelleViaBroadCast;

public class ChangeStartItem extends BaseRequestReleaLayout implements View.OnClickListener {
	private CircularImage icon ;
	private TextView name ;
	private RspQueryAllStart datas;
	private ImageView select ;

	/**
	 * Exposes the cancel icon, which initView assigns.
	 */
	public ImageView getSelect() {
		return select;
	}

	private int position;

	public ChangeStartItem(Context context) {
		super(context);
	}

	@Override
	public void loadData(Object obj, int position) {
		this.position=position;
		if(obj!=null){
			datas=	(RspQueryAllStart)obj;
			// The icon's visibility follows the item's needCancelIcon flag, so a reused cell shows
			// it only if its data says so.
			select.setVisibility(datas.isNeedCancelIcon()?VISIBLE:GONE);
			// A positive local resource id marks a built-in entry: the Glide request is cleared so
			// a pending logo load cannot land on the reused view, and the entry gets no name and
			// no cancel icon.
			if(datas.getLocalResource()>0){
				Glide.clear(icon);
				icon.setImageDrawable(null);
				icon.setBackgroundResource(datas.getLocalResource());
				select.setVisibility(GONE);
				name.setText("");
			}else{
				Glide.with((Activity) getCurrentContext())
						.load(datas.getStarLogo())
						.placeholder(R.drawable.kongbaiyuan)
						.error(R.drawable.kongbaiyuan)
						.crossFade()
						.into(icon);
				name.setText(datas.getStarName());
			}

		}
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.change_start_item);
        icon=((CircularImage)rootView.findViewById(R.id.icon));
		name=((TextView)rootView.findViewById(R.id.name));
		select=((ImageView)rootView.findViewById(R.id.select));
		select.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {

		if(data.getIndentify().equals(SelleViaBroadCast.ActionDelStartMode)){
		 // Entries backed by a local resource never enter delete mode; the flag is stored on the
		 // data so loadData restores the icon when the cell is bound again.
		 if(datas.getLocalResource()<=0){
		 datas.setNeedCancelIcon(true);
		 select.setVisibility(VISIBLE);
		 }
		}else if(data.getIndentify().equals(SelleViaBroadCast.ActionSureDelStart)){

		}
	}

	@Override
	public void onClick(View arg0) {
	 switch(arg0.getId()){
	 case R.id.select:
	  sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionSureDelStart,position));
      break;
	 }

	}
}
