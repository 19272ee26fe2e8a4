/*
 * Wraps the feedback server's two form POSTs. send merges the reply's JSON into the device's
 * common parameters and posts them to /reply/new. fetchDevReplies posts the conversation ids and
 * the last seen developer reply id to /reply/list, then parses the returned array. Both go through
 * request, which encodes the fields, checks for HTTP 200 and status code 0, and returns the result
 * value. The public methods catch every exception, log it and report failure as false or null;
 * each call blocks until the server answers or a 15-second timeout passes.
 */
package com.fenvolin.feedback.other;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Talks to the feedback server: sends the user's replies and fetches the developers' answers.
 * Answers come as {"status":{"code":0},"result":...}; any other code, or no answer, is a failure.
 */
class ReplyClient {

    private static final String SERVER = "https://feedback.example/feedback";
    /**
     * In milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 15000;
    private static final Logger2 log = LoggerFactory.getLogger("feedback");

    private final Context context;

    ReplyClient(Context context) {
        this.context = context;
    }

    /**
     * Posts the reply with the device's common parameters.
     *
     * @return true when the server took it.
     */
    boolean send(Reply reply) {
        JSONObject fields = DeviceInfo.buildCommonParams(context);
        JSONObject json = reply.toJson();
        try {
            // The reply's keys are put after the common ones, so a key present in both ends up
            // with the reply's value.
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                fields.put(key, json.get(key));
            }
            // An answer with code 0 but no result also counts as not taken, since request then
            // returns null.
            return request("/reply/new", fields) != null;
        } catch (Exception e) {
            log.error("send feedback reply error", e);
            return false;
        }
    }

    /**
     * The developers' replies in these conversations that came after lastDevReplyId (all of them
     * when it is empty), or null when the server can't be reached.
     */
    List<DevReply> fetchDevReplies(List<String> feedbackIds, String lastDevReplyId, String appKey) {
        try {
            JSONObject fields = new JSONObject();
            // The ids go as one comma-separated field, so ["a","b"] becomes "a,b"; an empty list
            // sends an empty string.
            fields.put("feedback_id", TextUtils.join(",", feedbackIds));
            fields.put("last_reply_id", lastDevReplyId);
            fields.put("appkey", appKey);
            Object result = request("/reply/list", fields);
            if (result == null) {
                return null;
            }
            List<DevReply> replies = new ArrayList<DevReply>();
            // A result that is not an array throws here, and the catch reports it as null.
            JSONArray array = (JSONArray) result;
            for (int i = 0; i < array.length(); i++) {
                replies.add(new DevReply(array.getJSONObject(i)));
            }
            return replies;
        } catch (Exception e) {
            log.error("fetch developer replies error", e);
            return null;
        }
    }

    /**
     * Posts the fields as a form and returns the answer's result, or null on failure.
     */
    private Object request(String path, JSONObject fields) throws Exception {
        StringBuilder body = new StringBuilder();
        // Builds key=value pairs joined by '&', with each side URL-encoded: {"content":"hi there"}
        // gives content=hi+there.
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String key = it.next();
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(fields.get(key)), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any code other than 200 is logged and treated as failure without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                log.warn("feedback server answered " + connection.getResponseCode() + " for " + path);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            JSONObject answer = new JSONObject(bytes.toString("UTF-8"));
            JSONObject status = answer.optJSONObject("status");
            // A missing status or code reads as -1, so only an explicit code of 0 counts as
            // success.
            if (status == null || status.optInt("code", -1) != 0) {
                log.warn("feedback server refused " + path + ": " + answer);
                return null;
            }
            return answer.opt("result");
        } finally {
            // Runs after success, failure or an exception alike, so the connection is released
            // every time.
            connection.disconnect();
        }
    }
}
