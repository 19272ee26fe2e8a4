/*
 * Holds constants shared by the IM layer: request timeouts and one day in milliseconds, the
 * package names of the app family, and the buyer or seller login type.
 */
package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

public class IMConstants {

    public static int SHORT_TIMEOUT_MS = 5 * 1000;

    public static int LONG_TIMEOUT_MS = 10 * 1000;

    /**
     * The product, 86,400,000, fits in int arithmetic before it is widened to long.
     */
    public static long ONE_DAY_MS = 24 * 60 * 60 * 1000;

    /**
     * 应用包名列表
     */
    public static final String[] WEISHOP_PACKAGES = {"com.fenvolin.weishop", "com.fenvolin.qualator.buyer",
            "com.geili.fenvolin", "com.fenvolin.haidai", "com.braravik.brand5"};

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * 用户类型定义（买家/卖家）
     */
    public enum LoginUserType {
    	/**
    	 * 买家
    	 */
    	USER_TYPE_BUYERS,

    	/**
    	 * 卖家
    	 */
    	USER_TYPE_SELLER;

    	static {
    		if (Boolean.FALSE) {
    			System.out.println(Predicate.class);
    		}
    	}

    }
}
