package com.fenvolin.jsbridge.activity;

import com.android.internal.util.Predicate;

/**
 * Declares no members. Its listener types are declared as separate top-level files.
 */
public class WDWebViewAction {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
