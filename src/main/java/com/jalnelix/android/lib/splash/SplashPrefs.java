/*
 * Stores every value as a string in the private "Splash" shared preferences file and parses it
 * back on read. The typed getters treat a missing or empty stored string as absent and return the
 * caller's default, and the int and long getters do the same when the string will not parse.
 * Writes use commit, which returns only after the value is written.
 */
package com.jalnelix.android.lib.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class SplashPrefs {

    public static void putString(Context context, String key, String value) {
        putValue(context, key, value);
    }

    public static String getString(Context context, String key) {
        // Uses a null default, so the empty strings that clearCache stores read back as null.
        return getStringOrDefault(context, key, null);
    }

    public static String getStringOrDefault(Context context, String key, String defValue) {
        try {
            String tryReadString = tryReadString(context, key, defValue);
            return !TextUtils.isEmpty(tryReadString) ? tryReadString : defValue;
        } catch (Exception unused) {
            return defValue;
        }
    }

    public static void putInt(Context context, String key, int i) {
        putValue(context, key, i + "");
    }

    /**
     * Examples: "-1" gives -1, while "" or "abc" gives the default; a failed parse throws before i
     * is reassigned, so the default survives.
     */
    public static int getIntOrDefault(Context context, String key, int i) {
        try {
            String tryReadString = tryReadString(context, key, i + "");
            if (!TextUtils.isEmpty(tryReadString)) {
                i = Integer.parseInt(tryReadString);
            }
            return i;
        } catch (Exception unused) {
            return i;
        }
    }

    public static void putLong(Context context, String key, long j) {
        putValue(context, key, j + "");
    }

    public static long getLongOrDefault(Context context, String key, long j) {
        try {
            String tryReadString = tryReadString(context, key, j + "");
            if (!TextUtils.isEmpty(tryReadString)) {
                j = Long.parseLong(tryReadString);
            }
            return j;
        } catch (Exception unused) {
            return j;
        }
    }

    public static void putBoolean(Context context, String key, boolean z) {
        putValue(context, key, String.valueOf(z));
    }

    /**
     * parseBoolean gives false for any text other than "true" in any letter case, so a malformed
     * value reads as false, not as the default.
     */
    public static boolean getBooleanOrDefault(Context context, String key, boolean z) {
        try {
            String tryReadString = tryReadString(context, key, z + "");
            if (!TextUtils.isEmpty(tryReadString)) {
                z = Boolean.parseBoolean(tryReadString);
            }
            return z;
        } catch (Exception unused) {
            return z;
        }
    }

    /**
     * An empty key or a null value writes nothing; anything else is stored as its String.valueOf
     * text.
     */
    public static void putValue(Context context, String key, Object obj) {
        if (!TextUtils.isEmpty(key) && obj != null) {
            SharedPreferences.Editor edit = getPrefs(context).edit();
            edit.putString(key, String.valueOf(obj));
            edit.commit();
        }
    }

    public static String tryReadString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    /**
     * An empty key removes nothing.
     */
    public static void remove(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor edit = getPrefs(context).edit();
            edit.remove(key);
            edit.commit();
        }
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("Splash", Context.MODE_PRIVATE);
    }
}
