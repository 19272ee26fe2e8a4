/*
 * Reads the two proxy configs from PrefUtils by key and parses them with fastjson.
 */
package com.braravik.brand5.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.braravik.brand5.proxy.impl.InterceptorConfig;

/**
 * The buy page's proxy settings, as the config update keeps them ("proxy_config" and
 * "proxy_fallback", JSON of an InterceptorConfig); unset: a direct config (no host, port 0).
 */
public class ProxyConfigLoader {

	public static InterceptorConfig loadProxyConfig(Context context) {
		return load("proxy_config");
	}

	public static InterceptorConfig loadFallbackConfig(Context context) {
		return load("proxy_fallback");
	}

	/**
	 * Both public loaders ignore their context and come here. A missing, empty or unparsable value
	 * gives a new InterceptorConfig.
	 */
	private static InterceptorConfig load(String key) {
		String json = PrefUtils.getString(key);
		if (!TextUtils.isEmpty(json)) {
			try {
				return JSON.parseObject(json, InterceptorConfig.class);
			} catch (Exception e) {
				// not a config: the direct one below
			}
		}
		return new InterceptorConfig();
	}
}
