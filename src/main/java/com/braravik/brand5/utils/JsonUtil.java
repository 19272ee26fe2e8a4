/*
 * Converts between JSON text and Java objects. fromJson and fromJsonReference hand off to
 * parseInternal, which builds a fastjson parser, swaps in the shared CustomParserConfig and
 * returns the parsed value; these public methods return null instead of throwing. toJson
 * serializes with fastjson. toJsonObject turns a flat string map into an org.json JSONObject
 * through toMultiValueMap, buildJsonObject and parseJsonValue, embedding values that look like
 * JSON objects or arrays as nested JSON.
 */
package com.braravik.brand5.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;
import com.alibaba.fastjson.parser.deserializer.ExtraTypeProvider;
import com.alibaba.fastjson.parser.deserializer.ParseProcess;
import com.android.internal.util.Predicate;
import com.braravik.brand5.AppConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * json转化相关的处理类
 *
 */
public class JsonUtil {


    private static final ParserConfig parserConfig = new CustomParserConfig();

    static {
        // 永远不会执行，仅保留对Predicate的引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * <p> 支持传入可获得其泛型类型的ParameterizedType类型(示例)<p/>
     * <code>
     * new TypeReference<List<User>>&nbsp;() {}.getType();<br/>
     * new TypeReference<ParameterizedType>&nbsp;() {}.getType();<br/>
     * // 此处仅需传泛型的类型，如List，会在内部进行转化
     * <code/>
     * <p>因为传入的为TypeReference，所以方法返回值类型，请使用带泛型的类型<p/>
     *
     * @param text
     * @param typeRef
     * @param <T>
     * @return
     */
    public static <T> T fromJsonReference(String text, TypeReference<?> typeRef) {
        try {
            // When the target type is String, the text is returned without parsing.
            if (!typeRef.getType().equals(String.class)) {
                return (T) parseWithReference(text, typeRef);
            }
            return (T) text;
        } catch (Exception e) {
            // Failures, including malformed text, become null; the stack trace is logged only in
            // debug builds.
            if (AppConfig.DEBUG) {
                Log.e("JsonUtil", e.getMessage(), e);
            }

            return null;
        }
    }

    /**
     * <p>支持传入普通的java class类型，不支持其他类型，不支持传入带泛型定义的类如List< T > <p/>
     * @param text
     * @param typeRef
     * @param <T>
     * @return
     */
    public static <T> T fromJson(String text, Class<T> typeRef) {
        try {
            if (!typeRef.equals(String.class)) {
                return parseWithClass(text, typeRef);
            }
            return (T) text;
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                Log.e("JsonUtil", e.getMessage(), e);
            }
            return null;
        }
    }

    public static <T> String toJson(T src) {
        try {
            // A String is taken to be JSON already and returned as it is, so toJson of the text
            // abc gives abc rather than a quoted JSON string.
            if (src instanceof String) {
                return (String) src;
            }
            return JSON.toJSONString(src);
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                Log.e("JsonUtil", e.getMessage(), e);
            }
            return null;
        }
    }


    /**
     * Map<String,String> 转换成jsonObject
     *
     * @param paser
     * @return
     */
    public static JSONObject toJsonObject(Map<String, String> paser) {

        // A null or empty map yields an empty JSONObject, because toMultiValueMap returns null and
        // buildJsonObject handles that.
        return buildJsonObject(toMultiValueMap(paser));
    }

    private static JSONObject buildJsonObject(Map<String, ArrayList<String>> paser) {

        JSONObject jsonObj = new JSONObject();

        if (paser == null || paser.size() == 0) {
            return jsonObj;
        }

        Set<String> keys = paser.keySet();

        for (String name : keys) {

            List<String> data = paser.get(name);

            try {
                // One value is stored as a scalar or nested JSON, several as a JSONArray. A null
                // from parseJsonValue makes org.json's put remove the key, so an empty value
                // leaves no entry.
                if (data.size() == 1) {
                    jsonObj.put(name, parseJsonValue(data.get(0)));
                } else {
                    jsonObj.put(name, buildJsonArray(data));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return jsonObj;
    }

    private static Map<String, ArrayList<String>> toMultiValueMap(Map<String, String> paser) {

        Map<String, ArrayList<String>> params = null;

        if (paser != null && paser.size() != 0) {

            params = new HashMap<String, ArrayList<String>>();

            Set<String> keys = paser.keySet();

            // Keys of a Map are unique, so each list gets exactly one value here and
            // buildJsonObject takes its single-value path.
            for (String s : keys) {
                String value = paser.get(s);

                // Null is normalized to an empty string, which parseJsonValue later turns into
                // null.
                if(TextUtils.isEmpty(value)) {
                    value = "";
                }

                if (params.keySet().contains(s)) {
                    params.get(s).add(value);
                } else {
                    ArrayList<String> values = new ArrayList<String>();
                    values.add(value);
                    params.put(s, values);
                }
            }
        }

        return params;
    }

    private static Object parseJsonValue(String json) {

        // Returns null for null or empty text; otherwise only text starting with { or [ after
        // trimming is parsed, so " [1,2] " becomes a JSONArray while "42" stays the string "42".
        if(TextUtils.isEmpty(json)) {
            return null;
        }

        Object value = json;

        try {
            json = json.trim();

            if (json.startsWith("{") || json.startsWith("[")) {
                Object rs = new JSONTokener(json).nextValue();

                if (rs != null) {
                    return rs;
                }
            }
        } catch (Exception e) {
        }

        // Text that fails to parse comes back as the original, untrimmed string.
        return value;
    }

    private static JSONArray buildJsonArray(List<String> paser) {
        JSONArray jsonArray = new JSONArray();

        if (paser != null && paser.size() != 0) {

            for (int i = 0; i < paser.size(); i++) {
                String p = paser.get(i);
                // Empty entries are dropped, so a list of "a", "" and "b" gives a two-element
                // array.
                if(TextUtils.isEmpty(p)) {
                    continue;
                }
                jsonArray.put(parseJsonValue(p));
            }
        }

        return jsonArray;
    }

    public static com.alibaba.fastjson.JSONObject parseObject(String jsonStr) {
        // Uses fastjson's default configuration, not CustomParserConfig, and returns its generic
        // JSONObject.
        return JSON.parseObject(jsonStr);
    }

    private static final <T> T parseWithReference(String input, TypeReference<T> typeReference, com.alibaba.fastjson.parser.Feature... features) {
        return JsonUtil.parseInternal(input, typeReference.getType(), CustomParserConfig.getGlobalInstance(), null, com.alibaba.fastjson.JSON.DEFAULT_PARSER_FEATURE, features);
    }

    private static final <T> T parseWithClass(String input, Class<T> t) {
        return JsonUtil.parseInternal(input, t, CustomParserConfig.getGlobalInstance(), null, com.alibaba.fastjson.JSON.DEFAULT_PARSER_FEATURE);
    }


    private static final <T> T parseInternal(String input, Type clazz, ParserConfig config, ParseProcess processor, int featureValues, com.alibaba.fastjson.parser.Feature... features) {
        if(input == null) {
            return null;
        } else {
            com.alibaba.fastjson.parser.Feature[] featureArray = features;
            int count = features.length;

            // Each extra feature is switched on in the bitmask, starting from
            // DEFAULT_PARSER_FEATURE.
            for(int i = 0; i < count; ++i) {
                Feature feature = featureArray[i];
                featureValues = Feature.config(featureValues, feature, true);
            }

            // The parser is built with the passed config and then given parserConfig, so
            // deserializer lookups use CustomParserConfig and float and double fields get the
            // local deserializers.
            DefaultJSONParser parser = new DefaultJSONParser(input, config, featureValues);
            // 设置CustomParserConfig
            parser.setConfig(parserConfig);

            if(processor != null) {
                if(processor instanceof ExtraTypeProvider) {
                    parser.getExtraTypeProviders().add((ExtraTypeProvider)processor);
                }

                if(processor instanceof ExtraProcessor) {
                    parser.getExtraProcessors().add((ExtraProcessor)processor);
                }
            }

            T value = (T) parser.parseObject(clazz);
            // Resolves deferred object references, fastjson's $ref, once the whole value has been
            // built.
            parser.handleResovleTask(value);
            parser.close();
            return value;
        }
    }


}
