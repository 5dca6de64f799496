/*
 * Converts sizes to pixels with TypedValue.applyDimension and the display metrics of the given
 * Resources.
 */
package cn.com.zennerio.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class TDevice {
	/**
	 * dip转px
	 */
	public static float dipToPx(Resources res, float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				res.getDisplayMetrics());
	}

	/**
	 * 按px单位换算，返回值仍为px
	 */
	public static float pxTodip(Resources res, float pixel) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, pixel,
				res.getDisplayMetrics());
	}

	/**
	 * sp转px
	 */
	public static float spToPx(Resources res, float sp) {
		// Unlike dip, the sp result also follows the user's font-size setting.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				res.getDisplayMetrics());
	}
}
