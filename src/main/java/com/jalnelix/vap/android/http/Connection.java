/*
 * Created before the http call; until setResponse runs, responseCode is 0 and responseHeaders is
 * null, which is what failure handlers see after a network error.
 */
package com.jalnelix.vap.android.http;

import java.util.Map;

/**
 * One exchange as the callbacks see it: the request sent and, once answered, the http code and
 * headers of the response.
 */
public class Connection {
    private final VapRequest request;
    private int responseCode;
    private Map<String, String> responseHeaders;

    public Connection(VapRequest request) {
        this.request = request;
    }

    public void setResponse(int code, Map<String, String> headers) {
        this.responseCode = code;
        this.responseHeaders = headers;
    }
}
