/*
 * Writes error and debug messages to the Android log under the "analysis" tag, but only while
 * IdentityUtil.debug is true; otherwise every call does nothing.
 */
package com.fenvolin.lib.identity.net;

import android.util.Log;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.config.IdentityUtil;

public class AnalysisLog {
	public static final String TAG = "analysis";
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public static void logError(String msg) {
		if (IdentityUtil.debug) {
			Log.e(TAG, msg);
		}
	}
	
	public static void logError(String msg, Throwable e) {
		if (IdentityUtil.debug) {
			Log.e(TAG,msg,e);
		}
	}
	
	public static void logDebug(String msg) {
		if (IdentityUtil.debug) {
			Log.d(TAG,msg);
		}
	}
}
