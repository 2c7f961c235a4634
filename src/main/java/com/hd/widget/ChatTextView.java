package com.hd.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Chat bubble text: shows text already converted by FaceConversionUtil, turns web addresses,
 * phone numbers and mail addresses into links, and opens a link when it is tapped. Taps elsewhere
 * go to the bubble as usual.
 */
public class ChatTextView extends TextView {

	public ChatTextView(Context context) {
		this(context, null);
	}

	public ChatTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChatTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES);
		// Links are opened by onTouchEvent, so TextView must not install LinkMovementMethod (which
		// would make the view clickable and take every tap from the bubble).
		setLinksClickable(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ClickableSpan link = linkAt(event);
		if (link != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				link.onClick(this);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private ClickableSpan linkAt(MotionEvent event) {
		Layout layout = getLayout();
		if (!(getText() instanceof Spanned) || layout == null) {
			return null;
		}
		int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
		int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
		int line = layout.getLineForVertical(y);
		if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
			return null;
		}
		int offset = layout.getOffsetForHorizontal(line, x);
		ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
		return spans.length > 0 ? spans[0] : null;
	}
}
