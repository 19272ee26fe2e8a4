/*
 * Plain holder of two public defaults: a flag that starts false and text that starts empty.
 */
package com.alipay.cache.model;

import com.android.internal.util.Predicate;

public class ReportDefaults {
    public boolean enabled = false;

    public String text = "";

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
