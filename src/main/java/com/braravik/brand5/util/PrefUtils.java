/*
 * Forwards each call to StorageUtils with the application context, so callers read and write
 * preferences without holding a Context.
 */
package com.braravik.brand5.util;

import android.content.Context;

import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.StorageUtils;

/**
 * The older pages' preferences: utils.StorageUtils' store (same keys, e.g. the share tokens and
 * push_enabled) read and written through the app context.
 */
public class PrefUtils {

    private static Context context() {
        return AppUtil.getAppContext();
    }

    public static String getString(String key) {
        return StorageUtils.getString3(context(), key);
    }

    public static void putString(String key, String value) {
        StorageUtils.putString(context(), key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return StorageUtils.getBoolean(context(), key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        StorageUtils.putBoolean(context(), key, value);
    }

    /**
     * The one-argument read goes through getInt3, while the two-argument form goes through getInt
     * with the given default.
     */
    public static int getInt(String key) {
        return StorageUtils.getInt3(context(), key);
    }

    public static int getInt(String key, int defValue) {
        return StorageUtils.getInt(context(), key, defValue);
    }

    public static void putInt(String key, int value) {
        StorageUtils.putInt(context(), key, value);
    }

    public static long getLong(String key) {
        return StorageUtils.getLong2(context(), key);
    }

    public static void putLong(String key, long value) {
        StorageUtils.putLong(context(), key, value);
    }

    /**
     * Same as putLong.
     */
    public static void put(String key, long value) {
        putLong(key, value);
    }
}
