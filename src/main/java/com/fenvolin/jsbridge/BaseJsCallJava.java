/*
 * Builds and keeps a reflection table of bridge methods. For each module name registered with
 * JsBridgeManager, it scans the plugin class for public static methods taking (WebView,
 * JSONObject, JsCallback) and stores them by name. Subclasses look methods up in that table. They
 * use parseHost to pull the callback id out of a bridge URL, and toJsString to turn a method's
 * return value into the string handed back to the page.
 */
package com.fenvolin.jsbridge;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.lang.reflect.Method;

import org.json.JSONObject;

class BaseJsCallJava {

    private JsBridgeManager config;
    /**
     * Maps module name to (method name to Method). initMethods fills it lazily and nothing here
     * clears it, so entries last as long as the instance.
     */
    protected ArrayMap<String, ArrayMap<String, Method>> jsMethods = new ArrayMap<>();

    {
        // Captures the manager singleton once per instance; initMethods reads its plugin registry
        // on every call.
        config = JsBridgeManager.getInstance();
    }

    protected void initMethods() {
        try {
            ArrayMap<String, Class<? extends IInject>> plugins = config.getPlugins();
            if (plugins.size() > 0) {
                for (String host : plugins.keySet()) {
                    Class clazz = plugins.get(host);
                    // Modules already scanned are skipped, so repeated calls only add modules
                    // registered since the last call. An exception is logged and swallowed, and
                    // modules added before it stay in the table.
                    if (!jsMethods.containsKey(host)) {
                        jsMethods.put(host, scanMethods(clazz));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("BaseJsCallJava", "init js error:" + e.getMessage());
        }
    }

    protected ArrayMap<String, Method> scanMethods(Class clazz) {
        ArrayMap<String, Method> ret = new ArrayMap<>();
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            int mod = method.getModifiers();
            // 9 is Modifier.PUBLIC (1) plus Modifier.STATIC (8). The test is exact, so a public
            // static method that is also final or synchronized is skipped.
            if (mod != 9) { //public static
                continue;
            }
            String name = method.getName();
            if (name == null) {
                continue;
            }
            Class[] params = method.getParameterTypes();
            if (params == null) {
                continue;
            }

            if (params.length != 3) {
                continue;
            }
            // Parameter classes must match exactly, so a signature declaring a subclass of WebView
            // or JSONObject does not qualify.
            if (params[0] != WebView.class || params[1] != JSONObject.class || params[2] != JsCallback.class) {
                continue;
            }
            ret.put(name, method);
        }
        return ret;
    }

    protected String parseHost(String url) {
        String host = null;
        if (!TextUtils.isEmpty(url)) {
            String[] strings = url.split(":");
            if (strings != null) {
                if (strings.length >= 3) {
                    String[] querys = strings[2].split("/");
                    if (querys != null) {
                        if (querys.length > 1) {
                            host = querys[0];
                        }
                    }
                }
            }
        }
        return host;
    }

    /**
     * Null becomes the text null, and every other value yields its own string form, so strings
     * come back unquoted.
     */
    protected String toJsString(Object obj) {
        if (obj == null) {
            return "null";
        }
        if (obj instanceof String) {
            return String.valueOf(obj);
        } else if (obj instanceof Integer ||
                obj instanceof Long ||
                obj instanceof Boolean ||
                obj instanceof Float ||
                obj instanceof Double ||
                obj instanceof JSONObject) {
            return String.valueOf(obj);
        } else {
            return obj.toString();
        }
    }
}
