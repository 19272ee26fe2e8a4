/*
 * Converts dp to px at the current display density. Adding 0.5 before the int cast rounds positive
 * values to the nearest pixel instead of truncating.
 */
package com.fenvolin.lib.device;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels of this screen.
 */
public final class DensityUtils {

    /**
     * Rounded to the nearest pixel, e.g. 10 dp at density 1.5 gives 15 px.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
