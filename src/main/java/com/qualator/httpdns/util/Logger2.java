/*
 * Writes a message to the Android error log under the HttpDNS tag, but only while
 * HttpDnsManager.isClosed() returns true; otherwise the call does nothing.
 */
package com.qualator.httpdns.util;

import android.util.Log;

import com.android.internal.util.Predicate;
import com.qualator.httpdns.manager.HttpDnsManager;

public class Logger2 {
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public static void log(String msg) {
		if (HttpDnsManager.getInstance().isClosed()) {
			Log.e("HttpDNS", "msg[ " + msg + " ]");
		}

	}
}
