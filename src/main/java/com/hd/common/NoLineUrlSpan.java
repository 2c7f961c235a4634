/*
 * A link span that keeps URLSpan's click behaviour but draws its text black and without an
 * underline.
 */
package com.hd.common;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;

public class NoLineUrlSpan extends URLSpan {

	public NoLineUrlSpan(String url) {
		super(url);
	}

	public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.BLACK);
		ds.setUnderlineText(false);
	}

}
