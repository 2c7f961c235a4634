/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text, and empties itself when a tap ends on that icon. The icon is the right drawable
 * given in the layout or, without one, ic_delete. Text changes and focus changes both re-run
 * updateClearIcon, which keeps the left, top and bottom drawables as they are.
 */
package com.hd.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.raltetia.shot.R;

/**
 * EditText with a clear icon on the right, shown while it has focus and text. Tapping the icon
 * empties the field.
 */
public class ClearEditText extends EditText {
	private Drawable clearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Kept in a field because updateClearIcon takes it out of the compound drawables while
		// hidden.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.ic_delete);
		}
		// setCompoundDrawables draws with the bounds already set on the drawable, so they are set
		// once here.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		updateClearIcon();
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateClearIcon();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon();
	}

	private void updateClearIcon() {
		// Called from the super constructor through setText before clearDrawable is set.
		if (clearDrawable == null) {
			return;
		}
		boolean show = hasFocus() && getText() != null && getText().length() > 0;
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A non-null right drawable means the icon is showing at this moment, so a hidden icon
		// never clears the field.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			int right = getWidth() - getPaddingRight();
			// The hit zone runs from the icon's width left of the right padding edge to the view's
			// edge: width 600, padding 20 and icon 40 give x from 540 to 600.
			if (event.getX() >= right - clearDrawable.getBounds().width() && event.getX() <= getWidth()) {
				setText("");
			}
		}
		// The event still reaches EditText so that cursor placement and focus handling keep
		// working.
		return super.onTouchEvent(event);
	}
}
