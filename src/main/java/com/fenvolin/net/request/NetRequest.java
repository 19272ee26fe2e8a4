/*
 * Holds everything the executor needs for one call and derives the wire form on demand: getUrl
 * folds GET params into the query, getEntity turns POST params into a form body, and encodeParams
 * is the shared encoder that subclasses reuse. getTaskKey, getPriority and getSequence give a
 * dedup key, a rank and a creation order, while getTimeout reads the retry policy. Params and
 * headers are plain insertion-ordered maps; extras is a concurrent map.
 */
package com.fenvolin.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.lib.monitor.MonitorFacade;
import com.fenvolin.net.AppContext;
import com.fenvolin.net.LoggerFactory;
import com.fenvolin.net.RetryPolicy;
import com.fenvolin.net.TimeoutRetryPolicy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

/**
 * One HTTP request as HttpExecManager runs it: url, method (0 GET with the params in the query, 1
 * POST with them as a form), headers, retry policy, and the tag cancelByTag matches. A request made
 * with a context is tagged "context_" + its class (AppContext.getContextKey), so the dispatcher
 * can rank the requests of the screen in front above older ones. Stats about the run (sizes,
 * times, result) gather in its extras.
 */
public class NetRequest {

    /**
     * Shared by all requests; the first request gets 1 and each later one the next number, so
     * getSequence gives creation order even across threads.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger(0);

    private final String url;
    private final int method;
    private final int sequence;
    /**
     * Null when the request was made without a context.
     */
    private String tag;
    /**
     * Zero until setContextIndex is called; it is multiplied by 100 in getPriority.
     */
    private int contextIndex;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Map<String, String> extras = new ConcurrentHashMap<String, String>();
    /**
     * Never null, because setRetryPolicy ignores null.
     */
    private RetryPolicy retryPolicy = new TimeoutRetryPolicy();
    private boolean cacheEnabled;

    public NetRequest(Context context, String url) {
        this(context, 0, url);
    }

    public NetRequest(Context context, int method, String url) {
        this.url = url;
        this.method = method;
        this.sequence = SEQUENCE.incrementAndGet();
        if (context != null) {
            // Every request built with a context refreshes AppContext before its tag is derived
            // from that context.
            AppContext.setAppContext(context);
            this.tag = AppContext.getContextKey(context);
        }
    }

    /**
     * For GET the params go into the query.
     */
    public String getUrl() {
        if (method != 0 || params.isEmpty() || url == null) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + encodeParams(params);
    }

    public int getMethod() {
        return method;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Requests with the same key are run once: method, url and params.
     */
    public String getTaskKey() {
        // The TreeMap copy sorts params by key, so {b=2,a=1} and {a=1,b=2} both give "1|u|{a=1,
        // b=2}" before hashing; headers play no part.
        return LoggerFactory.md5(method + "|" + url + "|" + new TreeMap<String, String>(getParams()));
    }

    /**
     * The screen's place (contextIndex, newer screens higher) first, then the monitor's rank of the
     * url (images above other calls).
     */
    public int getPriority() {
        // Example: contextIndex 2 with a url rank of 5 gives 205, so one screen step outweighs any
        // url rank below 100.
        return contextIndex * 100 + MonitorFacade.getPriority(url);
    }

    public int getSequence() {
        return sequence;
    }

    public void setContextIndex(int contextIndex) {
        this.contextIndex = contextIndex;
    }

    /**
     * Returns the live map; subclasses read it when they build their body.
     */
    protected Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> values) {
        // Replaces all params; a null map leaves none.
        params.clear();
        addParams(values);
    }

    public void addParams(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setHeaders(Map<String, String> values) {
        if (values != null) {
            // Merges into the existing headers without clearing them, unlike setParams.
            headers.putAll(values);
        }
    }

    /**
     * Sent as one Cookie header: "a=1; b=2".
     */
    public void setCookies(Map<String, String> cookies) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // Replaces any earlier Cookie header; an empty map gives an empty value.
        addHeader("Cookie", sb.toString());
    }

    /**
     * The body: the params as a form, for POST only.
     */
    public HttpEntity getEntity() {
        // A GET, or a POST with no params, sends no body.
        if (method != 1 || getParams().isEmpty()) {
            return null;
        }
        try {
            return new ByteArrayEntity(encodeParams(getParams()).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        if (retryPolicy != null) {
            this.retryPolicy = retryPolicy;
        }
    }

    /**
     * Connect and read timeout: the timeout policy's current value (it doubles on each retry), else
     * 15 s.
     */
    public int getTimeout() {
        if (retryPolicy instanceof TimeoutRetryPolicy) {
            return ((TimeoutRetryPolicy) retryPolicy).getTimeout();
        }
        return 15000;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Reports about this request go to the monitor at normal priority.
     */
    public boolean isMonitored() {
        return false;
    }

    public void addExtra(String key, String value) {
        extras.put(key, value);
    }

    public void addStat(String key, String value) {
        // Writes the same extras map as addExtra.
        extras.put(key, value);
    }

    public void putParam(String key, String value) {
        // Writes to extras, not to the request params, so it changes neither the url, the body nor
        // the task key.
        extras.put(key, value);
    }

    /**
     * Live map; ConcurrentHashMap rejects null keys and values with a NullPointerException, so the
     * three writers above need non-null strings.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    protected static String encodeParams(Map<String, String> values) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                // Null keys are skipped, and null or empty values are sent as "key=".
                if (entry.getKey() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue();
                // Example: {a="x y", b=null} encodes to "a=x+y&b=", because URLEncoder turns a
                // space into +.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(TextUtils.isEmpty(value) ? "" : value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always there
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "request[" + url + "]";
    }
}
