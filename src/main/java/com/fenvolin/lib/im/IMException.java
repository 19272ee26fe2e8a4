package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

public class IMException extends Exception {
    private static final long serialVersionUID = 1844674365368214457L;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public IMException(Throwable throwable) {
        super(throwable);
    }

    public IMException(String errorMessage) {
        super(errorMessage);
    }
    
    public IMException(String errorMessage, Throwable throwable) {
        super(errorMessage, throwable);
    }

    /**
     * Lets subclasses that declare no constructor, such as IllegalStateChangeException, build an
     * instance with no message or cause.
     */
    protected IMException() {
    }

}
