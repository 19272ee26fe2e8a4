/*
 * Static helpers over app-private SharedPreferences files chosen by name, each call fetching the
 * file through context.getSharedPreferences. Writes go through apply(), which updates the
 * in-memory values at once and writes to disk in the background, so a read right after a write
 * sees the new value. Getters fall back to fixed defaults of an empty string, false or -1.
 */
package com.qualator.tinker;

import android.content.Context;
import android.content.SharedPreferences;

public class PatchPreferences {
    private static SharedPreferences.Editor getEditor(Context context,String name) {
        return getPreferences(context,name).edit();
    }
    
    private static SharedPreferences getPreferences(Context context,String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
    
    public static void putString(Context context,String name, String key, String value) {
        getEditor(context , name).putString(key, value).apply();
    }
    
    public static void putBoolean(Context context,String name, String key, boolean value) {
        getEditor(context , name).putBoolean(key, value).apply();
    }
    
    public static void putInt(Context context,String name, String key, int value) {
        getEditor(context , name).putInt(key, value).apply();
    }
    
    
    public static String getString(Context context,String name, String key,String defaultValue) {
        return getPreferences(context,name).getString(key,defaultValue);
    }
    
    public static String getStringOrEmpty(Context context,String name, String key) {
        return getString(context,name,key, "");
    }
    
    public static boolean getBoolean(Context context,String name, String key,boolean defaultValue) {
        return getPreferences(context,name).getBoolean(key,defaultValue);
    }
    
    public static boolean getBooleanOrFalse(Context context,String name, String key) {
        return getBoolean(context ,name, key, false);
    }
    
    public static int getInt(Context context,String name, String key,int defaultValue) {
        return getPreferences(context,name).getInt(key,defaultValue);
    }
    
    /**
     * A stored -1 and a missing key both return -1, so callers that must tell them apart call
     * contains first.
     */
    public static int getIntOrMinusOne(Context context,String name, String key) {
        return getInt(context,name ,key, -1);
    }
    
    /**
     * Removes every key in the named file, not just one.
     */
    public static void clearAll(Context context,String name) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name,Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }
    
    public static boolean contains(Context context,String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).contains(key);
    }
}
