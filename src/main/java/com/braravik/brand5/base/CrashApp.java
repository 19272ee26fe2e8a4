/*
 * Application subclass that hands this application to the library's CrashHandler when the process
 * starts.
 */
package com.braravik.brand5.base;

import android.app.Application;

import com.fenvolin.lib.analysis.CrashHandler;

public class CrashApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		
		CrashHandler.getInstance(this);
	}	
}
