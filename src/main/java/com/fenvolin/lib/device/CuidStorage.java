/*
 * Declares the read and write contract that each identifier store implements. Also holds the
 * numeric source codes Cuid uses to pick a store and to tag where a value came from.
 */
package com.fenvolin.lib.device;

import android.content.Context;

import com.android.internal.util.Predicate;

interface CuidStorage {

	boolean LOADED = onLoad();
	
	static final int STORE_NONE = 0;
	static final int STORE_SETTINGS = 2;
	static final int STORE_INTERNAL = 1;
	static final int STORE_EXTERNAL = 3;
	
	static boolean onLoad() {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		return true;
	}
	
	Cuid read(Context context);

	boolean write(Context context, Cuid value);
}
