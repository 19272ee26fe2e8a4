package com.fenvolin.net;

import android.content.Context;

import com.fenvolin.net.request.RequestHeaders;

import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helpers the upload and monitor code call: digests, the channel, and the request's common fields.
 */
public class NetUtils {

    public static String fileMd5(File file) {
        return LoggerFactory.md5OfFile(file);
    }

    public static String bytesMd5(byte[] data) {
        return LoggerFactory.md5(data);
    }

    public static String getChannel(Context context) {
        return LoggerFactory.getChannel(context);
    }

    /**
     * The signed-in user's fields (userID, wduss, ...) from the app's HeaderProvider.
     */
    public static Map<String, String> userInfo() {
        return RequestHeaders.getCommonParams();
    }

    public static JSONObject commonParams(Context context) {
        return RequestHeaders.toJson(RequestHeaders.getRequestParams(context));
    }

    /**
     * Adds "sign": the MD5 of the fields in key order, as "k1=v1&k2=v2".
     */
    public static JSONObject signParams(JSONObject params) throws Exception {
        Map<String, String> sorted = new TreeMap<String, String>();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            sorted.put(key, params.optString(key));
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        params.put("sign", LoggerFactory.md5(sb.toString()));
        return params;
    }
}
