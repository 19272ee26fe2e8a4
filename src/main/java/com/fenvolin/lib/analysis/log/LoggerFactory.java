/*
 * Caches one Logger2 per tag in a concurrent map, so repeated lookups return the same instance;
 * the no-argument form uses the app name as the tag.
 */
package com.fenvolin.lib.analysis.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * 按TAG缓存KLog输出实例的工厂类
 * 
 */
public class LoggerFactory {

	private static Map<String,Logger2> loggers = new ConcurrentHashMap<String, Logger2>();
	
	public static Logger2 getLogger(String tag) {
		Logger2 logger;
		// A null tag throws NullPointerException, because ConcurrentHashMap rejects null keys.
		if (loggers.containsKey(tag)) {
			logger = loggers.get(tag);
		} else {
			logger = new Logger2(tag);
			loggers.put(tag, logger);
		}
		return logger;
	}
	
	public static Logger2 getLogger() {
		return getLogger(LogConfig.getAppName());
	}
}
