/*
 * Wraps one named, private SharedPreferences file. Every getter and setter looks the file up by
 * the stored name on each call. Every write goes through commit, which blocks until the value is
 * stored and reports success. SharedPrefsManager caches one instance per name.
 */
package com.fenvolin.lib.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.internal.util.Predicate;

public class Prefs {
    private String name;
    private Context context;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    public Prefs(Context context, String name) {
        // Keeping the application context means the instance does not hold on to a shorter-lived
        // Activity or Service.
        this.context = context.getApplicationContext();
        this.name = name;
    }
    
    public boolean putString(String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // Returns true only when the new value was written to persistent storage.
        return editor.commit();
    }
    
    public String getString(String key) {
        // A missing key reads as null.
        return getString(key, null);
    }
    
    public String getString(String key, String defVal) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return prefs.getString(key, defVal);
    }
    
    public boolean putLong(String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        return editor.commit();
    }
    
    public long getLong(String key) {
        // With no default given, a missing key reads as -1, so a stored -1 cannot be told apart
        // from an absent key.
        return getLong(key, -1);
    }
    
    public long getLong(String key, long defVal) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return prefs.getLong(key, defVal);
    }
    
    public boolean putBoolean(String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
    
    public boolean getBoolean(String key, boolean defVal) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defVal);
    }
    
    public void remove(String key) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key).commit();
    }
    
}
