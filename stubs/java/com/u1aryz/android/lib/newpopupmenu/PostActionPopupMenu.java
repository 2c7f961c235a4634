// Small working replacement of the post action popup menu (com.u1aryz.android.lib.newpopupmenu), which is not served; only the members this app calls.
package com.u1aryz.android.lib.newpopupmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltetia.shot.R;

/**
 * Popup of a post's actions, built in code: item 0 top/untop (id R.id.top_or_reset), 1 push,
 * 2 delete. A click closes the popup and calls the lister with the item id.
 */
public class PostActionPopupMenu {
	public interface menuActionLister {
		void onClick(int position);
	}

	private final Context context;
	private final PopupWindow popup;
	private final LinearLayout mContentView;
	private menuActionLister lister;

	public PostActionPopupMenu(Context context) {
		this.context = context;
		mContentView = new LinearLayout(context);
		mContentView.setOrientation(LinearLayout.VERTICAL);
		mContentView.setBackgroundColor(0xEE333333);
		item(0, "置顶").setId(R.id.top_or_reset);
		item(1, "推送");
		item(2, "删除");
		popup = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
	}

	private TextView item(final int id, String text) {
		TextView t = new TextView(context);
		t.setText(text);
		t.setTextColor(Color.WHITE);
		t.setTextSize(15);
		int d = (int) (context.getResources().getDisplayMetrics().density + 0.5f);
		t.setPadding(16 * d, 10 * d, 16 * d, 10 * d);
		t.setMinimumWidth(110 * d);
		t.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				if (lister != null) {
					lister.onClick(id);
				}
			}
		});
		mContentView.addView(t);
		return t;
	}

	public View getmContentView() {
		return mContentView;
	}

	public void setLister(menuActionLister lister) {
		this.lister = lister;
	}

	public void show(View anchor) {
		popup.showAsDropDown(anchor);
	}
}
