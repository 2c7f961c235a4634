/*
 * Builds MyQuestionItem rows for a question thread, using the right-hand layout for type "q" and
 * the left-hand layout for any other type. It also decides for each row whether to show its
 * timestamp. A recycled row is reused only when its content type matches the new item; otherwise a
 * fresh row is created.
 */
package com.hd.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import code.common.method.CommonMethod;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspMyQuestion;

import java.util.List;

public class MyQuestionAdapter extends MyBaseAdapter<RspMyQuestion> {


    public MyQuestionAdapter(List<RspMyQuestion> data, Context context) {
        super(data, context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        MyQuestionItem item;
        if (convertView == null) {
            boolean isMyQuestion=false;
            // getType is the receiver of equals, so an item with a null type throws here.
            if(getItem(position).getType().equals("q")){
                isMyQuestion=true;
            }
            item = new MyQuestionItem(getContext(),isMyQuestion);
        } else {
            item = (MyQuestionItem) convertView;
            // A recycled row always went through loadPostData before, so getContentType has data
            // to read.
            if (!item.getContentType().equals(getItem(position).getType())) {
                boolean isMyQuestion=false;
                if(getItem(position).getType().equals("q")){
                    isMyQuestion=true;
                }
                item = new MyQuestionItem(getContext(),isMyQuestion);
            }
        }

        // The first row always shows its time; each later row shows it only when timeSpace judges
        // the gap to the row above large enough.
        boolean showTime = false;
        if (position == 0) {
            showTime = true;
        } else {
            showTime = (timeSpace(getItem(position - 1).getCreateDate(),
                    getItem(position).getCreateDate()));
        }
        item.loadPostData(getItem(position), position, showTime);
        return item;
    }

    /**
     * @return 是否要显示时间，相隔的时间超过这个最小间隔显示
     */
    private boolean timeSpace(String firstDate, String secondDate) {
        // The absolute value makes the order of the two dates irrelevant; the unit is whatever
        // CommonMethod.getTimeSpace returns for mode 2. Example: a gap of 3 returns true, while
        // exactly 2 returns false.
        long sjc = Math.abs(CommonMethod.getTimeSpace(firstDate, secondDate,
                2));
        return sjc > 2L;
    }
}
