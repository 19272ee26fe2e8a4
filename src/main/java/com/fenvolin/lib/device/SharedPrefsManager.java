package com.fenvolin.lib.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one Prefs per name for the life of the process.
 */
public class SharedPrefsManager {
    
    private static Map<String, Prefs> prefsCache = new ConcurrentHashMap<String, Prefs>();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    /**
     * Synchronized so two threads cannot create two instances for the same name. An empty name is
     * mapped to ".fenvolin".
     */
    public static synchronized Prefs getPrefs(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            name = ".fenvolin";
        }
        Prefs prefs = prefsCache.get(name);
        if (prefs == null) {
            prefs = new Prefs(context, name);
            prefsCache.put(name, prefs);
        }
        return prefs;
    }
    
}
