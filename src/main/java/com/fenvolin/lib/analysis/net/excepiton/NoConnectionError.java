package com.fenvolin.lib.analysis.net.excepiton;

import com.android.internal.util.Predicate;

/**
 * A RequestError subtype with cause and message constructors; callers can catch it on its own.
 */
public class NoConnectionError extends RequestError {

    static {
        // Never runs; only keeps a reference to Predicate in this class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
	
    public NoConnectionError(Throwable cause) {
        super(cause);
    }

    public NoConnectionError(String detailMessage) {
        super(detailMessage);
    }

}
