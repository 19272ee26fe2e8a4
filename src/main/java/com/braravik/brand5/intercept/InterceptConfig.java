/*
 * Holder filled through its setters; InterceptController reads the interceptor list back through
 * the package-private getter and clears it on release, and the list is kept by reference.
 */
package com.braravik.brand5.intercept;

import java.util.List;

/**
 * What a web page hands its InterceptController: the page's interceptors and its WebView's user
 * agent.
 */
public class InterceptConfig {
    private List interceptors;
    private String userAgent;

    public void setInterceptors(List interceptors) {
        this.interceptors = interceptors;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    List getInterceptors() {
        return interceptors;
    }
}
