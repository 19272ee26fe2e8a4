/*
 * Stamps each outgoing request with referer, origin and user-agent headers before it goes down the
 * OkHttp chain. The referer's scheme follows the request URL's scheme. The user-agent string is
 * built once, lazily, from the OS release, a display name for the configured app key, the app's
 * version name and a fixed VAP version.
 */
package com.qualator.network.vap.interceptor;

import android.os.Build;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.qualator.network.vap.core.VapCore;
import com.qualator.network.vap.util2.SystemInfo;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private String userAgent;
    private Object userAgentLock = new Object();

    /**
     * Maps known package names to short display names for the user-agent. Any key not listed here
     * falls back to the package name itself in getAppName.
     */
    private static HashMap<String, String> APP_NAMES = new HashMap<String, String>();
    static {
        APP_NAMES.put("com.braravik.brand5", "BanJia");
        APP_NAMES.put("com.fenvolin.haidai", "HaiDai");
        APP_NAMES.put("com.fenvolin.qualator.buyer", "WDBuyer");
        APP_NAMES.put("com.geili.fenvolin", "KD");
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    private String baseUrl = "http://android.vendor.example";
    
    private String getUserAgent() {
        // Double-checked locking: the outer null test skips the lock once the string exists, and
        // the inner test stops two threads that both saw null from formatting it twice. The result
        // is cached for the life of this interceptor.
        if (userAgent == null) {
            synchronized (userAgentLock) {
                if (userAgent == null) {
                    userAgent = String.format("Android/%s WDAPP(%s/%s) VAP/%s",
                            Build.VERSION.RELEASE,
                            getAppName(VapCore.getInstance().getAppKey()),
                            SystemInfo.getVersionName(VapCore.getInstance().getContext()),
                            "0.5.4.3");
                }
            }
        }
        return userAgent;
    }

    private String getAppName(String packageName) {
        String name = APP_NAMES.get(packageName);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return packageName;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.url().isHttps()) {
            baseUrl = "https://android.vendor.example";
        }else{
            baseUrl = "http://android.vendor.example";
        }
        // header() replaces any existing value with the same name instead of adding a second one,
        // so a caller's own referer, origin or user-agent is overwritten.
        return chain.proceed(request.newBuilder().header("referer", baseUrl)
                .header("origin", "android.vendor.example")
                .header("user-agent", getUserAgent())
                .build());
    }


}
