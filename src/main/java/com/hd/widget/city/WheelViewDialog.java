/*
 * Shows a bottom-anchored dialog holding a fixed number of side-by-side wheels, each backed by its
 * own WheelViewTextAdapter and by a WheelBin stored as the wheel's tag. Callers fill wheels
 * through loadData, loadMoreData or updateData, which all go through loadDataToAdapter. That must
 * run for a wheel before it reports a selection, because the selection handler reads the tag
 * without a null check. The adapter and the WheelBin share one TextInfo list, so flipping selected
 * flags in the handler changes what the adapter draws. The updateSelect flag keeps programmatic
 * selections, and the first selection event, from reaching the change listener.
 */
package com.hd.widget.city;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.raltetia.shot.R;

import com.hd.utils.ScreenUtil;
import com.hd.utils.WidgetController;

import java.util.ArrayList;
import java.util.List;

public class WheelViewDialog extends Dialog {
    private WheelView[] mWheelViews;
    /**
     * Number of wheels; it fixes the size of mWheelViews in init and the only list size
     * loadMoreData accepts.
     */
    private int count = 1;
    /**
     * Starts true so the first onItemSelected is not forwarded to the listener; updateSelect(int,
     * int) sets it again so the selection it triggers is also swallowed, and each onItemSelected
     * clears it.
     */
    private boolean updateSelect = true;
    private WheelSelecteChangeListener mWheelSelecteChangeListener;
    public WheelEndFlingListener mWheelEndFlingListener;

    public WheelViewDialog(Context context, int count) {
        super(context, R.style.wheel_dialog);
        this.count = count;
        init(context, false);
    }


    public WheelViewDialog(Context context, int count, boolean isNeedTitle) {
        super(context, R.style.wheel_dialog);
        this.count = count;
        init(context, isNeedTitle);
    }

    public WheelViewDialog(Context context) {
        this(context, 1);
    }

    /**
     * The content is screen-wide and as tall as WidgetController.convertHeight gives for 738
     * against the screen height; each wheel gets weight 1, so count wheels share the width
     * equally.
     */
    private void init(Context context, boolean isNeedTitle) {
        setContentView(R.layout.sellevia_wheelview_layout);
        int[] screen = ScreenUtil.getWinSize(context);
        setCanceledOnTouchOutside(true);
        mWheelViews = new WheelView[count];
        LinearLayout contentView = (LinearLayout) findViewById(R.id.layout);
        int h = WidgetController.convertHeight(738f, screen[1]);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screen[0], h);
        contentView.setLayoutParams(params);

        View titleView = findViewById(R.id.title_layout);
        if (isNeedTitle) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        LinearLayout wheelViewLayout = (LinearLayout) findViewById(R.id.wheel_layout);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        params2.gravity = Gravity.CENTER_VERTICAL;

        for (int i = 0; i < count; i++) {
            WheelView w = new WheelView(context);
            mWheelViews[i] = w;
            WheelViewTextAdapter wAdapter = new WheelViewTextAdapter(context);
            w.setOnItemSelectedListener(new WOnItemSelectedListener(i));
            w.setAdapter(wAdapter);
            wheelViewLayout.addView(w, params2);
        }
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Reports the position a wheel settled on after a fling, with that wheel's index, when an
     * end-fling listener is set.
     */
    class WOnEndFlingListener implements TosGallery.OnEndFlingListener {
        private int index;

        public WOnEndFlingListener(int index) {
            this.index = index;
        }

        @Override
        public void onEndFling(TosGallery v) {
            int position = v.getSelectedItemPosition();
            if (mWheelEndFlingListener != null) {
                mWheelEndFlingListener.EndFling(position, index);
            }
        }
    }

    class WOnItemSelectedListener implements TosAdapterView.OnItemSelectedListener {

        private int index;

        public WOnItemSelectedListener(int index) {
            this.index = index;
        }

        @Override
        public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
            // Forwards only changes not raised by updateSelect(int, int) or the first selection
            // event.
            if (mWheelSelecteChangeListener != null && !updateSelect) {
                mWheelSelecteChangeListener.change(position, index);
            }
            updateSelect = false;
            WheelBin wb = (WheelBin) mWheelViews[index].getTag();
            // Moves the selected flag from the last position to the new one in the shared list and
            // redraws; for last 0 and position 2, item 0 turns unselected and item 2 selected.
            if (wb.getLastPosition() != position) {
                List<WheelBin.TextInfo> l = wb.gettList();
                l.get(wb.getLastPosition()).setSelected(false);
                l.get(position).setSelected(true);
                wb.setLastPosition(position);
                ((WheelViewTextAdapter) mWheelViews[index].getAdapter()).notifyDataSetChanged();
                mWheelViews[index].setTag(wb);
            }
        }

        @Override
        public void onNothingSelected(TosAdapterView<?> parent) {
        }


        public void updateState(int index, int count, TosAdapterView<?> parent) {
        }

    }


    /**
     * Fills only the first wheel; a null list leaves it as it was.
     */
    public void loadData(List<String> list) {
        if (list != null) {
            loadDataToAdapter(0, list);
        }
    }

    public void loadData(List<String> list, WheelSelecteChangeListener wheelSelecteChangeListener) {
        loadData(list);
        this.mWheelSelecteChangeListener = wheelSelecteChangeListener;
    }

    /**
     * Also wires the confirm button to the caller's click listener.
     */
    public void loadData(List<String> list, WheelSelecteChangeListener wheelSelecteChangeListener, final View.OnClickListener sure) {
        loadData(list);
        this.mWheelSelecteChangeListener = wheelSelecteChangeListener;
        findViewById(R.id.sure).setOnClickListener(sure);
    }

    /**
     * Does nothing, listeners included, unless there is exactly one list per wheel; list i goes to
     * wheel i.
     */
    public void loadMoreData(List<List<String>> list, WheelSelecteChangeListener wheelSelecteChangeListener, WheelEndFlingListener wheelEndFlingListener) {
        if (list != null && list.size() == count) {
            this.mWheelSelecteChangeListener = wheelSelecteChangeListener;
            this.mWheelEndFlingListener = wheelEndFlingListener;
            for (int i = 0; i < count; i++) {
                loadDataToAdapter(i, list.get(i));
            }
        }
    }

    /**
     * update
     *
     * @param position index of the wheel
     * @param list     new items
     */
    public void updateData(int position, List<String> list) {
        loadDataToAdapter(position, list);
    }

    /**
     * Resets lastPosition to 0 to match converList, which marks only the first item selected;
     * position must be below count.
     */
    private void loadDataToAdapter(int position, List<String> list) {
        WheelViewTextAdapter wa = (WheelViewTextAdapter) (mWheelViews[position].getAdapter());
        List<WheelBin.TextInfo> l = converList(list);
        wa.updateList(l);
        WheelBin wb = (WheelBin) mWheelViews[position].getTag();
        if (wb == null) {
            wb = new WheelBin();
        }
        wb.settList(l);
        wb.setLastPosition(0);
        mWheelViews[position].setTag(wb);
    }

    /**
     * update selected item
     *
     * @param position  index of the wheel
     * @param selection item to select
     */
    public void updateSelect(int position, int selection) {
        WheelBin wb = (WheelBin) mWheelViews[position].getTag();
        if (wb == null) {
            wb = new WheelBin();
        }
        // Set before setSelection so the resulting onItemSelected skips the change listener.
        updateSelect = true;
        mWheelViews[position].setSelection(selection);
    }

    /**
     * Wraps strings as TextInfo with only the first marked selected, so ["a", "b", "c"] gives a
     * selected and b, c not; an empty list gives an empty result.
     */
    private List<WheelBin.TextInfo> converList(List<String> list) {
        List<WheelBin.TextInfo> l = new ArrayList<WheelBin.TextInfo>();
        int i = 0;
        for (String s : list) {
            if (i == 0) {
                l.add(new WheelBin.TextInfo(s, true));
            } else {
                l.add(new WheelBin.TextInfo(s, false));
            }
            i++;
        }
        return l;
    }

    /**
     * position is the item within the wheel, index is the wheel.
     */
    public interface WheelSelecteChangeListener {
        void change(int position, int index);
    }

    public interface WheelEndFlingListener {
        void EndFling(int position, int index);
    }

}
