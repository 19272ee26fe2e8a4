/*
 * Final class that declares no constants, fields or methods.
 */
package com.fenvolin.jsbridge.activity;

import com.android.internal.util.Predicate;

public final class WebViewConstants {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

}
