// Small working replacement of SweetAlertDialog (com.pedant.SweetAlert), which is not served; only the members this app calls.
package com.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog with a type mark, a title and confirm/cancel buttons, all built in code. */
public class SweetAlertDialog extends Dialog {
	public static final int WARNING_TYPE = 3;

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	private final int alertType;
	private String titleText;
	private String confirmText = "OK";
	private String cancelText = "Cancel";
	private boolean showCancel;
	private OnSweetClickListener confirmListener;
	private TextView titleView, confirmButton, cancelButton;

	public SweetAlertDialog(Context context, int alertType) {
		super(context);
		this.alertType = alertType;
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context c = getContext();
		int pad = dp(20);
		LinearLayout root = new LinearLayout(c);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(pad, pad, pad, pad);
		root.setBackgroundColor(Color.WHITE);

		TextView mark = new TextView(c);
		// Every type other than WARNING_TYPE gets the same "i" mark in this stub, whereas the
		// library gives error and success types their own icons.
		mark.setText(alertType == WARNING_TYPE ? "!" : "i");
		mark.setTextSize(30);
		mark.setGravity(Gravity.CENTER);
		mark.setTextColor(alertType == WARNING_TYPE ? Color.rgb(0xF8, 0xBB, 0x86) : Color.rgb(0xA5, 0xDC, 0x86));
		GradientDrawable ring = new GradientDrawable();
		ring.setShape(GradientDrawable.OVAL);
		ring.setStroke(dp(3), mark.getCurrentTextColor());
		mark.setBackgroundDrawable(ring);
		root.addView(mark, new LinearLayout.LayoutParams(dp(64), dp(64)));

		titleView = new TextView(c);
		titleView.setTextSize(19);
		titleView.setTextColor(Color.rgb(0x57, 0x57, 0x57));
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(0, pad / 2, 0, pad);
		root.addView(titleView, new LinearLayout.LayoutParams(-2, -2));

		LinearLayout buttons = new LinearLayout(c);
		buttons.setGravity(Gravity.CENTER);
		cancelButton = button(c, Color.rgb(0xD0, 0xD0, 0xD0));
		confirmButton = button(c, Color.rgb(0xDD, 0x6B, 0x55));
		buttons.addView(cancelButton);
		buttons.addView(confirmButton);
		root.addView(buttons, new LinearLayout.LayoutParams(-2, -2));

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.onClick(SweetAlertDialog.this);
				} else {
					// With no confirm listener the dialog closes at once in this stub, whereas the
					// library closes it with an animation.
					dismiss();
				}
			}
		});
		setContentView(root);
		applyTexts();
	}

	private TextView button(Context c, int color) {
		TextView b = new TextView(c);
		b.setTextColor(Color.WHITE);
		b.setTextSize(17);
		b.setGravity(Gravity.CENTER);
		b.setBackgroundColor(color);
		b.setPadding(dp(24), dp(8), dp(24), dp(8));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
		lp.setMargins(dp(8), 0, dp(8), 0);
		b.setLayoutParams(lp);
		return b;
	}

	private int dp(int v) {
		return (int) (v * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	private void applyTexts() {
		if (titleView == null) {
			return;
		}
		titleView.setText(titleText);
		titleView.setVisibility(titleText == null ? View.GONE : View.VISIBLE);
		confirmButton.setText(confirmText);
		cancelButton.setText(cancelText);
		cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
	}

	public SweetAlertDialog setTitleText(String text) {
		titleText = text;
		applyTexts();
		return this;
	}

	public SweetAlertDialog setCancelText(String text) {
		cancelText = text;
		applyTexts();
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		confirmText = text;
		applyTexts();
		return this;
	}

	public SweetAlertDialog showCancelButton(boolean show) {
		showCancel = show;
		applyTexts();
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		confirmListener = listener;
		return this;
	}
}
