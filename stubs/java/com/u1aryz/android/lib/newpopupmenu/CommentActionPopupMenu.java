// Small working replacement of the comment action popup menu (com.u1aryz.android.lib.newpopupmenu), which is not served; only the members this app calls.
package com.u1aryz.android.lib.newpopupmenu;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Popup of a comment's actions, built in code: item 0 like (icon + count), 1 reply, 2 delete.
 * A click calls the lister with the item id; the like item keeps the popup open so its icon and
 * count can be updated, the others close it.
 */
public class CommentActionPopupMenu {
	public interface menuActionLister {
		void onClick(int id);
	}

	private final Context context;
	private final PopupWindow popup;
	private final LinearLayout content;
	private final List<TextView> likeButton = new ArrayList<TextView>();
	private menuActionLister lister;

	public CommentActionPopupMenu(Context context) {
		this.context = context;
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(0xEE333333);

		LinearLayout like = row(0);
		TextView icon = new TextView(context);
		like.addView(icon, new LinearLayout.LayoutParams(dp(20), dp(20)));
		TextView count = label("0");
		count.setPadding(dp(8), 0, 0, 0);
		like.addView(count);
		likeButton.add(icon);
		likeButton.add(count);
		content.addView(like);

		LinearLayout reply = row(1);
		reply.addView(label("回复"));
		content.addView(reply);
		LinearLayout delete = row(2);
		delete.addView(label("删除"));
		content.addView(delete);

		popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
	}

	private LinearLayout row(final int id) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(dp(16), dp(10), dp(16), dp(10));
		row.setMinimumWidth(dp(110));
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (id != 0) {
					popup.dismiss();
				}
				if (lister != null) {
					lister.onClick(id);
				}
			}
		});
		return row;
	}

	private TextView label(String text) {
		TextView t = new TextView(context);
		t.setText(text);
		t.setTextColor(Color.WHITE);
		t.setTextSize(15);
		return t;
	}

	private int dp(int v) {
		return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Index 0 is the like icon, index 1 the like count label. */
	public List<TextView> getLikeButton() {
		return likeButton;
	}

	public void setLister(menuActionLister lister) {
		this.lister = lister;
	}

	public void show(View anchor) {
		popup.showAsDropDown(anchor);
	}
}
