/*
 * Parses a JSON string into an instance of the given class with fastjson, returning null for empty
 * text, a null class, or any exception raised while parsing.
 */
package com.qualator.configcenter.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.internal.util.Predicate;

public class JsonHelper {
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public static final <T> T parseJson(String json, Class<T> clazz) {
		T result = null;
		if (TextUtils.isEmpty(json) || clazz == null)
			return result;
		try {
			result = JSON.parseObject(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
