/*
 * Every conversion ends in toPx; the other method names forward to the two dpToPx forms.
 */
package com.braravik.brand5.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversion, with the given context's density or the system's.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return toPx(context.getResources(), dp);
    }

    public static int dpToPx(float dp) {
        return toPx(Resources.getSystem(), dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    private static int toPx(Resources resources, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 25dp at density 1.5 is 37.5, plus 0.5 is 38.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5F);
    }
}
