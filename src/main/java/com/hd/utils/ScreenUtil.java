/*
 * Returns the display width at index 0 and height at index 1 in pixels, read once and cached.
 */
package com.hd.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

	private static int[] screenSize = new int[2];
	private static boolean isInit = false;

	public static int[] getWinSize(Context c){
		if(!isInit){
			DisplayMetrics dm = new DisplayMetrics();
		    dm = c.getResources().getDisplayMetrics();

		    screenSize[0] = dm.widthPixels;
		    screenSize[1] = dm.heightPixels;

		    isInit = true;
		}
		// The same array instance is returned each time, so writes by a caller change the cache.
		return screenSize;
	}
	
}
