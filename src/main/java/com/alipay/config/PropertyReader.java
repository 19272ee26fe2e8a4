/*
 * Looks up a key as a JVM system property first, and reads a config file named .SystemConfig/<key>
 * when that value comes back blank.
 */
package com.alipay.config;

import com.alipay.c.a.a.util.SystemUtil;
import com.android.internal.util.Predicate;

import java.io.File;

public final class PropertyReader {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static String readProperty(String key) {
        String value = "";
        try {
            // Any Throwable from the lookup, such as a security check, is swallowed and the file
            // fallback is tried instead.
            value = System.getProperty(key);
        } catch (Throwable t) {
            //ignore
        }
        if (SystemUtil.isBlank(value)) {
            value = ConfigFileReader.read(".SystemConfig" + File.separator + key);
        }
        return value;
    }
}
