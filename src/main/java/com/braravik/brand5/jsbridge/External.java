/*
 * Gives page script a bridge method that writes its JSON argument to the error log under the
 * External tag and then reports success through the callback; callback failures are only printed.
 */
package com.braravik.brand5.jsbridge;

import android.util.Log;
import android.webkit.WebView;

import com.fenvolin.jsbridge.IInject;
import com.fenvolin.jsbridge.JsCallback;

import org.json.JSONObject;

public class External implements IInject {
    public static final String TAG = "External";

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";

    public static void log(WebView webView, JSONObject param, JsCallback jsCallback) {
        try {
            Log.e(TAG, param.toString());
            jsCallback.complete(true, null, null);
        } catch (JsCallback.JsCallbackException e) {
            e.printStackTrace();
        }
    }
}
