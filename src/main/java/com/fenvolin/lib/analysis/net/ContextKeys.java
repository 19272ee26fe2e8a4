/*
 * Builds one string key per Context class; for example, a MainActivity instance gives
 * "context_MainActivity", and every instance of that class shares the key.
 */
package com.fenvolin.lib.analysis.net;

import android.content.Context;

import com.android.internal.util.Predicate;

public class ContextKeys {
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public static String getContextKey(Context context){
		return "context_"+context.getClass().getSimpleName();
	}
}
