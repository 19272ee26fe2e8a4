/*
 * Builds the string maps passed as analytics event parameters. The base map holds the numeric
 * fields as strings plus fixed key and version entries. The error variant adds the error code and
 * description as a JSON string under extra.
 */
package com.fenvolin.payment.util;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.log.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventParamUtils {

    // Never true; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static Map<String, String> buildEventParams(int id, int type, int action, String locale) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(id));
        map.put("type", String.valueOf(type));
        map.put("action", String.valueOf(action));
        map.put("locale", locale);
        map.put("app_key", "YOUR_APP_KEY");
        map.put("module_version", "1.3.1");
        return map;
    }

    /**
     * For errorCode 42 and errorMsg timeout, extra becomes {"errorCode":42,"errorDesc":"timeout"}.
     * A null errorMsg leaves out the errorDesc key. If building the JSON throws, the base map is
     * returned without extra.
     */
    public static Map<String, String> buildErrorEventParams(int id, int type, int action, String locale, int errorCode, String errorMsg) {
        Map<String, String> map = buildEventParams(id, type, action, locale);
        try {
            JSONObject json = new JSONObject();
            json.put("errorCode", errorCode);
            json.put("errorDesc", errorMsg);
            map.put("extra", json.toString());
        } catch (Exception e) {
            LoggerFactory.getDefaultLogger().error("generateErrorEventParamMap() handle extra failed!!!");
        }
        return map;
    }
}
