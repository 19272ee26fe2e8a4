/*
 * Callback contract for sending results back to the JS page: notifyResult passes a JSON message,
 * notifyStatus a code and reason, and loadUrl comes from UrlLoader.
 */
package com.qualator.lib.jsbridge.callback;

import com.android.internal.util.Predicate;

import org.json.JSONObject;

/**
 * 这是回调JS页面的协议
 */
public interface BridgeCallback extends UrlLoader {
    boolean begin$ = begin$();

    static boolean begin$() {
        // 永不执行，只为引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void notifyResult(JSONObject webMessage);

    void notifyStatus(int statusCode, String statusReason);

}
