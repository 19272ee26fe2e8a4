/*
 * Reads and clears WebView cookies held by the shared CookieManager. getCookies fetches the cookie
 * string for a URL, and parseCookies splits it into a name-to-value map.
 */
package com.braravik.brand5.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.HashMap;
import java.util.Map;

public final class CookieUtils {

    /**
     * Syncs before and after removeAllCookie through CookieSyncManager. Any Throwable is printed
     * and swallowed, so callers get no signal when clearing fails.
     */
    public static void clearCookies(Context context) {
        try {
            CookieSyncManager manager = CookieSyncManager.createInstance(context);
            manager.sync();
            CookieManager.getInstance().removeAllCookie();
            manager.sync();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on ';', then on the first '=' only, so "a=1; b=x=y; c" gives {a=1, b=x=y, c=""}. A
     * repeated name keeps the last value. Null or empty input returns null rather than an empty
     * map.
     */
    private static Map<String, String> parseCookies(String cookies) {
        if (TextUtils.isEmpty(cookies)) {
            return null;
        }
        Map<String, String> cookieMap = new HashMap<String, String>();
        String[] cookieEntries = cookies.split(";");
        for (int i = 0, len = cookieEntries.length; i < len; i++) {
            cookieEntries[i] = cookieEntries[i].trim();
        }
        for (String entry : cookieEntries) {
            String[] kv = entry.split("=", 2);
            // 值为空的 cookie 拆分后没有第二项
            cookieMap.put(kv[0].trim(), kv.length > 1 ? kv[1].trim() : "");
        }
        return cookieMap;
    }

    /**
     * Returns null for an empty URL and also when CookieManager has no cookies for it, since
     * parseCookies maps an empty string to null.
     */
    public static Map<String, String> getCookies(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        CookieManager cm = CookieManager.getInstance();
        String cookies = cm.getCookie(url);
        return parseCookies(cookies);
    }
}
