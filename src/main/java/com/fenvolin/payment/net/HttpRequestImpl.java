/*
 * A form-encoded request built from a method code, a URL and a parameter map. One encodeParams
 * string serves three uses: the query for GET, the UTF-8 body for other methods, and part of the
 * task key, so POSTs with different bodies are not merged. Parameters keep their insertion order,
 * so the same inputs give the same key; the timeout and retry policy are fixed defaults.
 */
package com.fenvolin.payment.net;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

/**
 * 网络请求的默认实现：参数以表单编码，GET 请求拼接在 URL 上，POST 请求放在请求体里
 */
public class HttpRequestImpl implements HttpRequest {

    private final int method;
    private final String url;
    private Map<String, String> params;
    private Map<String, String> headers;
    private String contextKey;
    private int sequence;
    private int priority;
    /**
     * Each instance gets its own policy, created along with the object and sized by getTimeout().
     */
    private final RetryPolicy retryPolicy = new DefaultRetryPolicy(getTimeout());

    /** A GET request (a redirect's target). */
    public HttpRequestImpl(Context context, String url) {
        this(context, 0, url);
    }

    public HttpRequestImpl(Context context, int method, String url) {
        this.method = method;
        this.url = url;
        // A null Context leaves contextKey null.
        if (context != null) {
            contextKey = NetContext.buildContextTag(context);
        }
    }

    @Override
    public int getMethod() {
        return method;
    }

    @Override
    public String getUrl() {
        // Only a GET with a nonempty URL and params changes the URL: "/p?a=1" with {b=2} becomes
        // "/p?a=1&b=2", and "/p" becomes "/p?b=2".
        if (method != 0 || params == null || params.isEmpty() || TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + encodeParams();
    }

    public void setParams(Map<String, String> params) {
        // This merges rather than replaces: a later call adds to the earlier keys and overwrites
        // them, and passing null still creates the empty map.
        if (this.params == null) {
            this.params = new LinkedHashMap<String, String>();
        }
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public void addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        headers.put(key, value);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public HttpEntity getEntity() {
        if (method == 0 || params == null || params.isEmpty()) {
            return null;
        }
        try {
            return new ByteArrayEntity(encodeParams().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private String encodeParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null keys are skipped and null values are sent empty, so {a=null} encodes as
                // "a=".
                if (entry.getKey() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                // URLEncoder turns spaces into "+" and escapes "&" and "=", so a value cannot
                // split into extra pairs.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public int getTimeout() {
        return DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    @Override
    public String getTaskKey() {
        // For example, POST "/p" with {a=1} gives "1:/p#a=1". A GET folds its params into the URL
        // part instead. Null params add nothing, while empty params still add "#".
        return method + ":" + getUrl() + (method == 0 || params == null ? "" : "#" + encodeParams());
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getContextKey() {
        return contextKey;
    }

    @Override
    public int getSequence() {
        return sequence;
    }

    @Override
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
