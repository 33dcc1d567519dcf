/*
 * Rounds dip times density to the nearest int: 5 dip at density 1.5 is 7.5, plus 0.5 gives 8.
 */
package com.nordalia.utils;

import android.content.Context;

/**
 * dip 与像素换算。
 */
public class PixelsUtil {

	public static int convertDipToPx(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
