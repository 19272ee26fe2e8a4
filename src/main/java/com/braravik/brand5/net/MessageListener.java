/*
 * Single-method callback that receives one message as a string.
 */
package com.braravik.brand5.net;

import com.android.internal.util.Predicate;

public interface MessageListener {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void onMessage(String message);
}
