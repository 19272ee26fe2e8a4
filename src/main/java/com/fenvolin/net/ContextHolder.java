/*
 * Pairs a context tag with the sequence index TaskDispatcher assigned it, starting at 0.
 */
package com.fenvolin.net;

import com.android.internal.util.Predicate;

class ContextHolder {

    public int contextIndex = 0;

    public String contextKey;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

}
