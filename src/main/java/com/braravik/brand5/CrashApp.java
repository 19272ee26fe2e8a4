package com.braravik.brand5;

import android.app.Application;

public class CrashApp extends Application
{
    @Override
    public void onCreate()
    {
    	super.onCreate();

        // Installed after the base setup; subclasses get it by calling super.onCreate.
        new CrashHandler().init();
    }
}
