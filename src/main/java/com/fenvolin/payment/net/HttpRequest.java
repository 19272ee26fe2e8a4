/*
 * The contract request objects offer the HTTP stacks and the queue: what to send, how long to wait
 * and how to retry, plus the keys for merging, ordering and context.
 */
package com.fenvolin.payment.net;

import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * 网络请求
 *
 * <p/>
 * What the stacks send (method 0 GET, 1 POST), and what the queue orders and merges tasks by.
 */
public interface HttpRequest {

    int getMethod();

    String getUrl();

    Map<String, String> getHeaders();

    HttpEntity getEntity();

    String getContentType();

    int getTimeout();

    RetryPolicy getRetryPolicy();

    /** Requests with the same key are merged into one task while the first runs. */
    String getTaskKey();

    int getPriority();

    String getContextKey();

    int getSequence();

    void setSequence(int sequence);
}
