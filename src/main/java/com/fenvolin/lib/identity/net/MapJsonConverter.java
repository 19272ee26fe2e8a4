/*
 * Turns a flat string map into a JSONObject, expanding values that hold JSON text into nested
 * JSON. toJson first groups the values for each key into lists with groupValues. buildJson then
 * writes a single-value list as one value and a longer list as a JSONArray. Each value passes
 * through parseValue, which parses text beginning with "{" or "[". A null or empty map yields an
 * empty JSONObject.
 */
package com.fenvolin.lib.identity.net;

import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MapJsonConverter {
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public static JSONObject toJson(Map<String, String> map) {
		return buildJson(groupValues(map));
	}
	
	/**
	 * 把Map<String,List<String>>转化为JSONObject
	 * 
	 * @param map Map<String,List<String>>
	 * @return 转化后的JSONObject
	 */
	private static JSONObject buildJson(Map<String,ArrayList<String>> map){
		JSONObject json = new JSONObject();
		// groupValues returns null for a null or empty map, which ends up here as an empty object.
		if(map == null || map.size() == 0) return json;
		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			List<String> subList = map.get(key);
			// Any failure while writing a key is swallowed, so only that key is dropped from the
			// result.
			try {
				if(subList.size() == 1) {
					json.put(key, parseValue(subList.get(0)));
				}else{
					JSONArray array = toJsonArray(subList);
					json.put(key, array);
				}
			} catch (Exception ignore) {
				
			}
		}
		return json;
	}
	
	/**
	 * 把List<String>转化为JSONArray
	 */
	private static JSONArray toJsonArray(List<String> list) {
		JSONArray json = new JSONArray();
		if(list == null || list.size() == 0) return json;
		for(int i =0;i < list.size();i++) {
			String value = list.get(i);
			// Empty strings are skipped, so the array can be shorter than the list.
			if(!TextUtils.isEmpty(value)) {
				json.put(parseValue(value));
			}
		}
		return json;
	}
	
	/**
	 * 对Map中的元素进行分组
	 * 
	 * @param map 需要分组的Map
	 * @return 分组后的Map
	 */
	private static Map<String,ArrayList<String>> groupValues(Map<String, String> map) {
		if(map == null || map.size() == 0) return null;
		Set<String> keySet = map.keySet();
		Map<String,ArrayList<String>> result = new HashMap<String, ArrayList<String>>();
		for (String key : keySet) {
			String value = map.get(key);
			// Null or empty values are stored as "", which parseValue later returns unchanged.
			value = TextUtils.isEmpty(value) ? "" : value;
			if (result.keySet().contains(key)) {
				result.get(key).add(value);
			} else {
				ArrayList<String> subList = new ArrayList<String>();
				subList.add(value);
				result.put(key, subList);
			}
		}
		return result;
	}
	
	/**
	 * 解析字符串，判断该字符是否是可转化为JSONObject或者JSONArray的字符串，避免出现这样的情况&result={"data":"{\"host\":\"10.2.3.64\"}"}
	 * 
	 * @param value 调用值
	 * @return 转化后的值
	 */
	private static Object parseValue(String value) {
		if(TextUtils.isEmpty(value)) {
			return "";
		}
		else {
			Object target = null;
			String trimmed = value;
			try {
				trimmed = value.trim();
				target = value;
				// Only text whose trimmed form starts with a brace or bracket is parsed, so "
				// {\"a\":1}" becomes a JSONObject. Plain text such as "abc", or text that fails to
				// parse, comes back as the original untrimmed string.
				if(trimmed.startsWith("{") || trimmed.startsWith("[")) {
					target = new JSONTokener(trimmed).nextValue();
				}
			} catch (Exception ignore) {
				target = value;
			}
			return (target == null) ?  trimmed : target;
		}
	}
}
