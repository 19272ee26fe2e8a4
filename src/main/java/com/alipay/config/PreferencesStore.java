/*
 * Thin helpers over private SharedPreferences files: one reads a single string, and the other
 * replaces the whole contents of a named file with a given map.
 */
package com.alipay.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.android.internal.util.Predicate;

import java.util.Map;
import java.util.Set;

public final class PreferencesStore {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Returns defaultValue when the key is absent from the named preferences file.
     */
    public static String getPreference(Context context, String preferencesName, String key,
                                       String defaultValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(preferencesName,
            Context.MODE_PRIVATE);
        return sharedPref.getString(key, defaultValue);
    }

    public static void savePreferences(Context context, String preferencesName,
                                       Map<String, String> dataMap) {
        SharedPreferences sharedPref = context.getSharedPreferences(preferencesName,
            Context.MODE_PRIVATE);

        Editor e = sharedPref.edit();
        // A null editor makes the save a silent no-op.
        if (e == null) {
            return;
        }
        //删除原有版本
        e.clear();

        //重写本地数据
        Set<String> keys = dataMap.keySet();
        // Because the editor was cleared first, keys missing from dataMap are removed on commit,
        // so an empty map wipes the file.
        for (String key : keys) {
            e.putString(key, dataMap.get(key));
        }
        // commit writes synchronously on the calling thread.
        e.commit();
    }
}
