/*
 * Caches the default display size in static fields and always reports the shorter side as width
 * and the longer side as height, whatever the rotation. The context comes from setContext or, if
 * unset, from AppContext.getApplication on the first query. Once measured, the values are never
 * refreshed.
 */
package com.fenvolin.jsbridge.util;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.fenvolin.AppContext;

public class ScreenUtil {

    private static Context appContext;

    /**
     * A value of 0 means not yet measured. Each getter queries the display only while its own
     * field is 0.
     */
    private static int screenWidth = 0;

    private static int screenHeight = 0;

    public static void setContext(Context context) {
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }

    @SuppressWarnings("deprecation")
    public static int getWidth() {
        // When getWidth measures first, it fills both fields. A later getHeight then finds height
        // non-zero and skips the Meizu adjustment, which only applies when getHeight takes the
        // first measurement.
        if (screenWidth == 0 ) {
            if (getContext() == null) {
                appContext = AppContext.getApplication();
            }
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
        // Example: a landscape reading of 1920x1080 is swapped, so width becomes 1080 and height
        // 1920.
        if (screenWidth > 0 && screenHeight > 0) {
            if (screenWidth > screenHeight) {
                int temp = screenHeight;
                screenHeight = screenWidth;
                screenWidth = temp;
            }
        }
        return screenWidth;
    }

    @SuppressWarnings("deprecation")
    public static int getHeight() {
        if (screenHeight == 0 ) {
            if (getContext() == null) {
                appContext = AppContext.getApplication();
            }
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
            // 魅族 MX2 上高度减去 48dp
            if (Build.MANUFACTURER.equalsIgnoreCase("Meizu") && Build.PRODUCT.equalsIgnoreCase("meizu_mx2")) {
                screenHeight -= DensityUtil.dip2px(getContext(), 48.0F);
            }
        }
        if (screenWidth > 0 && screenHeight > 0) {
            if (screenWidth > screenHeight) {
                int temp = screenHeight;
                screenHeight = screenWidth;
                screenWidth = temp;
            }
        }
        return screenHeight;
    }
}
