/*
 * Plain holder for one bridge call: module and identifier name the target, param carries its
 * arguments and bridgeParam the callback metadata; nothing here parses or checks them.
 */
package com.qualator.lib.jsbridge.model;

import com.android.internal.util.Predicate;

import org.json.JSONObject;

/**
 * e.g => {module:'webview',identifier:'getAppInfo',param:{},bridgeParam:{action:'call',callbackID:'kdbridge_xxxx'}}
 */
public class BridgeRequest {
    public String module;
    public String identifier;
    public JSONObject param;
    public BridgeParam bridgeParam;

    static {
        // 永不执行，只为引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
