package com.hd.widget.city;

import android.content.Context;
import android.widget.TextView;

/** A row of a WheelView: single-line centred text; the adapter sets its colour by selection. */
public class WheelTextView extends TextView {

	public WheelTextView(Context context) {
		super(context);
	}
}
