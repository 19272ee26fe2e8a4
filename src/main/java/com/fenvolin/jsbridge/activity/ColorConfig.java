/*
 * Plain holder for three colors, each a packed ARGB int. The fields are public and mutable and
 * default to zero.
 */
package com.fenvolin.jsbridge.activity;

import android.support.annotation.ColorInt;

import com.android.internal.util.Predicate;

public final class ColorConfig {
    public @ColorInt int primaryColor;
    public @ColorInt int accentColor;
    public @ColorInt int secondaryColor;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
