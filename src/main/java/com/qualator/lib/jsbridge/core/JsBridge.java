/*
 * Routes URLs from a web page through a singleton bridge. dispatch parses the URL and treats
 * pushData actions as replies, which are matched to pending callbacks by callbackId. Every other
 * URL is a call into native code, validated in order: scheme, required fields, handler support and
 * call action. Each rejection is reported to the page through a ResultDispatcher with a Status. A
 * call that passes every check goes to the BridgeHandler together with a dispatcher that will
 * carry its answer.
 */
package com.qualator.lib.jsbridge.core;

import android.text.TextUtils;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.qualator.lib.jsbridge.callback.BridgeCallback;
import com.qualator.lib.jsbridge.callback.BridgeHandler;
import com.qualator.lib.jsbridge.model.BridgeParam;
import com.qualator.lib.jsbridge.model.BridgeRequest;
import com.qualator.lib.jsbridge.model.Status;

import java.util.HashMap;
import java.util.Map;

public class JsBridge {
    //单例模式
    private static JsBridge instance = new JsBridge();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private JsBridge() {
    }

    public static JsBridge getInstance() {
        return instance;
    }

    /**
     * Serves both as the UrlLoader each ResultDispatcher writes results to and as the handler of
     * calls; while it is null, calls are validated but never dispatched.
     */
    private BridgeHandler bridge;
    /**
     * Pending callbacks keyed by callbackId; an entry is removed on its first reply, so a second
     * reply with the same id is logged and dropped.
     */
    private Map<String, BridgeCallback> handlers = new HashMap<>();

    public static String getVersion() {
        return "KDJSBridge2/1.0.0";
    }

    public void setBridge(BridgeHandler bridge) {
        this.bridge = bridge;
    }

    public void dispatch(String url) {
        BridgeRequest request = UrlParser.parseUrl(url);
        // bridgeParam is null only when the URL carries no bridgeParam value; such a request takes
        // the call path and fails the missing-field check.
        if (request.bridgeParam != null && UrlParser.isPushDataAction(request.bridgeParam.action)) {
            //接收回调数据
            handleCallbackResult(request);
        } else {
            //发起一个call请求
            dispatchCall(url, request);
        }
    }

    private void dispatchCall(String url, BridgeRequest request) {
        // The dispatcher is created before validation so that every rejection can answer the page.
        // When param is null, sendResult returns without loading anything, so a request without
        // bridgeParam gets no reply.
        ResultDispatcher dispatcher = new ResultDispatcher(bridge);
        BridgeParam param = request.bridgeParam;

        //校验scheme
        if (!UrlParser.isSchemeValid(url)) {
            if (param != null) {
                param.status = Status.SCHEME_ILLEGAL;
            }
            dispatcher.withParams(param).sendResult(null);
            return;
        }

        if (TextUtils.isEmpty(request.module)
                || TextUtils.isEmpty(request.identifier)
                || request.param == null
                || request.bridgeParam == null) {
            if (param != null) {
                param.status = Status.PARAM_MISSING;
            }
            dispatcher.withParams(param).sendResult(null);
            return;
        }

        // A null bridge skips the support check. Reaching this line already guarantees that param
        // is non-null.
        if (bridge != null && !bridge.canHandle(request.module, request.identifier)) {
            param.status = Status.UNSUPPORTED_FEATURE;
            dispatcher.withParams(param).sendResult(null);
            return;
        }

        //防止非预期的调用
        if (!UrlParser.isCallAction(param.action)) {
            param.status = Status.ACTION_UNKNOWN;
            dispatcher.withParams(param).sendResult(null);
            return;
        }

        //各种校验通过，生成回调类
        if (bridge != null) {
            param.status = Status.OK;
            dispatcher.withParams(param);
            bridge.dispatch(request.module, request.identifier, request.param, dispatcher);
        }
    }

    private void handleCallbackResult(BridgeRequest request) {
        BridgeParam param = request.bridgeParam;
        if (param == null || TextUtils.isEmpty(param.callbackId)) {
            Log.e("JSBridge", "callbackID is null, can not handle result!");
            return;
        }

        BridgeCallback callback = handlers.remove(param.callbackId);
        if (callback == null) {
            Log.e("JSBridge", "not found available handler, can not handle result!");
            return;
        }

        // A non-zero status code triggers notifyStatus with the code and reason instead of
        // delivering a result. A missing status, or code 0, counts as success and passes
        // request.param, which may be null.
        if (param.status != null && param.status.code() != 0) {
            callback.notifyStatus(param.status.code(), param.status.reason());
        } else {
            callback.notifyResult(request.param);
        }
    }
}
