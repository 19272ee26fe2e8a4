/*
 * Base for serializable request objects that carry a side map of context values, which is kept out
 * of JSON output.
 */
package com.jalnelix.vap.android;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest implements Serializable {
	
	@JSONField(serialize=false)
	private Map<String, Object> context;

	/**
	 * The map is created lazily, so getContext returns null until a value is put. putAll ignores
	 * null or empty input.
	 */
	public final void put(String key, Object value) {
		if (context == null) {
			context = new HashMap<String, Object>();
		}
		context.put(key, value);
	}

	public final void putAll(HashMap<String, Object> contextParams) {
		if (contextParams != null && contextParams.size() != 0) {
			if (context == null) {
				context = new HashMap<String, Object>();
			}
			context.putAll(contextParams);
		}
	}

	@JSONField(serialize=false)
	public final Map<String, Object> getContext() {
		return context;
	}

}
