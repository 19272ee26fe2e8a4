/*
 * Reads and writes string values in the app's default SharedPreferences. The overloads without a
 * Context use the Application found by AppContext, so they can be called from code that has no
 * Context at hand.
 */
package com.fenvolin.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.internal.util.Predicate;
import com.fenvolin.AppContext;

public class PreferenceHelper {

    // Never runs; only keeps a reference to Predicate
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static boolean putStringAsync(String key, String value) {
        return putStringAsync(AppContext.getApplication(), key, value);
    }

    public static boolean putStringSync(String key, String value) {
        return putStringSync(AppContext.getApplication(), key, value);
    }

    public static String getString(String key, String defValue) {
        return getString(AppContext.getApplication(), key, defValue);
    }

    /**
     * apply updates memory at once and writes to disk in the background; the method returns true
     * in every case.
     */
    public static boolean putStringAsync(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
        return true;
    }

    /**
     * commit writes to disk before returning, but true is returned whatever commit reports.
     */
    public static boolean putStringSync(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
        return true;
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sharedPref = getPreferences(context);
        return sharedPref.getString(key, defValue);
    }


    /**
     * Uses the context package's default preferences file, so every method in this class shares
     * one file.
     */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
