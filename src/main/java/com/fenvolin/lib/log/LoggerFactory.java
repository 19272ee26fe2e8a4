/*
 * Caches one logger per name in a concurrent map. Every getLogger overload reduces to a name, and
 * flushAll walks a copy of the cached loggers, as LogWorker does before its thread stops.
 */
package com.fenvolin.lib.log;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoggerFactory {
	private static Map<String, Logger2> loggers = null;

	static {
		loggers = new ConcurrentHashMap<String, Logger2>();
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public static Logger2 getLogger(String name){
		Logger2 result = null;
		if(loggers.containsKey(name)){
			result = loggers.get(name);
		}else{
			result = new Logger2(name);
			// The name crashlog always maps to a CrashLogger; the Logger2 built just above is
			// discarded.
			if("crashlog".equals(name)){
				result = new CrashLogger("crashlog");
			}
			loggers.put(name, result);
		}
		return result;
	}
	
	/**
	 * One shared logger per class, named by its simple name.
	 */
	public static Logger2 getLogger(Class<?> cls){
		return getLogger(cls.getSimpleName());
	}

	public static Logger2 getLogger(){
		return getDefaultLogger();
	}

	public static Logger2 getDefaultLogger(){
		// Loggers made here share the name fenvolin until LogConfig has a context.
		return getLogger(LogConfig.getAppName());
	}
	
	public static void flushAll(){
		List<Logger2> list = LoggerFactory.getAllLoggers();		
		if(list != null && list.size() != 0){
			for(int i = 0; i < list.size(); i++){
				list.get(i).flush();
			}
		}
	}
	
	public static List<Logger2> getAllLoggers(){
		List<Logger2> list = new ArrayList<Logger2>();
		for(Logger2 item : loggers.values()){
			list.add(item);
		}
		return list;
	}
}
