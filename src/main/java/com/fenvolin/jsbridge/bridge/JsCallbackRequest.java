/*
 * Carries one JS login request, holding the WebView, the request's JSON params and the JsCallback,
 * so a login flow can answer it later. handleLoginResult turns the returned Intent's extras into
 * JSON, completes the callback, then loads the params' "url" if one is given. sendResult reports
 * success or a fixed failure. buildBundle goes the other way, copying JSON values into a Bundle as
 * strings.
 */
package com.fenvolin.jsbridge.bridge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.android.internal.util.Predicate;
import com.fenvolin.jsbridge.JsCallback;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCallbackRequest {

    private WebView webView;
    private JSONObject params;
    private JsCallback callback;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public JsCallbackRequest(WebView webView, JSONObject params, JsCallback callback) {
        this.webView = webView;
        this.params = params;
        this.callback = callback;
    }

    public void handleLoginResult(Intent intent) {
        // A missing or empty extras bundle counts as failure, because sendResult(null) takes its
        // failure branch.
        if (intent == null || intent.getExtras() == null || intent.getExtras().size() <= 0) {
            sendResult(null);
            return;
        }
        JSONObject results = new JSONObject();
        for (String key : intent.getExtras().keySet()) {
            try {
                // getStringExtra returns null for extras that are not strings, and putting null
                // into a JSONObject removes the key, so such extras are left out.
                results.put(key, intent.getStringExtra(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            try {
                // Success is reported before the redirect, so JS gets the result before the page
                // navigates away.
                callback.complete(true, null, results);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (params != null) {
            String redirectUrl = params.optString("url");
            if (!TextUtils.isEmpty(redirectUrl)) {
                webView.loadUrl(redirectUrl);
            }
        }
    }

    public void sendResult(JSONObject data) {
        // A null data is reported to JS as the fixed "login in failure" message.
        if (callback != null && data != null) {
            try {
                callback.complete(true, null, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                callback.complete(false, "login in failure", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Bundle buildBundle(JSONObject json) {
        Bundle extras = new Bundle();
        if (json == null || json.length() <= 0) {
            return extras;
        }
        Iterator<String> itr = json.keys();
        String key;
        while (itr.hasNext()) {
            key = itr.next();
            // optString renders numbers and booleans as text and nested objects as JSON text, so
            // every value arrives in the Bundle as a string.
            extras.putString(key, json.optString(key));
        }
        return extras;
    }
}
