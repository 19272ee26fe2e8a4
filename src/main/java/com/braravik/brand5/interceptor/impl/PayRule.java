/*
 * A UrlRule whose pattern and target come from a PayConfig; it matches exactly as UrlRule does.
 */
package com.braravik.brand5.interceptor.impl;

import com.braravik.brand5.intercept.PayInterceptor;

/**
 * Tells payment pages by the config's pattern and target.
 */
public class PayRule extends UrlRule implements PayInterceptor {

    public PayRule(PayConfig config) {
        super(config.pattern, config.target);
    }
}
