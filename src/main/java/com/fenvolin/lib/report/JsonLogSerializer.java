/*
 * Serializes a batch of log entries into one JSON array, encrypts the array text with
 * PayloadEncryptor and returns it as the single "newData" parameter. The plain JSON is logged
 * before encryption, and only when LogConfig is enabled.
 */
package com.fenvolin.lib.report;

import android.text.TextUtils;

import com.fenvolin.lib.log.LogConfig;

import java.net.URLEncoder;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：json导出
 *
 */
class JsonLogSerializer implements LogSerializer<LogEntry> {
    @Override
    public Map<String, String> serialize(List<LogEntry> logs) throws JSONException {
        JSONArray array = new JSONArray();
        for (LogEntry log : logs) {
            array.put(toJson(log));
        }

        String message = array.toString();
        if(LogConfig.isEnabled()) {
            ReportLogger.logger.debug("report user log:" + message);
        }
        message = encodePayload(message);

        // An IdentityHashMap compares keys by reference, so a lookup must use the same "newData"
        // string instance, such as the interned literal.
        Map<String, String> payload = new IdentityHashMap<String, String>();
        payload.put("newData", message);
        return payload;
    }

    private static String encodePayload(String content) {
        return PayloadEncryptor.encrypt(content);
    }

    private static JSONObject toJson(LogEntry log) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("userID", log.getUserId());
        json.put("time", log.getTime());
        json.put("action", log.getAction());
        json.put("type", log.getType());
        
        String id = log.getLogId();
        // Non-empty values are URL-encoded, so "a b" becomes "a+b"; null or empty values pass
        // through, and put with a null value removes the key from the object.
        id = !TextUtils.isEmpty(id) ? URLEncoder.encode(id) : id;
        json.put("id", id);

        String source = log.getSource();
        source = !TextUtils.isEmpty(source) ? URLEncoder.encode(source) : source;
        json.put("source", source);
        
        json.put("more", log.getMore());

        return json;
    }
}
