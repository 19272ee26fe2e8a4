/*
 * Dispatches a call from page JavaScript to a Java method looked up by module and method name. The
 * result comes back as a JS string, and failures are also reported through a JsCallback. invoke
 * fills the inherited method tables, then rejects pages whose URL fails the whitelist and calls
 * with empty names. It answers the built-in queries isMethodExist and checkJsApi itself and
 * otherwise reflectively invokes the target. hasJsMethod checks a name pair against the same
 * tables.
 */
package com.fenvolin.jsbridge;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.android.internal.util.Predicate;
import com.fenvolin.jsbridge.plugin.DefaultPlugin;
import com.fenvolin.jsbridge.util.UrlWhitelist;
import com.qualator.lib.jsbridge.core.ResultDispatcher;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class JsInvoker extends BaseJsCallJava {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public JsInvoker() {
    }

    /**
     * 与JS交互
     *
     * @param invokeCp     和Js交互的类名
     * @param methodName 和Js交互的方法名
     * @param data         Js传递过来的参数
     * @param resultDispatcher 结果派发器
     * @return 返回给Js的结果字符串
     */
    public String invoke(WebView view, String invokeCp, String methodName, JSONObject data, ResultDispatcher resultDispatcher) {
        // The method tables must be filled before jsMethods is read below, in both invoke and
        // hasJsMethod.
        initMethods();

        String retString = "";
        String url = view.getUrl();
        // The same callback object goes to the target method and to every failure report, so JS
        // hears back through the given dispatcher either way.
        JsCallback jsCallback = new JsCallback(view, "");
        jsCallback.setCallback(resultDispatcher);

        // The URL check runs before the name check, so an untrusted page gets the "not trust"
        // message even for a malformed call.
        if (!UrlWhitelist.isInWhiteList(url)) {
            retString = toJsString("WDJSBridge is disable because url:" + url + " is not trust");
            DefaultPlugin.invokJSCallback(jsCallback, false, retString, new JSONObject());
            return retString;
        }
        if (TextUtils.isEmpty(invokeCp) || TextUtils.isEmpty(methodName)) {
            retString = toJsString("call data empty");
            DefaultPlugin.invokJSCallback(jsCallback, false, retString, new JSONObject());
            return retString;
        }

        // Set once a built-in query or invoke returns. While false, the finally block sends a failure
        // callback with retString.
        boolean result = false;
        try {
            // This is null for an unknown module, and the two built-in queries still receive it
            // unchanged.
            ArrayMap<String, Method> methods = jsMethods.get(invokeCp);
            if (TextUtils.equals("isMethodExist", methodName)) {//方法调用
                DefaultPlugin.hasMethod(methods, data, jsCallback);
                retString = toJsString("");
                result = true;
                return retString;
            }
            if (TextUtils.equals("checkJsApi", methodName)) {//方法调用
                DefaultPlugin.checkJsApi(methods, data, jsCallback);
                result = true;
                return "";
            }
            // The target is invoked with a null receiver, so each registered method must be static
            // and take exactly (WebView, JSONObject, JsCallback) in this order.
            Object[] methodPar = {view, data, jsCallback};
            Method method = null;
            if (methods != null && !TextUtils.isEmpty(methodName)) {
                method = methods.get(methodName);
            }
            // For an unknown name "foo", retString becomes the not-found message and result stays
            // false, so the finally block sends the failure callback.
            if (null == method) {
                retString = toJsString("not found method(" + methodName +") with valid parameters");
            } else {
                // 运行改方法；
                Object obj = method.invoke(null, methodPar);
                retString = toJsString(obj);
                result = true;
            }
        } catch (Exception e) {
            // method.invoke wraps anything the target throws in InvocationTargetException, so the
            // cause holds the target's own message.
            if (e.getCause() != null) {
                retString = toJsString("method execute error:" + e.getCause().getMessage());
            } else {
                retString = toJsString("method execute error:" + e.getMessage());
            }
        } catch (Throwable e) {
            // 其他错误同样只通过回调通知失败
        } finally {
            // 方法未成功执行时回调失败
            if (!result) {
                DefaultPlugin.invokJSCallback(jsCallback, false, retString, new JSONObject());
            }
        }

        return retString;
    }

    /**
     * Returns false for empty names and for a missing method. For an unknown module the null map
     * throws NullPointerException, which is printed, and the method also returns false.
     */
    public boolean hasJsMethod(String className, String methodName) {
        initMethods();
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName)) {
            return false;
        }
        try {
            ArrayMap<String, Method> methods = jsMethods.get(className);
            return methods.get(methodName) != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
