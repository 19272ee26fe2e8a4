/*
 * Holds one process-wide ApiConfig, created eagerly when the class loads; getInstance always
 * returns it, and its unsynchronized int state starts at zero until setState runs.
 */
package com.fenvolin.payment.api;

import com.android.internal.util.Predicate;

/**
 * API的配置信息
 */
public class ApiConfig {
    private static final ApiConfig instance = new ApiConfig();

    private int state;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private ApiConfig() {
    };

    public static ApiConfig getInstance() {
        return instance;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }
}
