/*
 * Two constants, BATCH and INSTANT, with no fields or methods of their own.
 */
package com.jalnelix.android.lib.ut.bean.config;

import com.android.internal.util.Predicate;

public enum Tactics {
    BATCH, INSTANT;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
