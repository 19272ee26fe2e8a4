/*
 * Collects the fields that KeyedRequest puts under "header". getRequestParams gathers device and
 * install facts from Build and LoggerFactory, then lays the HeaderProvider's map on top, and
 * toJson turns a string map into a JSONObject. All methods are static and return new objects on
 * each call.
 */
package com.fenvolin.net.request;

import android.content.Context;
import android.os.Build;

import com.fenvolin.net.HeaderProvider;
import com.fenvolin.net.HttpConfig;
import com.fenvolin.net.LoggerFactory;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The header fields of the app's API requests: the app's own (HttpConfig's HeaderProvider: user,
 * session, ...) over what the device and install are.
 */
public class RequestHeaders {

    /**
     * What the app's HeaderProvider gives; empty without one.
     */
    public static Map<String, String> getCommonParams() {
        // A fresh map on each call, so changing it does not touch the provider's map.
        Map<String, String> params = new HashMap<String, String>();
        HeaderProvider provider = HttpConfig.getHeaderProvider();
        if (provider != null && provider.getHeaders() != null) {
            params.putAll(provider.getHeaders());
        }
        return params;
    }

    public static Map<String, String> getRequestParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        // Without a context only the provider's fields are returned.
        if (context != null) {
            params.put("platform", "android");
            params.put("os", String.valueOf(Build.VERSION.SDK_INT));
            params.put("brand", Build.BRAND);
            params.put("model", Build.MODEL);
            params.put("version", LoggerFactory.getVersionName(context));
            params.put("apiv", LoggerFactory.getApiVersion(context));
            params.put("build", LoggerFactory.getBuildNumber(context));
            params.put("channel", LoggerFactory.getChannel(context));
            params.put("imei", LoggerFactory.getDeviceId(context));
            params.put("mac", LoggerFactory.getMacAddress(context));
            params.put("w", String.valueOf(LoggerFactory.getScreenWidth(context)));
            params.put("h", String.valueOf(LoggerFactory.getScreenHeight(context)));
        }
        // Put last, so a provider key such as "version" replaces the device value of the same
        // name.
        params.putAll(getCommonParams());
        return params;
    }

    /**
     * A null value becomes "".
     */
    public static JSONObject toJson(Map<String, String> params) {
        // Entries are copied one by one, so a bad entry drops only itself.
        JSONObject json = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                } catch (Exception e) {
                    // a null key is left out
                }
            }
        }
        return json;
    }
}
