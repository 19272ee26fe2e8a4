/*
 * Sends the logging code's own failures to Android's error log, tagged with the app name read once
 * when the class loads.
 */
package com.fenvolin.lib.analysis.log;

import android.util.Log;

/**
 * 
 * 底层Log输出类
 * 
 */
public class InternalLog {

	private static final String TAG = LogConfig.getAppName();
	
	public static void error(String msg) {
		Log.e(TAG, msg);
	}
	
	public static void error(String msg, Throwable tr) {
		Log.e(TAG, msg,tr);
	}
}
