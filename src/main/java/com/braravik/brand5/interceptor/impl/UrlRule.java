/*
 * Tests a URL against an optional substring and an optional regular expression, both fixed at
 * construction.
 */
package com.braravik.brand5.interceptor.impl;

import android.text.TextUtils;

import com.braravik.brand5.intercept.InterceptRule;

import java.util.regex.Pattern;

/**
 * Matches a URL that contains target and in which the regular expression pattern is found; an
 * empty pattern or target is no condition.
 */
public class UrlRule implements InterceptRule {
    private final Pattern pattern;
    private final String target;

    public UrlRule(String pattern, String target) {
        // An empty or null pattern becomes null, which matches any URL below; a non-empty but
        // invalid expression makes Pattern.compile throw here, at construction.
        this.pattern = TextUtils.isEmpty(pattern) ? null : Pattern.compile(pattern);
        this.target = target;
    }

    @Override
    public boolean matches(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!TextUtils.isEmpty(target) && !url.contains(target)) {
            return false;
        }
        // find, not matches: the expression may hit anywhere in the URL, so pattern "pay" accepts
        // "shop/pay/1".
        return pattern == null || pattern.matcher(url).find();
    }
}
