/*
 * Combines UrlRule matching with mutable redirect data. The pattern and target are fixed at
 * construction, while the redirect page and its parameters are set afterwards through the setters.
 */
package com.braravik.brand5.interceptor.impl;

import com.braravik.brand5.intercept.Interceptor;

/**
 * A shop page's interceptor: a UrlRule with the page to load instead.
 */
public class ShopInterceptor extends UrlRule implements Interceptor {
    /**
     * Null until setRedirectUrl is called, so a reader must allow for a rule that has no redirect
     * page yet.
     */
    private String redirectUrl;
    /**
     * Also null until set; it is kept apart from redirectUrl and joined to it only by whoever
     * loads the page.
     */
    private String redirectParams;

    public ShopInterceptor(String pattern, String target) {
        super(pattern, target);
    }

    @Override
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    @Override
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @Override
    public void setRedirectParams(String redirectParams) {
        this.redirectParams = redirectParams;
    }

    @Override
    public String getRedirectParams() {
        return redirectParams;
    }
}
