/*
 * Builds URL-encoded POST bodies from header and body parameter maps, and appends query parameters
 * to URLs.
 */
package com.fenvolin.payment.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.log.Logger2;
import com.fenvolin.payment.log.LoggerFactory;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class UrlUtils {

    private static final Logger2 logger = LoggerFactory.getLogger("http");

    // Never true; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static String buildEncryptedPostData(Context context, Map<String, String> colDataMap, Map<String, String> colParamMap, String kid) {
        String result = null;
        try {
            if (TextUtils.isEmpty(kid)) {
                kid = "1.8.0";
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("header", JsonUtils.toJsonObject(colDataMap));
            jsonObj.put("body", JsonUtils.toJsonObject(colParamMap));
            String encData = jsonObj.toString();
            // The body has the form edata=<URL-encoded JSON>&kid=<kid>&encryType=1&crc=<md5>,
            // where the MD5 is taken over the JSON text before URL encoding. An empty kid becomes
            // 1.8.0, and any exception is logged and yields null.
            result = "edata=" + URLEncoder.encode(encData, "utf-8") + "&kid=" + kid + "&encryType=1&crc=" + HashUtils.md5(encData);
        } catch (Exception e) {
            logger.errorWithCause("encry post data error", e);
        }
        return result;
    }

    public static String appendQueryParam(String url, String queryParam) {
        if (url == null) {
            url = "";
        }
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(queryParam)) {
            if (url.contains("?")) {
                if (!url.endsWith("?") && !url.endsWith("&")) {
                    url += "&" + queryParam;
                } else {
                    url += queryParam;
                }
            } else if (url.contains("://")) {
                url += "?" + queryParam;
            } else {
                url += "&" + queryParam;
            }
        }

        return url;
    }

}
