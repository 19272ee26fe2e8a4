/*
 * Single-method interface the host supplies to carry out a login for a page request and answer it
 * through the given JsCallback.
 */
package com.fenvolin.jsbridge.bridge;

import android.webkit.WebView;

import com.fenvolin.jsbridge.JsCallback;

import org.json.JSONObject;

public interface JsLoginHandler {
    void requestLogin(WebView webView, JSONObject data, JsCallback callback);
}
