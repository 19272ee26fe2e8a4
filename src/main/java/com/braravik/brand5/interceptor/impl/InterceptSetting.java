/*
 * Holds one intercept setting as an immutable serializable value: all five fields are set once in
 * the constructor and only read back through getters. Because it is serializable, a list of
 * settings can travel as an extra or be stored and read back whole.
 */
package com.braravik.brand5.interceptor.impl;

import java.io.Serializable;

/**
 * One intercept setting, as a product page hands it to the web page (extra "interceptor_config",
 * a list of these) or the config centre holds it: URLs matching pattern (a regular expression)
 * and containing target are redirected to redirectUrl with redirectParams added.
 */
public class InterceptSetting implements Serializable {
    /**
     * A fixed serial version lets stored or passed settings read back after the class is rebuilt,
     * as long as the fields keep their shape.
     */
    private static final long serialVersionUID = 1L;

    private final String pattern;
    private final String target;
    /**
     * The type is carried exactly as given; InterceptFactory.create takes a type yet builds the
     * same controller for any value.
     */
    private final int type;
    private final String redirectUrl;
    private final String redirectParams;

    public InterceptSetting(String pattern, String target, int type, String redirectUrl,
            String redirectParams) {
        this.pattern = pattern;
        this.target = target;
        this.type = type;
        this.redirectUrl = redirectUrl;
        this.redirectParams = redirectParams;
    }

    public String getPattern() {
        return pattern;
    }

    public String getTarget() {
        return target;
    }

    public int getType() {
        return type;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getRedirectParams() {
        return redirectParams;
    }
}
