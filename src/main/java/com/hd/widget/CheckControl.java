/*
 * A round tile that shows one of four content-type icons with a caption, plus a check overlay.
 * initView caches the mask, icon, check image and caption views, and initData fills two parallel
 * arrays indexed by actionType. loadData then picks the icon and caption from those arrays, so
 * both the views and the arrays must exist before it is called. setCheck keeps the checked flag
 * and the overlay views in step.
 */
package com.hd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.GlobalEventData;

import com.squareup.otto.Subscribe;

/**
 * 多选控间
 * 
 */
public class CheckControl extends BaseRequestReleaLayout implements View.OnClickListener{
    /**
     * mask sits over icon and is visible only while the tile is checked.
     */
    private CircularImage mask,icon;
    private TextView icon_tip;
    private View full_lay_click;
    private boolean checked=false;
    /**
     * This array is parallel to tips, and initData fills both: index 0 is text, 1 picture, 2 voice
     * and 3 animated image.
     */
    private int[] resources;
    private String[] tips;
    private ImageView select;
    public CheckControl(Context context) {
        super(context);
    }

    public CheckControl(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public void setClick() {
    }

    @Override
    @Subscribe
    public void reveiceGlobalEvent(GlobalEventData mess) {
        super.reveiceGlobalEvent(mess);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    
    /**
     * actionType selects the icon and the caption, and params is ignored. For example, 1 shows
     * icon_picture with 图片. Any value outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void loadData(Object params, int actionType) {
        icon.setBackgroundResource(resources[actionType]);
        icon_tip.setText(tips[actionType]);
    }

    @Override
    public void initTitle() {
    }
    
    /**设置选择*/
    public void setCheck(boolean checked){
        setChecked(checked);
        if(isChecked()){
            select.setVisibility(View.VISIBLE);
            select.setBackgroundResource(R.drawable.cb_on);
            mask.setVisibility(View.VISIBLE);
        }else{
            select.setVisibility(View.GONE);
            select.setBackgroundResource(R.drawable.cb_normal);
            mask.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates control_check and caches its children. Every view field stays null until this runs.
     */
    @Override
    public void initView() {
        setContentView(R.layout.control_check);
        mask=(CircularImage) rootView.findViewById(R.id.mask);
        icon=(CircularImage) rootView.findViewById(R.id.icon);
        select=(ImageView) rootView.findViewById(R.id.select);
        icon_tip=(TextView) rootView.findViewById(R.id.icon_tip);
    }

    @Override
    public void initData() {
        resources=new int[]{
                R.drawable.icon_text,  
                R.drawable.icon_picture,  
                R.drawable.icon_voice,  
                R.drawable.icon_gif
        };
        tips= new String[]{        
                "文字",
                 "图片",  
                "语音", 
                "动图"
           };
        
    }

    @Override
    public void getGlobalEvent(GlobalEventData mess) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }

    }
}
