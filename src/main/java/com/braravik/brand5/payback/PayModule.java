/*
 * JavaScript bridge entry for payment: pay keeps the page's callback in a static field and starts
 * PayActivity, which later reports back through the public invokJSCallback.
 */
package com.braravik.brand5.payback;

import android.content.Intent;
import android.webkit.WebView;

import com.android.internal.util.Predicate;
import com.fenvolin.jsbridge.IInject;
import com.fenvolin.jsbridge.JsCallback;

import org.json.JSONObject;

public class PayModule implements IInject {

    private static final long serialVersionUID = 3962416602527745545L;
    /**
     * Shared by all pages; a second pay call before the first finishes replaces it, so only the
     * latest caller is answered.
     */
    private static JsCallback mCallback = null;

    public static final String RESULTCODE = "resultCode";
    public static final String REDIRECT_URL = "redirectUrl";

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static void pay(WebView webView, JSONObject args, JsCallback callback) {
        mCallback = callback;
        // optString yields "" for missing keys, so PayActivity receives empty strings rather than
        // null.
        String token = args.optString("token");
        String ct = args.optString("ct");

        Intent intent = new Intent(webView.getContext(), PayActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("ct", ct);
        webView.getContext().startActivity(intent);
    }

    private static void invokJSCallback(JsCallback callback, JSONObject args) {
        // Always reports success with no message; the payment outcome travels in the resultCode
        // field of args.
        invokJSCallback(callback, true, null, args);
    }

    private static void invokJSCallback(JsCallback callback, boolean success, String message, JSONObject args) {
        try {
            // A failing completion is only logged, so nothing propagates back to PayActivity.
            callback.complete(success, message, args);
        } catch (JsCallback.JsCallbackException e) {
            e.printStackTrace();
        }
    }

    public static void invokJSCallback(JSONObject result) {
        invokJSCallback(mCallback, result);
    }
}
