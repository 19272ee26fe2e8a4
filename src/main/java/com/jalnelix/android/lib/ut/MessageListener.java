/*
 * Callback interface for anything that receives a single message string through onMessage.
 */
package com.jalnelix.android.lib.ut;

import com.android.internal.util.Predicate;

public interface MessageListener {
    boolean preverifyHack = preverifyHack();

    static boolean preverifyHack() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void onMessage(String message);
}
