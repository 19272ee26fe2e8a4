/*
 * Wraps the given InterceptConfig in a new InterceptController on each call; nothing is cached, so
 * two calls give two separate controllers.
 */
package com.braravik.brand5.interceptor.impl;

import com.braravik.brand5.intercept.InterceptConfig;
import com.braravik.brand5.intercept.InterceptController;

/**
 * Makes the web page's InterceptController (one kind, whatever the setting's type).
 */
public class InterceptFactory {

    public InterceptController create(int type, InterceptConfig config) {
        return new InterceptController(config);
    }
}
