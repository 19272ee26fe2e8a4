package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * Product fields. IMMessageSource JSON conversion neither writes nor reads them.
 */
public class IMMessageSource$Product extends IMMessageSource$CommenProperty {
    public String mProductTitle;
    public String mProductPrice;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
