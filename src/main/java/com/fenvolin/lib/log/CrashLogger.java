/*
 * Logger that bypasses the registry: each getAppenders call builds one new CrashLogAppender named
 * crashlog, and LoggerFactory hands this class out for the name crashlog.
 */
package com.fenvolin.lib.log;

import com.android.internal.util.Predicate;
import com.fenvolin.log.appender.CrashLogAppender;
import com.fenvolin.log.appender.LogAppender;

import java.util.ArrayList;
import java.util.List;

class CrashLogger extends Logger2 {
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public CrashLogger(String name) {
		super(name);
	}
	
	@Override
	protected List<LogAppender> getAppenders() {		
		List<LogAppender> list = new ArrayList<LogAppender>();
		list.add(new CrashLogAppender("crashlog"));	
		return list;
	}
}
