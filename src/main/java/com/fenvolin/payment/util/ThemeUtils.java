/*
 * Looks up the style resource that the given theme assigns to one of the payment dialog
 * attributes, so each kind of dialog can be restyled from the host theme. The four getters differ
 * only in which attribute they resolve.
 */
package com.fenvolin.payment.util;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;

public class ThemeUtils {

    // Never true; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static int resolveStyleRes(Resources.Theme theme, int attr) {
        int styleRes = 0;
        if (theme != null) {
            // Returns 0 when the theme is null or does not set the attribute, so callers must
            // handle the no-style case. The TypedArray is recycled after reading because it is
            // taken from a shared pool.
            TypedArray ta = theme.obtainStyledAttributes(new int[] { attr });
            if(ta != null) {
                styleRes = ta.getResourceId(0, 0);
                ta.recycle();
            }
        }
        return styleRes;
    }

    public static int getLoadingDialogStyle(Resources.Theme theme){
        return resolveStyleRes(theme, R.attr.PayLoadingDialogStyleAttr);
    }

    public static int getNormalDialogStyle(Resources.Theme theme){
        return resolveStyleRes(theme, R.attr.PayNormalDialogStyleAttr);
    }

    public static int getDialogStyle(Resources.Theme theme){
        return resolveStyleRes(theme, R.attr.PayDialogStyleAttr);
    }

    public static int getPickDialogStyle(Resources.Theme theme){
        return resolveStyleRes(theme, R.attr.PayPickDialogStyleAttr);
    }
}
