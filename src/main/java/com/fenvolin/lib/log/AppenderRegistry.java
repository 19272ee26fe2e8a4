/*
 * Keeps a process-wide map from appender name to appender, which Logger2 reads to dispatch entries
 * and WorkerHandler reads to find buffered appenders by name. registerFlags turns bit flags into
 * new appenders and registers each one, and getAppenders returns a fresh list copy.
 */
package com.fenvolin.lib.log;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.log.appender.AppLogAppender;
import com.fenvolin.log.appender.LogAppender;
import com.fenvolin.log.appender.LogcatAppender;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppenderRegistry {
	private static Map<String,LogAppender> appenders = new ConcurrentHashMap<String,LogAppender>();

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public static void register(LogAppender appender){
		if(appender != null && !TextUtils.isEmpty(appender.getName())){
			// A second appender with the same name replaces the first.
			appenders.put(appender.getName(), appender);
		}else{
			LogPrinter.error("fail to register appender");
		}
	}
	
	public static void registerFlags(int flags){
		List<LogAppender> list = AppenderRegistry.createAppenders(flags);
		if(list != null && list.size() != 0){
			for(int i=0;i<list.size();i++){
				AppenderRegistry.register(list.get(i));
			}
		}
	}
	
	public static List<LogAppender> getAppenders(){
		List<LogAppender> list = new ArrayList<LogAppender>();
		for(LogAppender item : appenders.values()){
			list.add(item);
		}
		// With nothing registered, a new console appender is returned on each call; it is not
		// stored, so getAppender cannot find it.
		if(list == null || list.size() == 0){
			list.add(new LogcatAppender("append_console"));
		}
		return list;
	}
	
	public static LogAppender getAppender(String name){
		return appenders.get(name);
	}
	
	private static List<LogAppender> createAppenders(int flags){
		List<LogAppender> list = new ArrayList<LogAppender>();
		// Bit 1 adds the console appender and bit 2 the file appender, so flags 3 registers both
		// and 0 registers none.
		if((flags & 1) == 1){
			list.add(new LogcatAppender("append_console"));
		}
		if((flags & 2) == 2){
			list.add(new AppLogAppender("append_file"));
		}
		
		return list;
	}
}
