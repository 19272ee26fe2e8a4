/*
 * Base HTTP request holding a URL, method code, headers and parameters. With method 0, getUrl
 * appends the parameters as a query string. getEntity form-encodes the getParams result into the
 * body whenever it is non-empty. Each instance gets an increasing id and a retry policy sized by
 * getTimeout. It also gets a key, the MD5 of URL and parameters, which setParams recomputes and
 * equals compares. Subclasses can override getParams, getHeaders, getTimeout and getEncoding to
 * change what is sent.
 */
package com.fenvolin.lib.analysis.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.net.ContextKeys;
import com.fenvolin.lib.analysis.net.DefaultRetryPolicy;
import com.fenvolin.lib.analysis.net.RequestListener;
import com.fenvolin.lib.config.IdentityUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

public class NetRequest implements Request {

    protected final static Logger2 logger = Logger2.getLogger("analysis_net");

    /**
     * Shared by all instances; incrementAndGet makes ids start at 1 and stay distinct across
     * threads.
     */
    private static AtomicInteger idCounter = new AtomicInteger(0);

    private Map<String, String> extras = new HashMap<String, String>();

    /**
     * An IdentityHashMap, so keys match by reference: two equal key strings that are different
     * objects stay separate entries.
     */
    private Map<String, String> params;

    private Map<String, String> headers;

    private int requestId;

    private int method;

    private int retryCount;

    private String url;

    /**
     * MD5 of URL plus parameters from computeKey; getKey returns it and equals compares it.
     */
    private String keyHash;

    /**
     * Taken from the Context in the constructor; with a null context it stays null and getCacheKey
     * returns the URL.
     */
    private String cacheKey;

    private RequestListener retryPolicy;

    static {
        // 永不执行，只保留对 Predicate 的类引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public NetRequest(Context context, String url) {
        this(context, 0, url);
    }

    /**
     * getTimeout runs here, and so does computeKey, which calls getUrl and, for method 0,
     * getParams. A subclass override of these therefore runs before that subclass's own fields are
     * set.
     */
    public NetRequest(Context context, int method, String url) {
        this.requestId = idCounter.incrementAndGet();
        this.method = method;
        this.url = url;
        this.retryPolicy = new DefaultRetryPolicy(getTimeout());
        if(context != null) {
            setCacheKey(ContextKeys.getContextKey(context));
        }
        IdentityUtil.init(context);
        computeKey();
    }

    @Override
    public String getUrl() {
        String protocol = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.startsWith("http")) {
            protocol = "http://" + url;
        }
        // GET 请求把参数拼接到 URL 上
        if (getMethod() == 0) {
            // For method 0 this replaces the prefixed value with one built from the stored url
            // field.
            protocol = buildUrlWithParams();
        }
        // Reached for other methods when the URL already had the prefix.
        if (TextUtils.isEmpty(protocol)) {
            protocol = url;
        }
        return protocol;
    }

    @Override
    public int getMethod() {
        return method;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        // The map is created even for an empty argument, so getParams is non-null after the first
        // call. Entries are merged in, and the key is recomputed only when something was added.
        if(this.params == null) {
            this.params = new IdentityHashMap<String, String>();
        }
        if(params == null || params.size() == 0) {
            return ;
        }
        this.params.putAll(params);
        computeKey();
    }

    public void addHeader(String key, String value) {
        if(headers == null) {
            headers = new HashMap<String, String>();
        }
        headers.put(key, value);
    }

    @Override
    public HttpEntity getEntity() {
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            // getParams may be overridden, so a subclass decides the body; when it is empty, no
            // entity is sent.
            return new ByteArrayEntity(encodeParams(params, getEncoding()));
        }
        return null;
    }

    public String getEncoding() {
        return "UTF-8";
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=" + getEncoding();
    }

    @Override
    public RequestListener getRetryPolicy() {
        return retryPolicy;
    }

    public byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        String paramsValue;
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null keys are skipped and null or empty values are sent as empty, so a value of
                // x y becomes a=x+y and a null value b becomes b=.
                if (entry.getKey() == null) {
                    continue;
                }
                paramsValue = entry.getValue();
                if(TextUtils.isEmpty(paramsValue)) {
                    paramsValue = "";
                }
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(paramsValue, paramsEncoding));
                encodedParams.append('&');
            }
            // Every pair ends with &, so dropping the last character removes the trailing one.
            return encodedParams.toString().substring(0, encodedParams.length() - 1).getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    @Override
    public int getTimeout() {
        return 15000;
    }

    @Override
    public final int getRequestId() {
        return this.requestId;
    }

    @Override
    public final String getCacheKey() {
        return cacheKey == null ? getUrl() : cacheKey;
    }

    private void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public boolean equals(Object o1) {
        boolean res = false;
        if (!(o1 instanceof NetRequest)) {
            res = false;
        } else {
            NetRequest r = (NetRequest) o1;
            // Two requests are equal when their keys match, that is, the same URL and parameters,
            // whatever their ids or retry counts.
            res = this.getKey().equals(r.getKey());
        }
        return res;
    }

    @Override
    public String getKey() {
        // Falls back to the URL when no hash is present.
        return TextUtils.isEmpty(keyHash) ? getUrl() : keyHash;
    }

    private void computeKey() {
        Map<String, String> params = this.params;
        StringBuffer sb = new StringBuffer();
        // Reads the params field rather than getParams, so parameters an override adds do not
        // change the key.
        if (!TextUtils.isEmpty(getUrl())) {
            sb.append(getUrl());
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                // Pairs are appended as key:value with no separator, for example the URL followed
                // by a:1b:2, and the whole string is hashed.
                sb.append(key + ":" + params.get(key));
            }
        }
        keyHash = DigestUtils.md5(sb.toString());
    }

    private String buildUrlWithParams() {
        Map<String, String> params = getParams();

        if(params == null || params.size() == 0) {
            return url;
        }

        String encParams = "";
        for (String key : params.keySet()) {
            String value = params.get(key);
            // Null or empty values are left out of the query, and only values are URL-encoded, not
            // keys.
            if(!TextUtils.isEmpty(value)) {
                encParams += key + "=" + URLEncoder.encode(value) + "&";
            }

        }
        if(!TextUtils.isEmpty(encParams)) {
            encParams = encParams.substring(0, encParams.length() - 1);
        }

        // Joins with & when the URL already contains ?, so a URL ending in ?x=1 plus a=1 gives
        // ?x=1&a=1. If every value was empty, the URL ends in a bare ?.
        return url + ((url.indexOf("?") > 0) ? "&" : "?") + encParams;
    }
}
