/*
 * Holds the process-wide switches the resource matchers check on every request: localEnabled gates
 * DefaultResourceMatcher's package lookups and imageEnabled gates ImageResourceMatcher. Both start
 * true, and nothing here changes them.
 */
package com.qualator.phoenix.config;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 开关管理类
 *
 */

public class FeatureSwitches {
    private static final List<String> entries = new ArrayList<>();
    //使用本地资源开关
    private static boolean localEnabled = true;
    //加载本地图片开关
    private static boolean imageEnabled = true;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static boolean isLocalEnabled() {
        return localEnabled;
    }

    public static boolean isImageEnabled() {
        return imageEnabled;
    }


}
