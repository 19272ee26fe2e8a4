package com.alipay.sdk.util;

import android.content.Context;

/**
 * Stand-in for the Alipay pay SDK's utilities (closed SDK): the H5 page takes http(s) urls only and
 * adds the app's package name to the web view's user agent.
 */
public class SdkUtils {
    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static String getUserAgentSuffix(Context context) {
        return " (" + context.getPackageName() + ")";
    }
}
