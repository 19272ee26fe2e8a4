/*
 * Holds process-wide bridge settings in one eagerly created instance. These are a map from JS
 * module name to the plugin class that serves it, plus the JSON processor, login handler, JSON
 * callback and other callbacks that bridge code reads through getters. The constructor seeds the
 * map with two modules, and registerPlugin adds more without replacing any existing name. Setters
 * and registration are plain unsynchronized field writes.
 */
package com.fenvolin.jsbridge;

import android.support.v4.util.ArrayMap;

import com.android.internal.util.Predicate;
import com.fenvolin.jsbridge.bridge.JsLoginHandler;
import com.fenvolin.jsbridge.callback.JsonCallback;
import com.fenvolin.jsbridge.file.ResultCallback;
import com.fenvolin.jsbridge.file.UriCallback;
import com.fenvolin.jsbridge.processor.JsonProcessor;
import com.fenvolin.jsbridge.plugin.DefaultPlugin;
import com.fenvolin.jsbridge.plugin.WT;

public class JsBridgeManager {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static JsBridgeManager instance = new JsBridgeManager();
    private boolean enabled = true;
    private JsonProcessor jsonProcessor;
    /**
     * Keys are module names as JS sends them, and values are classes, not instances. "WDJSBridge"
     * and "WT" are taken by the constructor, so registering either name returns false.
     */
    private ArrayMap<String, Class<? extends IInject>> plugins = new ArrayMap<>();
    private UriCallback loginCallback;
    private JsLoginHandler loginHandler;
    private JsonCallback jsonCallback;
    private ResultCallback sessionLogger;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private JsBridgeManager() {
        plugins.put("WDJSBridge", DefaultPlugin.class);
        plugins.put("WT", WT.class);
    }

    public static JsBridgeManager getInstance() {
        return instance;
    }

    public void setJsonProcessor(JsonProcessor processor) {
        this.jsonProcessor = processor;
    }

    public JsonProcessor getJsonProcessor() {
        return jsonProcessor;
    }

    public JsLoginHandler getLoginHandler() {
        return loginHandler;
    }

    public void setLoginHandler(JsLoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    /**
     * Returns false and keeps the stored class when the name is already present. A null class is
     * stored like any other under a new name.
     */
    public boolean registerPlugin(String module, Class<? extends IInject> pluginLogin) {
        if (!plugins.containsKey(module)) {
            plugins.put(module, pluginLogin);
            return true;
        }
        return false;
    }

    /**
     * Returns the live map, so changes made through it skip the duplicate check in registerPlugin.
     */
    public ArrayMap<String, Class<? extends IInject>> getPlugins() {
        return this.plugins;
    }

    public JsonCallback getJsonCallback() {
        return jsonCallback;
    }

    public void setJsonCallback(JsonCallback jsonCallback) {
        this.jsonCallback = jsonCallback;
    }

    public UriCallback getLoginCallback() {
        return loginCallback;
    }

    public ResultCallback getSessionLogger() {
        return sessionLogger;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
