/*
 * Holds the push-service flags and three helpers the older pages call: a discount figure from two
 * price strings, the request layer's common parameters as a query string, and a check that a
 * service is running. onMainCreated combines the push_enabled preference with isServiceRunning.
 * When either push service is missing, it sets pushServiceRestarted and starts the push SDK again.
 */
package com.braravik.brand5.util;

import android.app.ActivityManager;
import android.content.Context;

import com.braravik.brand5.net.ApiRequestUtil;
import com.braravik.brand5.utils.AppUtil;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * The older pages' process-wide state: what utils.AppUtil (app context, screen size, exit) does not
 * hold already.
 */
public class AppContext {

    /** Set false when the push service is started; the push receiver's first client id sets it. */
    public static boolean pushStarted = false;
    /** Set when the push services were found stopped and were started again. */
    public static boolean pushServiceRestarted = false;
    /** True once this run has sent the push client id to the server. */
    public static boolean clientReady = false;

    /**
     * The discount as "price / original price" in tenths, one decimal: 59 of 100 gives "5.9".
     * Empty when either price is no number or the original price is not above 0.
     */
    public static String calcDiscount(String originalPrice, String price) {
        try {
            BigDecimal original = new BigDecimal(originalPrice.trim());
            BigDecimal current = new BigDecimal(price.trim());
            // An original price of 0 or less returns "" before the division, which would otherwise
            // throw on 0 or give a figure with the wrong sign.
            if (original.signum() <= 0) {
                return "";
            }
            // One decimal, rounded half up. Price 2 of original 3 gives 20/3 = 6.67, so "6.7". A
            // price above the original gives more than 10: 120 of 100 gives "12.0".
            return current.multiply(BigDecimal.TEN)
                    .divide(original, 1, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            // Also reached on null input, since trim on null throws, and on a string that is no
            // number.
            return "";
        }
    }

    /**
     * The request layer's common parameters as a query string (k=v&k=v), for page URLs.
     */
    public static String getCommonParams(Context context) {
        StringBuilder sb = new StringBuilder();
        Map<String, String> params = ApiRequestUtil.buildCommonParams();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                // The separator goes before every pair but the first, so an empty map gives "".
                sb.append('&');
            }
            try {
                // Only values are URL-encoded, as UTF-8. Keys go in unchanged, and a null value
                // becomes an empty one.
                sb.append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            } catch (Exception ex) {
                // If encoding fails the pair is still written, with an empty value.
                sb.append(e.getKey()).append('=');
            }
        }
        return sb.toString();
    }

    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) AppUtil.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the platform will list.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service != null && className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The home page is up: with push on, the push services found stopped are started again (as
     * UserPresentReceiver does when the screen is unlocked).
     */
    public static void onMainCreated(Context context) {
        // push_enabled defaults to true. The SDK is started again when either of its two services
        // is not found running.
        if (PrefUtils.getBoolean("push_enabled", true)
                && (!isServiceRunning("com.igexin.sdk.coordinator.SdkMsgService")
                        || !isServiceRunning("com.igexin.sdk.SdkMainService"))) {
            pushServiceRestarted = true;
            com.igexin.sdk.PushManager.getInstance().initialize(context.getApplicationContext());
        }
    }
}
