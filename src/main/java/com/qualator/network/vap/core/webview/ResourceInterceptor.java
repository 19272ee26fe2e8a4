/*
 * Stateless bridge: each WebView resource request goes with its url to the VapCore singleton's
 * interceptRequest, and its result is returned unchanged; the webView argument is not used.
 */
package com.qualator.network.vap.core.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.qualator.network.vap.core.VapCore;
import com.qualator.phoenix.matcher.ResourceMatcher;

/**
 * Answers the WebView's static resources through VapCore's cached http client.
 */
public class ResourceInterceptor implements ResourceMatcher {

    @Override
    public WebResourceResponse matchResource(WebView webView, String url, WebResourceRequest request) {
        return VapCore.getInstance().interceptRequest(url, request);
    }
}
