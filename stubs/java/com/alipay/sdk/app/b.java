package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay pay SDK's PayTask (closed SDK, obfuscated name): a(orderInfo, showLoading)
 * pays and returns the result string. No payment is ever made here: it answers the result a test
 * set in ResultBuilder.result (taken once), else that the user cancelled.
 */
public class b {
    private final Activity activity;

    public b(Activity activity) {
        this.activity = activity;
    }

    public String a(String orderInfo, boolean showLoading) {
        String given = ResultBuilder.result;
        ResultBuilder.result = null;
        return given != null ? given : ResultBuilder.buildCancelResult();
    }
}
