/*
 * Holds a redirect page and its query string, both fixed at construction, and on intercept loads
 * their combination into the given WebView.
 */
package com.braravik.brand5.interceptor.impl;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.braravik.brand5.utils.AppUtil;

/**
 * Loads the redirect page, with its parameters added, in place of an intercepted URL; with no
 * redirect page the intercepted URL is just not loaded.
 */
public class RedirectInterceptor {
    private final String redirectUrl;
    private final String redirectParams;

    public RedirectInterceptor(String redirectUrl, String redirectParams) {
        this.redirectUrl = redirectUrl;
        this.redirectParams = redirectParams;
    }

    public void intercept(Context context, WebView view, String url) {
        // The target depends only on the two fields, so every URL this interceptor handles leads
        // to the same page; an empty redirectUrl leaves the WebView as it is.
        if (!TextUtils.isEmpty(redirectUrl)) {
            view.loadUrl(AppUtil.appendQueryParam(redirectUrl, redirectParams));
        }
    }
}
