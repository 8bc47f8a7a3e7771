/*
 * Computes the screen's physical diagonal in inches.
 */
package com.coder.kzxt.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {

	/** The screen's diagonal in inches. */
	public static double getScreenSizeOfDevice(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Pixels divided by dots per inch gives inches on each axis, e.g. 1080/480 and 1920/480
		// give 2.25 and 4, so about 4.59 inches.
		return Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
	}
}
