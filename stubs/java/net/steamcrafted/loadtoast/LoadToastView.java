// Small working replacement of LoadToastView (net.steamcrafted.loadtoast), which is not served; only the members this app calls.
package net.steamcrafted.loadtoast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/** The pill shaped toast that LoadToast shows: its text, and a colour for loading, success or error. */
public class LoadToastView extends TextView {
	static final int LOADING = 0, SUCCESS = 1, ERROR = 2;
	private final GradientDrawable background = new GradientDrawable();

	LoadToastView(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		setGravity(Gravity.CENTER);
		setTextSize(14);
		setPadding((int) (20 * density), (int) (10 * density), (int) (20 * density), (int) (10 * density));
		background.setCornerRadius(20 * density);
		setBackgroundDrawable(background);
		setState(LOADING);
		setVisibility(INVISIBLE);
	}

	void setState(int state) {
		if (state == SUCCESS) {
			background.setColor(Color.rgb(0x4C, 0xAF, 0x50));
			setTextColor(Color.WHITE);
		} else if (state == ERROR) {
			background.setColor(Color.rgb(0xE5, 0x39, 0x35));
			setTextColor(Color.WHITE);
		} else {
			background.setColor(Color.WHITE);
			setTextColor(Color.DKGRAY);
		}
	}

	/** Makes the toast visible, in its loading colour, where it stands; LoadToast.show() also slides it in. */
	public void show() {
		setState(LOADING);
		setVisibility(VISIBLE);
	}
}
