/*
 * URL string helpers. stripScheme deletes the "://" marker together with the scheme the helper
 * library reports, and stripQuery cuts off the query.
 */
package com.qualator.phoenix.d;

import android.text.TextUtils;

public final class UrlUtils {
    /**
     * 去除 url scheme
     */
    public static String stripScheme(String url) {
        String scheme = com.fenvolin.util.UrlUtils.getScheme(url);
        if (!TextUtils.equals("://", scheme)) {
            url = url.replace(scheme + "://", "");
        } else {
            url = url.replace("://", "");
        }

        return url;
    }

    public static String stripQuery(String url) {
        String result = url;
        if(TextUtils.isEmpty(result)){
            return null;
        }
        int i = result.indexOf("?");
        // Keeps the text before the first '?', so "a/b?x=1" gives "a/b". A '?' at index 0 leaves
        // the string whole.
        if(i > 0 && i < result.length()){
            result = result.substring(0,i);
        }
        return result;
    }

}
