/*
 * Application base that sets up the crash handler once the application is created.
 */
package com.braravik.brand5;

import android.app.Application;

import com.fenvolin.lib.analysis.CrashHandler;

public class CrashApp extends Application
{
    @Override
    public void onCreate()
    {
    	super.onCreate();

        CrashHandler.getInstance(this);
    }
}
