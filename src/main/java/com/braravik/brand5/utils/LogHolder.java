/*
 * Lazily creates one shared Logger2 with double-checked locking; the volatile field lets a thread
 * that skips the lock still see a fully published logger.
 */
package com.braravik.brand5.utils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.Logger2;

public class LogHolder {
	
	private volatile static Logger2 logger = null;

	static {
		// 永远不会执行，仅保留对Predicate的引用
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	private LogHolder(){}
	
	public static Logger2 getLogger() {
		if(logger == null) {
			synchronized(LogHolder.class) {
				if(logger == null) {
					logger = Logger2.getLogger("banjia");
				}
			}
		}
		
		return logger;
	}

}
