/*
 * Static helpers that read and write string, long and boolean values in the private preference
 * file preference_push. Each put opens an editor, writes one key and commits synchronously,
 * returning whether the commit succeeded.
 */
package com.fenvolin.lib.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.internal.util.Predicate;

class PushPrefs {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("preference_push", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit blocks the calling thread until the write finishes, unlike apply.
        return editor.commit();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as null through this overload.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences("preference_push", Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences("preference_push", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(Context context, String key) {
        // A missing key reads as -1 through this overload, which only works for values that are
        // never negative.
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sp = context.getSharedPreferences("preference_push", Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("preference_push", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * There is no overload without a default, so callers always choose the missing-key value.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences("preference_push", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }
}
