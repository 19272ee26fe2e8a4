/*
 * Parses the query part of a URL into a map of raw keys to URL-decoded UTF-8 values, as
 * BitmapUtils.getAspectRatio uses it.
 */
package com.fenvolin.lib.device;

import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class QueryParser {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public static Map<String, String> parseQuery(String url) {
		Map<String, String> parames = new HashMap<String, String>();
		if (!TextUtils.isEmpty(url)) {
			int index = url.indexOf("?");
			if (index != -1) {
				String queryString = url.substring(index + 1, url.length());
				String[] strings = queryString.split("&");
				for (String string : strings) {
					String[] keyValue = string.split("=");
					// Pairs without a value or key are skipped, text after a second '=' is lost,
					// and later duplicates win: "a=1&b=&=x&k=p=q&a=2" gives {a=2, k=p}.
					if (keyValue.length > 1 && keyValue[0].length() > 0) {
						String value;
						try {
							value = URLDecoder.decode(keyValue[1], "UTF-8");
							parames.put(keyValue[0], value);
						} catch (UnsupportedEncodingException e) {
						} catch (IllegalArgumentException e) {
						}
					}

				}
			}
		}
		return parames;
	}
}
