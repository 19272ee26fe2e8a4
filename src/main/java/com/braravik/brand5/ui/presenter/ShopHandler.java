package com.braravik.brand5.ui.presenter;

import android.os.Handler;

import com.android.internal.util.Predicate;

/**
 * No overrides, so this behaves as a plain Handler bound to the creating thread's looper.
 */
class ShopHandler extends Handler {
    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
