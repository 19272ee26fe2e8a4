/*
 * Single-method URL test; implementations decide what counts as a match.
 */
package com.braravik.brand5.intercept;

/**
 * A rule the older web page (activity.WebViewActivity) tests a URL against.
 */
public interface InterceptRule {

    boolean matches(String url);
}
