/*
 * Thin synchronous wrapper over one SharedPreferences file, named by prefsName, for reading and
 * writing boolean flags used by HintVisibility.
 */
package com.fenvolin.lib.im.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.internal.util.Predicate;

class PrefsHelper {
    /**
     * Public and mutable; changing it redirects every later read and write to another file.
     */
    public static String prefsName = "im_info";

    static {
        // Never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Mode 0 is MODE_PRIVATE. commit writes synchronously and returns whether the write succeeded.
     */
    public static boolean putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor localEditor = sp.edit();
        localEditor.putBoolean(key, value);
        return localEditor.commit();
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
        return sp.getBoolean(key, defaultValue);
    }

}
