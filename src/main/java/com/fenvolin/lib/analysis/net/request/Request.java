/*
 * Contract the networking code uses to send a request: method code, URL, headers, body entity with
 * content type, timeout and retry policy. It also carries identifiers: a per-request id, a cache
 * key, and getKey, which NetRequest compares in equals. The retry count can be updated by callers.
 */
package com.fenvolin.lib.analysis.net.request;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.net.RequestListener;

import java.util.Map;

import org.apache.http.HttpEntity;

public interface Request {

    boolean begin$ = begin$();

    // 永不执行打印，只保留对 Predicate 的类引用
    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    public int getMethod();

    public String getUrl();

    public Map<String, String> getHeaders();

    public HttpEntity getEntity();

    public String getContentType();

    public RequestListener getRetryPolicy();

    public int getTimeout();

    public int getRequestId();

    public String getCacheKey();

    public int getRetryCount();

    public void setRetryCount(int retryCount);

    public String getKey();
}
