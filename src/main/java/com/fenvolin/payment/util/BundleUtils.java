/*
 * Reads values from a Bundle without failing on a null bundle. Each method returns a fixed
 * fallback in that case, so callers can read optional arguments without a null check.
 */
package com.fenvolin.payment.util;

import android.os.Bundle;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

public class BundleUtils {

    // Never true; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Falls back to defaultStr for a null bundle and for a key that is absent or maps to null.
     */
    public static String getStringOrDefault(Bundle bundle, String key, String defaultStr) {
        if (bundle == null) {
            return defaultStr;
        } else {
            String value = bundle.getString(key);
            return value == null ? defaultStr : value;
        }
    }

    public static String getStringOrEmpty(Bundle bundle, String key) {
        return getStringOrDefault(bundle, key, "");
    }

    public static Parcelable getParcelable(Bundle bundle, String string) {
        return bundle == null ? null : bundle.getParcelable(string);
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        return bundle == null ? defaultValue : bundle.getBoolean(key, defaultValue);
    }

    /**
     * Returns 0 for a null bundle, and Bundle.getInt also gives 0 for a missing key, so a missing
     * value and a stored 0 look the same.
     */
    public static int getInt(Bundle bundle, String key) {
        return bundle == null ? 0 : bundle.getInt(key);
    }
}
