/*
 * Static helpers only; the private constructor stops instances. Device parameters come straight
 * from LoggerFactory, and buildQueryString flattens any map into an encoded query.
 */
package com.braravik.brand5.net;

import android.content.Context;

import com.fenvolin.net.LoggerFactory;

import java.net.URLEncoder;
import java.util.Map;

/**
 * The top-level family's page parameters: the device's request parameters (platform, version,
 * apiv, channel, ... as the network library sends them) and a map as a URL query string.
 */
public final class NetworkUtils {

	private NetworkUtils() {
	}

	public static Map<String, String> getDeviceParams(Context context) {
		return LoggerFactory.getRequestParams(context);
	}

	/** k=v pairs joined by "&", keys and values URL-encoded (UTF-8); null keys and values are left out. */
	public static String buildQueryString(Map map) {
		StringBuilder sb = new StringBuilder();
		// A null map gives an empty string rather than null.
		if (map == null) {
			return "";
		}
		// Pairs come out in the map's iteration order; {q: "a b", n: null} gives "q=a+b", since
		// URLEncoder turns a space into '+'.
		for (Object o : map.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			if (entry.getKey() == null || entry.getValue() == null) {
				continue;
			}
			// The separator goes before every pair except the first, so skipped entries leave no
			// stray '&'.
			if (sb.length() > 0) {
				sb.append('&');
			}
			try {
				sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			} catch (Exception e) {
				// If encoding throws, that pair is written as raw, unencoded text.
				sb.append(entry.getKey()).append('=').append(entry.getValue());
			}
		}
		return sb.toString();
	}
}
