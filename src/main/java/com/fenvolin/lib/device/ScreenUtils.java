/*
 * Reports the default display's size in pixels as a Rect anchored at 0,0; the width and height
 * helpers read from that Rect.
 */
package com.fenvolin.lib.device;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.android.internal.util.Predicate;

public final class ScreenUtils {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * 返回当前设备的screen的宽度 (像素)
     */
    public static final int getWidth(Context context) {

        return getScreenRect(context).width();
    }

    /**
     * 返回当前设备的screen的高度  (像素)
     */
    public static final int getHeight(Context context) {

        return getScreenRect(context).height();
    }

    public static final Rect getScreenRect(Context context) {

        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        int rotation = display.getRotation();
        Rect rect = new Rect();
        // At 90 or 270 degrees width and height are swapped, so the rect keeps the
        // natural-orientation size. A display reporting 1920 by 1080 while rotated 90 degrees
        // yields width 1080 and height 1920.
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            rect.bottom = display.getHeight();
            rect.right = display.getWidth();
        } else {
            rect.bottom = display.getWidth();
            rect.right = display.getHeight();
        }

        return rect;
    }
}
