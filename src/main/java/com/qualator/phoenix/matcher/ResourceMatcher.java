/*
 * Contract for the objects PhoenixManager keeps as matchers: given the WebView, the URL and the
 * request, return a WebResourceResponse to serve locally, or null to leave the request alone.
 */
package com.qualator.phoenix.matcher;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.android.internal.util.Predicate;

/**
 * Resourcematcher can match webview resources
 */

public interface ResourceMatcher {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    WebResourceResponse matchResource(WebView webView, String url, WebResourceRequest request);
}
