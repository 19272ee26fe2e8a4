/*
 * Sends one bridge answer back to the page by loading a javascript: URL that calls
 * KDJSBridge2.onComplete with a JSON object holding bridgeParam and an optional param. withParams
 * must run before sendResult. Without params or a callbackId, nothing is sent.
 */
package com.qualator.lib.jsbridge.core;

import android.text.TextUtils;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.qualator.lib.jsbridge.callback.UrlLoader;
import com.qualator.lib.jsbridge.model.BridgeParam;

import org.json.JSONObject;

public class ResultDispatcher {

    private BridgeParam params;

    private UrlLoader webView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ResultDispatcher(UrlLoader webView) {
        this.webView = webView;
    }

    ResultDispatcher withParams(BridgeParam params) {
        this.params = params;
        return this;
    }

    public void sendResult(JSONObject param) {
        if (params == null || TextUtils.isEmpty(params.callbackId)) {
            return;
        }
        JSONObject object=new JSONObject();
        try {
            object.put("bridgeParam",params.toJson());
            if(param!=null){
                object.put("param",param);
            }
        }catch (Exception e){
            // A failed put is only logged; the partly built object is still sent to the page.
            Log.e("JSBridge","result handle exception",e);
        }

        final String url = "javascript:KDJSBridge2.onComplete(" + object.toString() + ");";

        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
