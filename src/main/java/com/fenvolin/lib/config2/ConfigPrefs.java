/*
 * Wraps SharedPreferences reads and writes of strings and longs, and fetches the preference file
 * from SecureSharedPreferencesProvider on every call. Writes use commit(), which stores
 * synchronously and returns whether the write succeeded, so callers can check the boolean result.
 */
package com.fenvolin.lib.config2;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvolin.lib.storage.SecureSharedPreferencesProvider;

/**
 * All values share one private preference file, "fenvolin", from SecureSharedPreferencesProvider.
 */
public class ConfigPrefs {

    /**
     * 保存key-value
     */
    public static boolean putString(Context context, final String key, final String value) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit() blocks until the value is written, and returns false if the write fails.
        return editor.commit();
    }

    /**
     * 获取String
     */
    public static String getString(Context context, final String key) {
        // A missing key gives null, which AppConfig.loadAppConfig treats as empty and then fills
        // from the asset.
        return getStringOrDefault(context, key, null);
    }

    /**
     * 获取String,并设置默认值
     */
    public static String getStringOrDefault(Context context, final String key, String defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(key, defaultValue);
    }

    /**
     * 保存key-value
     */
    public static boolean putLong(Context context, final String key, long value) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * 获取long
     */
    public static long getLong(Context context, final String key) {
        // A missing key gives -1, so a stored -1 cannot be told apart from an absent value.
        return getLongOrDefault(context, key, -1);
    }

    /**
     * 获取Long,并设置默认值
     */
    public static long getLongOrDefault(Context context, final String key, long defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getLong(key, defaultValue);
    }

    private static SharedPreferences getPreferences(Context context) {
        // The file is requested again on each call, with Context.MODE_PRIVATE.
        return SecureSharedPreferencesProvider.getInstance().getPreferences(context, "fenvolin", Context.MODE_PRIVATE);
    }


}
