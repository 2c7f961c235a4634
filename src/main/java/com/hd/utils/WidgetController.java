package com.hd.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class WidgetController {

	/** the screen height, in px, that the layout sizes were designed for */
	private static final float DESIGN_HEIGHT = 1920f;

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2sp(Context context, float pxValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/** scales a height from the design screen to a screen screenHeight px high */
	public static int convertHeight(float designHeight, int screenHeight) {
		return (int) (designHeight * screenHeight / DESIGN_HEIGHT + 0.5f);
	}
}
