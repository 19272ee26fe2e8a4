package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * Order fields. IMMessageSource JSON conversion neither writes nor reads them.
 */
public class IMMessageSource$Order extends IMMessageSource$CommenProperty {
    public String mOrderTime;
    public String mOrderStatus;
    public String mOrderRecipients;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
