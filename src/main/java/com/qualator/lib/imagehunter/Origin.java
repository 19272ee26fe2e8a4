/*
 * Tells a load listener where a finished image came from.
 */
package com.qualator.lib.imagehunter;

import com.android.internal.util.Predicate;

public enum Origin {
    LOCAL,
    NETWORK,
    DISK_CACHE,
    MEMORY_CACHE;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
