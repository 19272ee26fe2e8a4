/*
 * Scales density-independent sizes to pixels, rounding by adding 0.5 before truncating: 10 dp at
 * density 2.75 gives 27.5 + 0.5, which is 28 px.
 */
package com.fenvolin.jsbridge.util;

import android.content.Context;

public class DensityUtil {

    /**
     * Converts dp to whole pixels for the screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
