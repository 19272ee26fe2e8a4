/*
 * Each key and value of a JSON object answer is written into the preferences under that same key,
 * overwriting any earlier value. An answer that is not an object changes nothing, not even
 * lastUpdateTime.
 */
package com.braravik.brand5.api;

import android.content.Context;

import com.braravik.brand5.util.PrefUtils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Fetches the config values named by the "key" params (filter_url, white_p, local_js, ...) and
 * keeps each in the preferences under its name; lastUpdateTime is when the last answer came.
 */
public class ConfigUpdateRequest extends ApiRequest {

	/**
	 * Zero until the first object answer of this run; it is not stored, so it resets on every
	 * start.
	 */
	public static long lastUpdateTime = 0;

	public ConfigUpdateRequest(Context context, Map params) {
		super(context, params);
	}

	@Override
	public String getUrl() {
		return "getConfigs.do";
	}

	@Override
	protected void onResult(Object data) {
		if (data instanceof JSONObject) {
			JSONObject json = (JSONObject) data;
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// optString gives the text form of any value, so a nested object is stored as its
				// JSON string.
				PrefUtils.putString(key, json.optString(key));
			}
			lastUpdateTime = System.currentTimeMillis();
		}
	}
}
