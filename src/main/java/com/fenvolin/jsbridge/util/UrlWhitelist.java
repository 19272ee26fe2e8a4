/*
 * Decides whether a URL may use the JS bridge by matching it against a regex from the config
 * center, falling back to a built-in pattern.
 */
package com.fenvolin.jsbridge.util;

import android.text.TextUtils;
import android.util.Log;

import com.fenvolin.jsbridge.JsBridgeManager;
import com.qualator.configcenter.ConfigManager;

import java.util.regex.Pattern;

public class UrlWhitelist {

    /**
     * 获取url,判断是否在白名单中
     *
     */
    public static boolean isInWhiteList(String url) {
        boolean isInWhiteList = false;
        // When the bridge is disabled or the URL is empty, this returns false without reading the
        // config.
        if(JsBridgeManager.getInstance().isEnabled() && !TextUtils.isEmpty(url)){
            String pattern = ConfigManager.getInstance().fetch("wdURLPattern", String.class);
            if(TextUtils.isEmpty(pattern)){
                pattern = defaultPattern;
            }
            // Pattern.matches requires the whole URL to match and compiles the pattern again on
            // every call.
            isInWhiteList = Pattern.matches(pattern,url);
            Log.w("WDJSBridgeUrlCheck", "url:"+url+" isInWhiteList:"+isInWhiteList);
        }
        return isInWhiteList;
    }

    /**
     * Accepts http or https URLs whose host is one of the listed domains or a subdomain of them,
     * optionally followed by a port, path, query or fragment.
     */
    private static String defaultPattern = "^(http|https)://([^/\\?#]+\\.)*((site-a|site-b|site-c|site-d|cdn-e)\\.example)([\\?|#|/|:].*)?$";
}
