package com.geili.fenvolin.util;

/**
 * Stand-in for the maker's closed safe-box configuration (not served by any registry): it holds the
 * signature code the app and the vap crypto set, 0 until one is set.
 */
public final class SafeConfig {

    private static volatile int configCode;

    private SafeConfig() {
    }

    public static void init(int code) {
        configCode = code;
    }

    public static int getConfigCode() {
        return configCode;
    }

    public static void setConfigCode(int code) {
        configCode = code;
    }
}
