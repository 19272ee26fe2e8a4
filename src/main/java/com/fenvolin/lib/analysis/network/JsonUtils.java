/*
 * Reads single fields from an org.json JSONObject without throwing. Each getter checks for a null
 * object and a present key, and any exception from the lookup or type conversion falls back to a
 * fixed default: empty string, false, 0 or a new empty array.
 */
package com.fenvolin.lib.analysis.network;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.log.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    
    private static final Logger2 logger = NetworkUtils.getLogger();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    public static String getString(JSONObject json, String name) {
        try {
            // A key mapped to JSON null is treated as absent here and yields "". The other getters
            // have no such check, so a null value there goes to the conversion and ends at the
            // catch default.
            if (json != null && json.has(name) && !json.isNull(name)) {
                return json.getString(name);
            }
        } catch (Exception e) {
        }
        return "";
    }
    
    public static boolean getBoolean(JSONObject json, String name) {
        try {
            if (json != null && json.has(name)) {
                return json.getBoolean(name);
            }
        } catch (Exception e) {
        }
        return false;
    }
    
    public static int getInt(JSONObject json, String name) {
        try {
            if (json != null && json.has(name)) {
                return json.getInt(name);
            }
        } catch (Exception e) {
        }
        return 0;
    }
    
    public static JSONArray getJsonArray(JSONObject json, String name) {
        try {
            if (json != null && json.has(name)) {
                return json.getJSONArray(name);
            }
        } catch (Exception e) {
        }
        // Each miss returns a fresh array, so a caller may add to it without affecting later
        // calls.
        return new JSONArray();
    }

}
