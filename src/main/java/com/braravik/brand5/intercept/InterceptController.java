/*
 * Holds one InterceptConfig; release empties the config's interceptor list, the same list the page
 * passed in, then drops the config, so later release calls do nothing.
 */
package com.braravik.brand5.intercept;

/**
 * Holds a web page's intercept config while the page lives (interceptor.impl.InterceptFactory makes
 * it); release() lets go of the page's interceptors when the page closes.
 */
public class InterceptController {
    private InterceptConfig config;

    public InterceptController(InterceptConfig config) {
        this.config = config;
    }

    public void release() {
        if (config != null && config.getInterceptors() != null) {
            config.getInterceptors().clear();
        }
        config = null;
    }
}
