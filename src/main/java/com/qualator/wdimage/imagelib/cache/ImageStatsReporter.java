/*
 * Turns image fetch and cache outcomes into tracking events with id 3102 and commits them through
 * WDUT. The three public reporters differ only in the arguments they pass to buildEvent. The
 * capacity flag, "0" or "1", picks which extra fields the event carries. normalizeUrl is a
 * separate helper that rebuilds a URL's query from its parsed parameters.
 */
package com.qualator.wdimage.imagelib.cache;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.lib.ut.bean.TrackEventBuilder;

import java.util.HashMap;

/**
 * 图片状态统计
 */
public class ImageStatsReporter {

    public static void reportFetch(String pageName, String eventName, String url, String originalUrl, String cacheName) {
        WDUT.commitEvent(buildEvent(pageName, eventName, "1", url, originalUrl, cacheName, "", "", "0"));
    }

    public static void reportCacheHit(String url, String originalUrl, String errorDesc) {
        WDUT.commitEvent(buildEvent("", "", "0", url, originalUrl, "", "", errorDesc, "0"));
    }

    public static void reportCacheMiss(String url, String originalUrl, String cacheName) {
        WDUT.commitEvent(buildEvent("", "", "1", url, originalUrl, cacheName, "", "", "0"));
    }

    /**
     * The url argument goes under "original_url" and originalUrl under "final_url"; source is "0"
     * from all three reporters here. With flag "0", as from reportCacheHit, error fields are added
     * and the event is marked instant; otherwise, as from reportFetch and reportCacheMiss, the
     * page and event names are set instead.
     */
    private static TrackEventBuilder buildEvent(String pageName, String eventName, String isUseCapacity, String url,
                                                String originalUrl, String cacheName, String errorCode, String errorDesc, String isException) {
        TrackEventBuilder eventBuilder = new TrackEventBuilder()
                .setArg2(isUseCapacity)
                .setEventId(3102).setPageName("Page_UT");
        HashMap<String, String> params = new HashMap<>();
        params.put("original_url", url);
        params.put("final_url", originalUrl);
        params.put("cacheType", cacheName);
        params.put("source", isException);

        if (!TextUtils.isEmpty(isUseCapacity) && isUseCapacity.equals("0")) {
            params.put("error_code", errorCode);
            params.put("error_desc", errorDesc);
            eventBuilder.setInstant(true);
        } else {
            eventBuilder.setArg1(pageName).setEventName(eventName);
        }

        eventBuilder.setParams(params);
        return eventBuilder;
    }

    /**
     * Only a URL containing '?' is rebuilt. The query is re-serialized from parsed pairs, so pairs
     * without exactly one '=' and any fragment are dropped, e.g. "h/a?x=1&y#f" becomes "h/a?x=1".
     */
    public static String normalizeUrl(String url) {
        String[] parts = url.split("[?]", 2);
        if (parts.length == 2) {
            ArrayMap<String, String> queryMap = UrlUtils.getQueryParams(url);
            String queryString = UrlUtils.toQueryString(queryMap);
            url = parts[0] + "?" + queryString;
        }
        return url;
    }
}
