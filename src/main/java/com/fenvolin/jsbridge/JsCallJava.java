/*
 * Handles one hybrid bridge call coming from a page prompt. It splits the URL into module, action,
 * JSON arguments and callback id. It allows the call only for whitelisted pages or one bundled
 * test page. It then invokes the matching static plugin method through reflection and returns its
 * result as the prompt's value. When the call is refused, has no matching method, or fails, a
 * failure is sent back to the page through DefaultPlugin.invokJSCallback.
 */
package com.fenvolin.jsbridge;

import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.fenvolin.jsbridge.plugin.DefaultPlugin;
import com.fenvolin.jsbridge.util.UrlWhitelist;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * JavaScript调用Java类
 */

public class JsCallJava extends BaseJsCallJava {

    public String handleJsCall(WebView webView, String hybridUrl) {
        // Rescans only newly registered modules, so calling it on every request keeps the table
        // current.
        initMethods();
        String jsResult;
        String defProtocolName = "WDJSBridge";
        String protocolName = defProtocolName;
        String query = "{}";
        String callbackId = "";
        String delegate = "";
        if (!TextUtils.isEmpty(hybridUrl) && hybridUrl.startsWith("hybrid")) {
            Uri uri = Uri.parse(hybridUrl);
            // The callback id rides where a port would: newer platforms keep a non-numeric port
            // in getHost(), so the module name is taken from the authority before the colon.
            protocolName = uri.getAuthority() == null ? null : uri.getAuthority().split(":")[0];
            // Query and fragment are joined so that JSON text cut at a '#' is put back together;
            // the '#' itself is not kept.
            query = uri.getQuery() + uri.getFragment();
            callbackId = parseHost(hybridUrl);
            String actionName = uri.getPath();
            if (!TextUtils.isEmpty(actionName)) {
                // All slashes are removed, so /send becomes send.
                delegate = actionName.replace("/", "");
            }
        }
        String pageURL = webView.getUrl();

        // Page and prompt are checked together: a prompt from an untrusted page gets only the
        // refusal message.
        if (UrlWhitelist.isInWhiteList(pageURL) || pageURL.equals("file:///android_asset/test/new_test.html")) {
            if (TextUtils.isEmpty(hybridUrl)) {
                jsResult = toJsString("call data empty");
                DefaultPlugin.invokJSCallback(new JsCallback(webView, callbackId), false, jsResult, new JSONObject());
                return jsResult;
            }
            // parse to JSON object
            try {
                // plugs is null for a module that is missing or not registered; the lookups below
                // then find nothing.
                ArrayMap<String, Method> plugs = jsMethods.get(protocolName);
                // These two built-in names are matched before the plugin lookup, so a plugin
                // method with the same name is never reached.
                if(TextUtils.equals("isMethodExist", delegate)) {
                    DefaultPlugin.hasMethod(plugs, new JSONObject(query), new JsCallback(webView, callbackId));
                    // These built-ins answer through their own callback and give the prompt an
                    // empty string.
                    return "";
                }
                if(TextUtils.equals("checkJsApi", delegate)){
                    DefaultPlugin.checkJsApi(plugs, new JSONObject(query), new JsCallback(webView, callbackId));
                    return "";
                }

                // The argument order matches the signature scanMethods accepts: page WebView,
                // parsed arguments, then a callback bound to this call's id.
                Object[] args = new Object[]{webView, new JSONObject(query), new JsCallback(webView, callbackId)};
                Method method = null;
                boolean methodExist = false;
                if (plugs != null && !TextUtils.isEmpty(delegate)) {
                    method = plugs.get(delegate);
                }
                if (method != null) {
                    methodExist = true;
                    // The target is static, so no receiver is passed. An exception inside the
                    // plugin reaches the catch below wrapped in InvocationTargetException.
                    Object object = method.invoke(null, args);
                    jsResult = toJsString(object);
                } else {
                    jsResult = toJsString("not found method(" + delegate + ") with valid parameters");
                }
                // A found method answers the page itself through its JsCallback, so no failure
                // callback is sent here.
                if (methodExist) {
                    return jsResult;
                }
            } catch (Exception e) {
                // Malformed JSON and exceptions thrown by plugins both end up here and report
                // DATA_ERROR both ways.
                jsResult = ERROR_DATA;
                DefaultPlugin.invokJSCallback(new JsCallback(webView, callbackId), false, ERROR_DATA, new JSONObject());
                return jsResult;
            } catch (Throwable e) {
                // Errors that are not Exceptions are reported with an empty message.
                DefaultPlugin.invokJSCallback(new JsCallback(webView, callbackId), false, "", new JSONObject());
                return "";
            }
        } else {
            jsResult = toJsString("WDJSBridge is disable because url:" + pageURL + " is not trust");
        }
        // Reached for a missing method or an untrusted page: the page's callback gets a failure
        // and the prompt gets the same message.
        DefaultPlugin.invokJSCallback(new JsCallback(webView, callbackId), false, jsResult, new JSONObject());
        return jsResult;
    }


    private static final String ERROR_DATA = "DATA_ERROR";

}
