/*
 * Class with no members apart from a static block that never executes.
 */
package com.fenvolin.lib.im.report;

import com.android.internal.util.Predicate;

public class Reserved {
    static {
        // Never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
