/*
 * Holds fixed endpoint strings as public constants. Each is computed once during class
 * initialisation by a private method that returns a literal.
 */
package com.braravik.brand5.config;

import com.android.internal.util.Predicate;

public class ServerUrls {

    /**
     * Static fields are initialised in textual order, before the static block below; the helpers
     * only return literals, so that order does not change any value.
     */
    public static final String JRBJ_URL = jrbjUrl();

    public static final String BANJIA_GW_URL = banjiaGwUrl();

    public static final String AD_URL = adUrl();

    public static final String BUYER_API_URL = buyerApiUrl();

    public static final String APP_CONF_URL = appConfUrl();

    /**
     * A bare domain with no scheme or path, unlike the other constants.
     */
    public static final String QUALATOR_DOMAIN = qualatorDomain();

    public static final String SHARE_CALLBACK_URL = shareCallbackUrl();

    public static final String TRIAL_REPORT_URL = trialReportUrl();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private static final String jrbjUrl() {
        return "https://deals.shop-platform.example/deals/";
    }

    private static String adUrl() {

        // The blank line in this method has no effect; it returns the literal like the others.
        return "http://api2.m.mobile-platform.example/ad/deals";
    }

    private static String buyerApiUrl() {
        return "http://api.buyer.shop-platform.example/";
    }

    private static String appConfUrl() {
        return "http://api.public.mobile-platform.example/pb/appconf/";
    }

    private static String qualatorDomain() {
        return "shop-platform.example";
    }

    private static String banjiaGwUrl() {
        return "http://deals.gw.shop-platform.example";
    }

    private static String shareCallbackUrl() {
        // A full endpoint path, not a base URL, so callers use it as is rather than appending to
        // it.
        return "http://active.m.mobile-platform.example/activity/award/shareToWeixinCallback.do";
    }

    private static String trialReportUrl() {
        return "http://events.shop-platform.example/trial-report/select.html";
    }

}
