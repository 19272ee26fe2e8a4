/*
 * Stores the headers map and the body array by reference, so later changes to either show through
 * the getters. The url can be replaced after construction, and the method starts as POST.
 */
package com.jalnelix.vap.android.http;

import java.util.Map;

/**
 * One built VAP request: url, method, headers and the (sealed) body.
 */
public class VapRequest {
    private String url;
    private String method = "POST";
    private final Map<String, String> headers;
    private final byte[] body;
    private final int timeout;

    public VapRequest(String url, Map<String, String> headers, byte[] body, int timeout) {
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.timeout = timeout;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
