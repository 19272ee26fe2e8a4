/*
 * Static switches read by BuglyCrashHandler and DefaultMonitor: monitoring defaults to enabled,
 * debug defaults to off, and the whitelist starts empty.
 */
package com.fenvolin.lib.monitor;

import java.util.HashSet;
import java.util.Set;

public class MonitorConfig {
    private static boolean enabled = true;
    private static boolean debug = false;
    private static Set<String> whitelist  = new HashSet<String>();

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug(){
        return debug;
    }

    /**
     * Returns the live set, so a change made by one caller is seen by every reader.
     */
    public static Set<String> getWhitelist() {
        return whitelist;
    }

}
