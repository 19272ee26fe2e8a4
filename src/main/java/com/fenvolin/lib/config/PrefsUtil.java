/*
 * Wraps one SharedPreferences file named after the app package, opened in private mode on every
 * call. Writes use commit, so they block until stored and return whether that succeeded.
 */
package com.fenvolin.lib.config;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    public static String infoSuffix = ".info";

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static String getString(Context context, String key) {
        // A missing key gives null.
        return getStringOrDefault(context, key, null);
    }

    /**
     * A null context returns "" instead of _default.
     */
    public static String getStringOrDefault(Context context, String key, String _default) {
        if (context == null)
            return "";
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences == null ? "" : preferences.getString(key, _default);
    }

    public static int getInt(Context context, String key) {
        // A missing key gives -1.
        return getIntOrDefault(context, key, -1);
    }

    public static int getIntOrDefault(Context context, String key, int _default) {
        // Unlike the string getter, this has no null check, so a null context throws
        // NullPointerException.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(key, _default);
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(Context context, String key){
        // A missing key gives -1, which requestGuid relies on so its first request is never
        // throttled.
        return getLongOrDefault(context,key,-1);
    }
    public static long getLongOrDefault(Context context, String key, long _default) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getLong(key, _default);
    }

}
