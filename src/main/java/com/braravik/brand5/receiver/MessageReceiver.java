/*
 * Subclasses BaseMessageReceiver without adding behaviour, providing a concrete receiver class in
 * this package.
 */
package com.braravik.brand5.receiver;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.xgpush.BaseMessageReceiver;

public class MessageReceiver extends BaseMessageReceiver {
    static {
        // never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

}
