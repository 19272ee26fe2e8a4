package com.qualator.lib.jsbridge.core;

import android.text.TextUtils;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.qualator.lib.jsbridge.model.BridgeParam;
import com.qualator.lib.jsbridge.model.BridgeRequest;
import com.qualator.lib.jsbridge.model.Status;

import java.net.URLDecoder;

import org.json.JSONObject;

public class UrlParser {

    private static final String SCHEME = "kdbridge://";
    private static final String PUSH_DATA = "pushData";
    private static final String CALL = "call";

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    static boolean isSchemeValid(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(SCHEME);
    }

    static boolean isCallAction(String action) {
        return CALL.equals(action);
    }

    static boolean isPushDataAction(String action) {
        return PUSH_DATA.equals(action);
    }

    /**
     * parameter values must be URL-encoded before transfer, they are decoded here
     */
    static BridgeRequest parseUrl(String url) {
        BridgeRequest request = new BridgeRequest();
        if (TextUtils.isEmpty(url)) {
            return request;
        }
        // Only the text after the first '?' is parsed; without a '?', the whole URL, scheme
        // included, is split as the query.
        int start = url.indexOf("?");
        if (start >= 0) {
            url = url.substring(start + 1);
        }

        String[] params = url.split("&");
        for (String param : params) {
            // Only the text between the first and second '=' is kept, so a=b=c gives b, and an '='
            // inside a value must be sent as %3D. A pair such as a= splits into one piece and is
            // skipped. A repeated name overwrites the earlier value.
            String[] parms = param.split("=");
            if (parms.length >= 2) {
                String paramName = parms[0];
                String value = decode(parms[1]);

                //解析module
                if ("module".equals(paramName)) {
                    request.module = value;
                }
                //解析identifier 接口名称
                else if ("identifier".equals(paramName)) {
                    request.identifier = value;
                }
                //解析param json参数
                else if ("param".equals(paramName)) {
                    try {
                        // Invalid JSON leaves an empty object rather than null, so JsBridge's
                        // param null check passes for it.
                        request.param = new JSONObject(value);
                    } catch (Exception e) {
                        Log.e("JSBridge", "parseParamData(), param is not json format!");
                        request.param = new JSONObject();
                    }
                }
                //解析附加数据
                else if ("bridgeParam".equals(paramName)) {
                    try {
                        // The BridgeParam is created before the JSON is parsed, so malformed JSON
                        // still leaves a non-null BridgeParam whose fields stay unset.
                        request.bridgeParam = new BridgeParam();
                        JSONObject json = new JSONObject(value);
                        //解析action回调参数
                        request.bridgeParam.action = json.optString("action");

                        //解析callbackId回调id
                        request.bridgeParam.callbackId = json.optString("callbackID");

                        //解析status状态码
                        JSONObject status = json.optJSONObject("status");
                        if (null != status) {
                            // optInt gives 0 when status_code is missing or not numeric, and
                            // optString gives an empty reason.
                            int code = status.optInt("status_code");
                            String reason = status.optString("status_reason");
                            request.bridgeParam.status = Status.OTHER.set(code, reason);
                        }
                    } catch (Exception e) {
                        Log.e("JSBridge", "parseParamData(), bridgeParam is not json format!");
                    }
                }
            }
        }
        return request;
    }

    /**
     * Decodes as UTF-8 with URLDecoder, so '+' becomes a space. On a malformed escape, the
     * exception is logged and the raw string is returned unchanged.
     */
    static String decode(String string) {
        try {
            string = URLDecoder.decode(string, "UTF-8");
        } catch (Exception e) {
            Log.e("JSBridge", "url decode() exception", e);
        }
        return string;
    }
}
