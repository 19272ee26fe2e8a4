/*
 * Static readers that fetch a named string from AppConfig, parse it as JSON and build an
 * InterceptSetting or PayConfig from its fields. A null or empty entry gives null, and malformed
 * JSON throws JSONException to the caller.
 */
package com.braravik.brand5.intercept;

import android.content.Context;
import android.text.TextUtils;

import com.braravik.brand5.interceptor.impl.InterceptSetting;
import com.braravik.brand5.interceptor.impl.PayConfig;
import com.fenvolin.lib.config2.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the web page's intercept settings from the app's config centre (config2.AppConfig): the
 * entries "intercept", "intercept_fallback" and "intercept_pay", each a JSON object with the
 * fields of InterceptSetting / PayConfig. An entry the config lacks gives null.
 */
public class InterceptConfigLoader {

    public static InterceptSetting loadSetting(Context context) throws JSONException {
        // Both settings go through toSetting, so they differ only in the entry name.
        return toSetting(AppConfig.getConfig(context, "intercept"));
    }

    public static InterceptSetting loadFallbackSetting(Context context) throws JSONException {
        return toSetting(AppConfig.getConfig(context, "intercept_fallback"));
    }

    public static PayConfig loadPayConfig(Context context) throws JSONException {
        String config = AppConfig.getConfig(context, "intercept_pay");
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        JSONObject json = new JSONObject(config);
        // Missing fields become null through the explicit null fallback.
        return new PayConfig(json.optString("pattern", null), json.optString("target", null));
    }

    private static InterceptSetting toSetting(String config) throws JSONException {
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        JSONObject json = new JSONObject(config);
        // {"pattern":"a","target":"b"} gives type 0, since optInt falls back to 0, and null
        // redirectUrl and redirectParams.
        return new InterceptSetting(json.optString("pattern", null), json.optString("target", null),
                json.optInt("type"), json.optString("redirectUrl", null),
                json.optString("redirectParams", null));
    }
}
