/*
 * Holds the ConfigManager singleton; JVM class initialization creates it once, on the first
 * getInstance call.
 */
package com.qualator.configcenter;

import com.android.internal.util.Predicate;

final class InstanceHolder {
    public static final ConfigManager instance = new ConfigManager();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
