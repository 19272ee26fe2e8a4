package com.jg;

import com.android.internal.util.Predicate;

/**
 * Reordering these constants changes their ordinal() and compareTo results.
 */
public enum EType {
    ALL,
    ACTIVITYCHECK, PROVIDERCHECK, RECEIVERCHECK,SERVICESCHECK,PERMISSIONCHECK,INTENTCHECK, //安卓组件未授权
    SECURERANDOMCHECK,
    JSEXECUTECHECK,
    HTTPSCHECK,
    INTENTSCHEMECHECK;

    // Never runs; only keeps a reference to Predicate
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
