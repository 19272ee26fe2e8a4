package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

import java.io.Serializable;

/**
 * Link and image fields shared by order and product sources.
 */
public abstract class IMMessageSource$CommenProperty implements Serializable {
    public String mJumpUrl;
    public String mImageUrl;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
