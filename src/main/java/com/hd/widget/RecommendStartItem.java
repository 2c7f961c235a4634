/*
 * A selectable recommendation tile with a round logo loaded by Glide, a name, and a check overlay
 * driven by the selected flag of the RspFirstSubscribe it is bound to. loadData binds the item and
 * sets the overlay from its state. changeCheck flips the flag on that same object and updates the
 * views, so the selection lives in the data item rather than in the view. initView must run first,
 * because both methods use the cached child views.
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
import com.hd.net.response.RspFirstSubscribe;

/**
 * 多选控间
 * 
 */
public class RecommendStartItem extends BaseRequestReleaLayout{
    private CircularImage mask,icon;
    private TextView name;
    private ImageView select;
    /**
     * The bound item. changeCheck writes the selection back into it, so a later loadData of the
     * same item shows the new state.
     */
    private RspFirstSubscribe data;
    public RecommendStartItem(Context context) {
        super(context);
    }

    @Override
    public void loadData(Object params, int actionType) {
        // params must be a RspFirstSubscribe; any other type throws ClassCastException here.
        data=(RspFirstSubscribe) params;
        // The context is cast to Activity for Glide, so this throws ClassCastException if the view
        // was built with any other Context. kongbaiyuan is shown while the logo loads and if it
        // fails to load.
        Glide.with((Activity)getCurrentContext()).load(data.getStarLogo()).placeholder(R.drawable.kongbaiyuan).error(R.drawable.kongbaiyuan).crossFade().into(icon);
        name.setText(data.getStarName());
        // A selected item that cannot be cancelled gets the gray check icon; any other selected
        // item gets cb_on. Unselected items hide both the mask and the check.
        if(data.isSelected()){
            mask.setVisibility(View.VISIBLE);
            if(data.isDisAbleCancel()){
                select.setBackgroundResource(R.drawable.icon_check_gray);
            }else{
                select.setBackgroundResource(R.drawable.cb_on);
            }
            select.setVisibility(View.VISIBLE);
            
        }else{
            mask.setVisibility(View.GONE);
            select.setVisibility(View.GONE);
            select.setBackgroundResource(R.drawable.cb_normal);
        }
    }

    @Override
    public void initTitle() {
    }
    

    @Override
    public void initView() {
        setContentView(R.layout.recommend_start_item);
        icon=(CircularImage) rootView.findViewById(R.id.icon);
        mask=(CircularImage) rootView.findViewById(R.id.mask);
        select=(ImageView) rootView.findViewById(R.id.select);
        name=(TextView) rootView.findViewById(R.id.name);
    }
    
    /**
     * 切换选中状态
     */
    public void changeCheck(){
        // Does nothing until loadData has bound an item.
        if(data==null)return;
        // Flips the stored flag and updates the mask and the check image to match: both are shown
        // with cb_on when selecting, and both are hidden with cb_normal when clearing.
        if(data.isSelected()){
            data.setSelected(false);
            mask.setVisibility(View.GONE);
            select.setVisibility(View.GONE);
            select.setBackgroundResource(R.drawable.cb_normal);
        }else{
            data.setSelected(true);
            mask.setVisibility(View.VISIBLE);
            select.setVisibility(View.VISIBLE);
            select.setBackgroundResource(R.drawable.cb_on);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void getGlobalEvent(GlobalEventData mess) {
    }

}
