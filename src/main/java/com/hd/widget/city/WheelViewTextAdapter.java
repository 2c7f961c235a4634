/*
 * Supplies the text rows for one wheel from a list of WheelBin.TextInfo, drawing each row in the
 * selected or normal color according to that entry's flag. The list is held by reference, so flag
 * changes made to it elsewhere show once notifyDataSetChanged runs.
 */
package com.hd.widget.city;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.raltetia.shot.R;

import com.hd.utils.L;
import com.hd.utils.WidgetController;

import java.util.ArrayList;
import java.util.List;

public class WheelViewTextAdapter extends BaseAdapter {

    private List<WheelBin.TextInfo> mContent;
    private Context mContext;
    /**
     * Row height, 50 in dp, converted to pixels in the constructor.
     */
    private int mHeight = 50;
    private int normal_color, select_color;

    public WheelViewTextAdapter(Context context) {
        mHeight = WidgetController.dip2px(context, mHeight);
        mContent = new ArrayList<WheelBin.TextInfo>();
        mContext = context;
        normal_color = context.getResources().getColor(R.color.wheel_normal);
        select_color = context.getResources().getColor(R.color.wheel_selected);
    }

    public WheelViewTextAdapter(Context context, List<WheelBin.TextInfo> content) {
        mHeight = WidgetController.dip2px(context, mHeight);
        mContent = content;
        mContext = context;
        normal_color = context.getResources().getColor(R.color.wheel_normal);
        select_color = context.getResources().getColor(R.color.wheel_selected);
    }

    /**
     * A null list is logged and ignored, keeping the current rows.
     */
    public void updateList(List<WheelBin.TextInfo> c) {
        if (c == null) {
            L.e("timeAdapter", "method \"updateList\" params is null ");
        } else {
            mContent = c;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mContent != null ? mContent.size() : 0;
    }

    /**
     * Returns a newly built row view rather than the data entry.
     */
    @Override
    public View getItem(int position) {
        return getView(position, null, null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WheelTextView textView = null;
        if (convertView == null) {
            convertView = new WheelTextView(mContext);

            TosGallery.LayoutParams params = new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
            convertView.setLayoutParams(params);
            textView = (WheelTextView) convertView;
            textView.setSingleLine(true);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(normal_color);
        }

        WheelBin.TextInfo text = mContent.get(position);
        if (textView == null) {
            textView = (WheelTextView) convertView;
        }
        textView.setText(text.getContent());
        textView.setTextColor(text.isSelected() ? select_color : normal_color);
        return convertView;
    }
}
