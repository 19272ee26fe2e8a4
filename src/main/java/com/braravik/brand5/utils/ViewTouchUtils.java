/*
 * Hit-tests a touch point against a view's bounds, using an offset computed by walking up the
 * parent chain and stopping after the first BackGestureView ancestor. The three isTouchInside
 * overloads run identical logic; the HorizontalScrollView and ViewPager versions differ only in
 * the parameter type used to choose the overload at compile time.
 */
package com.braravik.brand5.utils;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import com.braravik.brand5.view.BackGestureView;

public final class ViewTouchUtils {

    /**
     * A null view, or one that is not VISIBLE, is never inside. Edges count as inside: with left
     * 100 and width 50, x values from 100 to 150 pass and 150.5 fails. The x and y values must be
     * in the same space as the computed location.
     */
    public static boolean isTouchInside(View view, float x, float y) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            getLocationOnScreen(view, location);
            if (x < location[0] || y < location[1])
                return false;
            if (x > location[0] + view.getWidth()
                    || y > location[1] + view.getHeight())
                return false;
            return true;
        }
        return false;
    }

    public static boolean isTouchInside(HorizontalScrollView view, float x, float y) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            getLocationOnScreen(view, location);
            if (x < location[0] || y < location[1])
                return false;
            if (x > location[0] + view.getWidth()
                    || y > location[1] + view.getHeight())
                return false;
            return true;
        }
        return false;
    }

    public static boolean isTouchInside(ViewPager view, float x, float y) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            getLocationOnScreen(view, location);
            if (x < location[0] || y < location[1])
                return false;
            if (x > location[0] + view.getWidth()
                    || y > location[1] + view.getHeight())
                return false;
            return true;
        }
        return false;
    }

    /**
     * The result is relative to the parent of the nearest BackGestureView ancestor, or to the top
     * of the hierarchy when there is none; no window or screen offset is ever added. An array
     * shorter than two elements throws IllegalArgumentException.
     */
    private static void getLocationOnScreen(View view, int[] location) {
        if (location == null || location.length < 2) {
            throw new IllegalArgumentException(
                    "location must be an array of two integers");
        }
        float[] position = new float[2];
        position[0] = 0;
        position[1] = 0;
        position[0] += view.getLeft();
        position[1] += view.getTop();
        ViewParent viewParent = view.getParent();
        // Each ancestor's scroll shifts its children, so the scroll is subtracted before adding
        // that ancestor's own left and top within its parent.
        while (viewParent instanceof View) {
            View nextView = (View) viewParent;
            position[0] -= nextView.getScrollX();
            position[1] -= nextView.getScrollY();
            position[0] += nextView.getLeft();
            position[1] += nextView.getTop();
            // The BackGestureView's own offset has already been added when the loop stops here.
            if (nextView instanceof BackGestureView) {
                break;
            }
            viewParent = nextView.getParent();
        }
        // Adding 0.5 and truncating rounds positive values half up, so 12.5 becomes 13; negative
        // values round toward zero instead, so -2.7 becomes -2.
        location[0] = (int) (position[0] + 0.5f);
        location[1] = (int) (position[1] + 0.5f);
    }
}
