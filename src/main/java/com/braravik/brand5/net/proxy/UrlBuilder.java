/*
 * Builds a short key from a URL's last path segment and its query parameters, leaving out the
 * refer parameter.
 */
package com.braravik.brand5.net.proxy;

import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.util.Map;
import java.util.Set;

public class UrlBuilder {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * 去除url中最后一个"/"之前的部分,只返回最后一段路径+参数(忽略refer参数)
     */
    public static String buildQueryPath(String url, Map<String, String> params) {
        StringBuffer queryUrl = new StringBuffer();
        if (!TextUtils.isEmpty(url)) {
            int index = url.lastIndexOf("/");
            if (index >= 0) {
                queryUrl.append(url.substring(index + 1));
            }
        }

        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            if (keys != null && keys.size() > 0) {
                // The "?" is added whenever params is non-empty, so a map holding only refer
                // yields "list?".
                queryUrl.append("?");
            }
            int i = 0;
            // Pairs follow the map's iteration order and are appended unencoded; i counts only
            // written pairs so "&" never leads, e.g. page=1, refer=x, size=20 gives
            // "list?page=1&size=20".
            for (String key : keys) {
                if (!key.equals("refer")) {
                    if (i > 0) {
                        queryUrl.append("&");
                    }
                    String value = params.get(key);
                    queryUrl.append(key).append("=").append(value);
                    i++;
                }
            }
        }
        return queryUrl.toString();
    }
}
