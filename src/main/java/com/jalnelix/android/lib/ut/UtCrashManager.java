/*
 * Lazily created singleton that installs the crash handler on init and lets callers add extra
 * fields to later crash reports. Extras are dropped until init has run.
 */
package com.jalnelix.android.lib.ut;

import android.content.Context;

import com.android.internal.util.Predicate;

import java.util.HashMap;

final class UtCrashManager {
	private static volatile UtCrashManager instance = null;
	
	private CrashHandler handler;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	private UtCrashManager() {
		
	}
	
	static UtCrashManager getInstance() {
		if(instance == null) {
			synchronized(UtCrashManager.class) {
				if(instance == null) {
					instance = new UtCrashManager();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * 加载数据
	 */
	void init(Context context) {
        handler = new CrashHandler(context);
        
		// Runs after the handler is installed, so a crash while the keys load is already caught.
		StatDispatcher.getInstance(context.getApplicationContext()).loadKeys();
	}
	
	/**
	 * 添加更多字段
	 */
	void addExtras(HashMap<String, String> map) {
		if(handler == null) {
			return;
		}
		
		if(map == null || map.isEmpty()) {
			return;
		}
		
		handler.extras.putAll(map);
	}
}
