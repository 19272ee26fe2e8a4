/*
 * Keeps process-wide flags as static fields and writes a few persistent flags and the action bar
 * height to StorageUtils' store under fixed keys. It also takes the payment page's host from the
 * payment library's base URL.
 */
package com.braravik.brand5.util;

import android.content.Context;
import android.net.Uri;

import com.braravik.brand5.utils.StorageUtils;
import com.fenvolin.payment.PaymentConfig;

/**
 * The older pages' app state: what has no counterpart in utils.AppUtil (which holds the app
 * context, login and web-page starts these pages also use).
 */
public class AppConfig {
    /** Set when the app leaves the foreground; the next page resumed logs "backProcess". */
    public static boolean appInBackground = false;
    /** How this run was started: 0 not yet known, 3 from an outer link. */
    public static int launchSource = 0;
    /** The main page's tab to show. */
    public static int currentTab = 0;
    /** When set, the next top-level page created goes back to the default channel. */
    public static boolean channelChanged = false;
    private static boolean foreground = false;

    /**
     * The context is not used; only the static flag changes.
     */
    public static void setForeground(Context context, boolean isForeground) {
        foreground = isForeground;
    }

    public static void setActionBarHeight(Context context, int height) {
        // Kept in the store, so the value outlives the process.
        StorageUtils.putInt(context, "action_bar_height", height);
    }

    public static void setStartupFlag(Context context, boolean started) {
        StorageUtils.putBoolean(context, "startup_flag", started);
    }

    /** The WeChat-pay H5 page's host: the payment library's cashier server. */
    public static String getPayHost() {
        // Uri.getHost gives null when the base URL has no host part.
        return Uri.parse(PaymentConfig.baseUrl).getHost();
    }

    /** Marks that the member page stored the user's phone and nickname from the server. */
    public static void setUserInfoUpdated(Context context, boolean updated) {
        StorageUtils.putBoolean(context, "user_info_updated", updated);
    }
}
