package com.sina.weibo.sdk.utils;

/**
 * Stand-in for the Weibo share SDK (closed, served by no registry): the switch of the SDK's own
 * log lines.
 */
public class LogUtil {

    private static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
