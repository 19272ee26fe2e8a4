package com.braravik.brand5.intercept;

/**
 * The rule that tells the web page's payment pages (interceptor.impl.PayRule).
 */
public interface PayInterceptor extends InterceptRule {
}
