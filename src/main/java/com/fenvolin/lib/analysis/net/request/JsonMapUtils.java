/*
 * Converts a string-to-string parameter map into a JSONObject: toJson first groups values per key
 * into lists, then buildJson emits a lone value through parseValue or several values as a
 * JSONArray. parseValue keeps plain strings as strings and parses only values that contain a
 * double quote and start with a brace or bracket, so JSON passed as text is embedded as real JSON.
 */
package com.fenvolin.lib.analysis.net.request;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.log.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

class JsonMapUtils {

	private static final Logger2 logger = LoggerFactory.getLogger();

	static {
		// Never runs; only keeps a reference to Predicate in this class.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * 根据api参数，转成json对象
	 */
	public static JSONObject toJson(Map<String, String> params) {
		Map<String, ArrayList<String>> groupByKeyParams = groupByKey(params);
		return buildJson(groupByKeyParams);
	}

	/**
	 * Null or empty input, which is what groupByKey returns for an empty map, gives an empty
	 * object.
	 */
	private static JSONObject buildJson(
			Map<String, ArrayList<String>> groupByKeyParams) {
		JSONObject json = new JSONObject();
		if (groupByKeyParams == null || groupByKeyParams.size() == 0) {
			return json;
		} else {
			Iterator<String> keys = groupByKeyParams.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				List<String> list = groupByKeyParams.get(key);
				try {
					if (list.size() == 1) {

						String valueString = list.get(0);
						Object value = parseValue(valueString);
						json.put(key, value);
					} else {
						JSONArray jsonArray = toJsonArray(list);
						json.put(key, jsonArray);
					}
				} catch (Exception e) {
					// A key whose value fails to convert is logged and skipped, and the remaining
					// keys are still added.
					logger.error("error occouing when calling parseMap2Json\uff0c"
							+ "key\uff1a[" + key + "] " + "value\uff1a["
							+ list.toString() + "]");
					continue;
				}
			}
		}
		return json;
	}

	/**
	 * Empty strings are dropped, so the array can be shorter than the list.
	 */
	private static JSONArray toJsonArray(List<String> params) {
		JSONArray jsonArray = new JSONArray();
		if (params == null || params.size() == 0) {
			return jsonArray;
		}
		for (int i = 0; i < params.size(); i++) {
			String strValue = params.get(i);
			if (TextUtils.isEmpty(strValue)) {
				continue;
			}
			Object value = parseValue(strValue);
			jsonArray.put(value);
		}
		return jsonArray;
	}

	/**
	 * Returns null for null or empty input; null and empty values are stored as the empty string.
	 */
	private static Map<String, ArrayList<String>> groupByKey(
			Map<String, String> collectedParams) {
		Map<String, ArrayList<String>> map = null;
		if (collectedParams == null || collectedParams.size() == 0) {
			return map;
		} else {
			map = new HashMap<String, ArrayList<String>>();
			Iterator<String> keys = collectedParams.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = collectedParams.get(key);
				if (TextUtils.isEmpty(value)) {
					value = "";
				}
				if (map.keySet().contains(key)) {
					map.get(key).add(value);
				} else {
					ArrayList<String> list = new ArrayList<String>();
					list.add(value);
					map.put(key, list);
				}
			}
		}
		return map;
	}

	/**
	 * 将string转为jsonobject
	 */
	public static Object parseValue(String forParseValue) {

		if (TextUtils.isEmpty(forParseValue)) {
			forParseValue = "";
			return forParseValue;
		}
		try {
			// Without a double quote the text is returned unparsed, so [1,2] stays a string, while
			// {"a":1} is trimmed and tokenized into a JSONObject.
			if (forParseValue.indexOf("\"") < 0) {
				return forParseValue;
			}
			String tempValue = forParseValue.trim();
			Object obj = null;

			if (tempValue.startsWith("{")) {
				obj = new JSONTokener(tempValue).nextValue();
				if (obj != null) {
					return obj;
				}
			} else if (tempValue.startsWith("[")) {
				obj = new JSONTokener(tempValue).nextValue();
				if (obj != null) {
					return obj;
				}
			}
		} catch (Exception e) {
			logger.error("JsonUtils parse2JsonObj error:" + e);
		}

		// On a parse error, or for text that starts with neither a brace nor a bracket, the
		// original untrimmed string is returned.
		return forParseValue;
	}
}
