package com.tencent.stat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tencent MTA's StatConfig: the settings are logged under "MTA"; nothing uses them.
 */
public class StatConfig {

    public static void setAppKey(Context context, String appKey) {
        Log.d(StatService.TAG, "app key " + appKey);
    }

    /**
     * Empty in this stub; real MTA installs its uncaught-exception handler when true.
     */
    public static void setAutoExceptionCaught(boolean caught) {
    }

    public static void setDebugEnable(boolean debug) {
    }

    public static void setNativeCrashDebugEnable(boolean debug) {
    }

    public static void setInstallChannel(Context context, String channel) {
        Log.d(StatService.TAG, "channel " + channel);
    }
}
