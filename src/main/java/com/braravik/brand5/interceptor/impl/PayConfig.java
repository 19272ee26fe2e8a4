/*
 * Holds the two strings a PayRule hands to UrlRule; the fields are package-private so PayRule
 * reads them directly.
 */
package com.braravik.brand5.interceptor.impl;

/**
 * Which pages are payment pages (config centre entry "intercept_pay"): as a UrlRule's pattern and
 * target.
 */
public class PayConfig {
    final String pattern;
    final String target;

    public PayConfig(String pattern, String target) {
        this.pattern = pattern;
        this.target = target;
    }
}
