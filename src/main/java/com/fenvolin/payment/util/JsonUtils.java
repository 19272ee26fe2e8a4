/*
 * Provides lenient JSON helpers. The getters never throw and fall back to an empty string, false,
 * zero, a caller default, or a fresh empty container. toJsonObject turns a flat string map into a
 * JSONObject and embeds values that look like JSON objects or arrays as nested structures. It
 * first wraps each value in a list through toMultiValueMap. mapToJson then converts single-entry
 * lists with parseJsonValue and longer lists through listToJsonArray.
 */
package com.fenvolin.payment.util;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {

    private static final Logger2 logger = Logger2.getLogger("JsonUtils");

    // Never true; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * 从json中获取某个key的字符串值
     */
    public static String getString(JSONObject json, String key) {
        String s = "";
        try {
            if (json == null) {
                return s;
            }
            // The isNull check keeps a JSON null from coming back as the text null. Numbers and
            // booleans are returned in their string form.
            if (json.has(key) && !json.isNull(key)) {
                s = json.getString(key);
            }
        } catch (Exception e) {
            // ignore
        }
        return s;
    }

    /**
     * 从json中获取某个key的boolean值
     */
    public static boolean getBoolean(JSONObject json, String key) {
        boolean b = false;
        try {
            if (json == null) {
                return b;
            }
            // Unlike getString, there is no isNull check here. A null or non-boolean value makes
            // getBoolean throw, and the catch keeps false. The strings true and false are also
            // accepted.
            if (json.has(key)) {
                b = json.getBoolean(key);
            }
        } catch (Exception e) {
            // ignore
        }
        return b;
    }

    /**
     * 从json中获取某个key的int值
     */
    public static int getIntOrDefault(JSONObject json, String key, int def) {
        int i = def;
        try {
            if (json == null) {
                return i;
            }
            // A string such as 12 is coerced to 12, and a double such as 3.7 is truncated to 3. A
            // null or non-numeric value throws and leaves def.
            if (json.has(key)) {
                i = json.getInt(key);
            }
        } catch (Exception e) {
            // ignore
        }
        return i;
    }

    /**
     * 从json中获取某个key的int值
     */
    public static int getInt(JSONObject json, String key) {
        int i = 0;
        try {
            if (json == null) {
                return i;
            }
            // Behaves like getIntOrDefault with a default of 0, so a missing key and a stored 0
            // cannot be told apart.
            if (json.has(key)) {
                i = json.getInt(key);
            }
        } catch (Exception e) {
            // ignore
        }
        return i;
    }

    /**
     * 从json中获取某个key的jsonarray值
     */
    public static JSONArray getJSONArray(JSONObject json, String key) {
        try {
            if (json == null) {
                return new JSONArray();
            }
            // A null json, a missing key or a value of another type all yield a new empty array,
            // never null. Changes to that array are not seen in json.
            if (json.has(key)) {
                return json.getJSONArray(key);
            }
        } catch (Exception e) {
            // ignore
        }
        return new JSONArray();
    }

    /**
     * 从json中获取某个key的jsonobject值
     */
    public static JSONObject getJSONObject(JSONObject json, String key) {
        try {
            if (json == null) {
                return new JSONObject();
            }
            // As in getJSONArray, every miss returns a new, detached empty object.
            if (json.has(key)) {
                return json.getJSONObject(key);
            }
        } catch (Exception e) {
            // ignore
        }
        return new JSONObject();
    }

    /**
     * <p>
     * 将{@code HashMap<String,String>} 转化成Json对象 <br/>
     *
     * @param paramMap 请求参数的Map
     * @return JSONObject
     */
    public static JSONObject toJsonObject(Map<String, String> paramMap) {
        // A null or empty map makes toMultiValueMap return null, which mapToJson turns into an
        // empty object.
        Map<String, ArrayList<String>> mutilValueMap = toMultiValueMap(paramMap);
        return mapToJson(mutilValueMap);
    }

    /**
     * map转为json，这里需要满足两个业务逻辑: <br>
     * 1.如果value值中封装着json格式(主要是两个:{},[])则转成对应json格式<br>
     * 2.当 key重复时，会对其value进行序列化实现
     */
    private static JSONObject mapToJson(Map<String, ArrayList<String>> paramMap) {
        JSONObject json = new JSONObject();

        if (paramMap == null || paramMap.size() == 0) {
            return json;
        }

        for (String key : paramMap.keySet()) {
            ArrayList<String> valueAL = paramMap.get(key);
            try {
                // Trace for a = {"x":1}, b = plain and c = empty. a becomes a nested object and b
                // stays the string plain. c parses to null, which JSONObject.put treats as
                // removing the key, so c is absent from the result.
                if (valueAL.size() == 1) {
                    String val = valueAL.get(0);
                    json.put(key, parseJsonValue(val));
                } else {
                    json.put(key, listToJsonArray(valueAL));
                }
            } catch (Exception e) {
                // A failure on one key is logged and skipped, and the remaining keys are still
                // converted.
                logger.error("error occouing when calling parseMap2Json，key：[" + key + "] value：[" + valueAL.toString() + "]");
            }
        }
        return json;
    }

    /**
     * 将list转化成JSONArray
     */
    private static JSONArray listToJsonArray(List<String> values) {
        JSONArray ja = new JSONArray();
        if (values == null || values.size() == 0) {
            return ja;
        }
        String val;
        Object jsonVal;
        for (int i = 0; i < values.size(); i++) {
            val = values.get(i);
            // Empty entries are skipped rather than stored, so the array can be shorter than the
            // list.
            if (!TextUtils.isEmpty(val)) {
                jsonVal = parseJsonValue(val);
                ja.put(jsonVal);
            }
        }
        return ja;
    }

    /**
     * 将{@code HashMap<String,String>}转化成
     * {@code HashMap<String,ArrayList<String>>}<br/>
     */
    private static Map<String, ArrayList<String>> toMultiValueMap(Map<String, String> paramMap) {
        if (paramMap == null || paramMap.size() == 0) {
            return null;
        }
        Set<String> keys = paramMap.keySet();
        Map<String, ArrayList<String>> multiValueMap = new HashMap<String, ArrayList<String>>();
        String k;
        String v;
        ArrayList<String> al;
        for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
            k = iter.next();
            v = paramMap.get(k);
            // Null and empty values are normalised to the empty string.
            v = TextUtils.isEmpty(v) ? "" : v;
            // Keys come from a single Map, so each list is created here holding one value.
            if (multiValueMap.keySet().contains(k)) {
                al = multiValueMap.get(k);
                al.add(v);
            } else {
                al = new ArrayList<String>();
                al.add(v);
                multiValueMap.put(k, al);
            }
        }
        return multiValueMap;
    }

    /**
     * 将value转化成json对象
     *
     * @param val value
     * @return value
     */
    private static Object parseJsonValue(String val) {
        Object jsonVal = val;
        if (TextUtils.isEmpty(val)) {
            jsonVal = null;
        } else {
            // Only text that starts with { or [ after trimming is parsed. Other text is returned
            // untrimmed, so ' abc ' stays ' abc '.
            String trimmed = val;
            try {
                trimmed = val.trim();
                if (trimmed.startsWith("{")) {
                    // nextValue reads one value and does not check for trailing text, so '{} x'
                    // yields an empty object.
                    jsonVal = new JSONTokener(trimmed).nextValue();
                } else if (trimmed.startsWith("[")) {
                    jsonVal = new JSONTokener(trimmed).nextValue();
                }
            } catch (Exception e) {
                // Malformed text such as '{bad' falls back to the original, untrimmed string.
                jsonVal = val;
            }
            if(jsonVal == null) {
                jsonVal = trimmed;
            }
        }
        return jsonVal;
    }

}
