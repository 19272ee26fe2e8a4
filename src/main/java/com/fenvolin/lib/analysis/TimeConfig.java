package com.fenvolin.lib.analysis;

import com.android.internal.util.Predicate;

public class TimeConfig {

    /**
     * 1000 * 30 = 30000 ms, that is 30 seconds.
     */
    public static long checkIntervalMillis = 1000 * 30;

    static {
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

}
