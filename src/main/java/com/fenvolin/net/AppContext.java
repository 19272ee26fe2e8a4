/*
 * Keeps one static application Context and exposes the priority pool as the business executor;
 * getAppContext returns null until setAppContext receives a non-null context.
 */
package com.fenvolin.net;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public class AppContext {
	private static Context appContext;

	public static void setAppContext(Context context) {
		if (context != null) {
			// Only the application context is stored, so an Activity passed in is not held here; a
			// null argument keeps the earlier value.
			appContext = context.getApplicationContext();
		}
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static String getContextKey(Context context) {
		return "context_"+context.getClass().getSimpleName();
	}
	
	public static ExecutorService getBusinessExecutor(){
		return ExecutorPools.PRIORITY_EXECUTOR;
	}

}
