/*
 * Hands out PaymentApi instances. getApi builds a new PaymentApiImpl bound to the given Context on
 * every call, with no caching.
 */
package com.fenvolin.payment.api;

import android.content.Context;

import com.android.internal.util.Predicate;

/**
 * 支付sdk对应的Provider
 */
public class PaymentApiProvider {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public PaymentApiProvider() {
    }

    public static PaymentApi getApi(Context context) {
        return new PaymentApiImpl(context);
    }
}
