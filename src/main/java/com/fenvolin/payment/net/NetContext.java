/*
 * Holds the application context that the network classes read for proxy lookups, connectivity
 * checks and the user agent. Until init runs, getAppContext returns null and those callers take
 * their no-context paths. buildContextTag makes the keys that RequestQueue numbers requests by.
 */
package com.fenvolin.payment.net;

import android.content.Context;

import com.android.internal.util.Predicate;

/**
 * 
 *
 * <p/>
 * 主要功能：网络模块基础属性 
 * <p/>
 */
 
public class NetContext {
    private static Context appContext;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    public static void init(Context context){
	     if(context != null){
		   // Storing the application context rather than the given one avoids holding an activity;
		   // a null argument leaves the earlier value in place.
		   appContext = context.getApplicationContext();
	     }
    }
    
    public static Context getAppContext(){
    	return appContext;
    }
    
    public static String buildContextTag(Context context){
    	// For example, an instance of MainActivity gives context_MainActivity; this prefix is what
    	// RequestQueue.attachContext requires.
    	return "context_" + context.getClass().getSimpleName();
    }
}
