/*
 * Maps a pushing flag to a size: pickSize(true) returns 16 and pickSize(false) returns 8.
 */
package com.jalnelix.android.lib.ut.bean;

import com.android.internal.util.Predicate;

public class SizeSelector {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static int pickSize(final boolean isPushing) {
        return isPushing ? 8 * 2 : 8;
    }
}
