/*
 * Shows ChatMessage rows as OfficalMessageItem views, reusing any recycled view because every row
 * is the same kind. A row's time is shown for the first row, or when the row is far enough in time
 * from the one before it.
 */
package com.hd.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import code.common.method.CommonMethod;

import com.sellevia.chat.ChatMessage;
import com.hd.base.MyBaseAdapter;

import java.util.List;

public class OfficalMessageAdapter extends MyBaseAdapter<ChatMessage> {


    public OfficalMessageAdapter(List<ChatMessage> data, Context context) {
        super(data, context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        OfficalMessageItem item;
        if (convertView == null) {
            item = new OfficalMessageItem(getContext());
        } else {
            item = (OfficalMessageItem) convertView;
        }

        boolean showTime = false;
        if (position == 0) {
            showTime = true;
        } else {
            showTime = (timeSpace(getItem(position - 1).getCreateDate(),
                    getItem(position).getCreateDate()));
        }
        // The showTime flag reaches the row as the third argument of loadData.
        item.loadData(getItem(position), position, showTime);
        return item;
    }

    /**
     * @return 是否要显示时间，相隔的时间超过这个最小间隔显示
     */
    private boolean timeSpace(String firstDate, String secondDate) {
        // Only a gap strictly greater than 2 counts, in the unit getTimeSpace returns for its
        // argument 2; gaps of 3 and -3 both show the time, but a gap of 2 does not.
        long sjc = Math.abs(CommonMethod.getTimeSpace(firstDate, secondDate,
                2));
        return sjc > 2L;
    }
}
