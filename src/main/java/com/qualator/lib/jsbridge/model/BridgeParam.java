/*
 * Bridge metadata sent back to the web page, turned into JSON by toJson and by toString.
 */
package com.qualator.lib.jsbridge.model;

import android.util.Log;

import com.android.internal.util.Predicate;

import org.json.JSONObject;

/**
 *
 * 原生回调webview会有这个参数, 包裹在result中，可通过callbackID找到对应的回调
 * e.g => {action:'call', callbackID:'kdbridge_xxxx', status: new Status()}
 */
public class BridgeParam {
    public String action;
    public String callbackId;
    public Status status;

    static {
        // 永不执行，只为引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            // Null action or callbackId become empty strings, and the key is spelled callbackID;
            // with action 'call', no id and no status this yields
            // {"action":"call","callbackID":""}.
            jo.put("action", action != null ? action : "");
            jo.put("callbackID", callbackId != null ? callbackId : "");
            // The status key is left out entirely when status is null.
            if (status != null) {
                jo.put("status", status.toJson());
            }
        } catch (Exception e) {
            Log.e("JSBridge", "BridgeParam toJson() exception", e);
        }
        return jo;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
