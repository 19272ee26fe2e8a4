/*
 * Tagged logger that, while LogConfig is enabled, finds the stack frame of the code that logged,
 * wraps it with the message into a LogBean and prints it to Android's log at the matching level.
 * Instances are normally obtained from LoggerFactory, which keeps one per tag. An Exception raised
 * while building or printing the entry is caught and reported through InternalLog, so it does not
 * reach the caller.
 */
package com.fenvolin.lib.analysis.log;

import com.fenvolin.lib.log.LogLevel;

import android.text.TextUtils;

/**
 * 
 * KLog输出实例类
 * 
 */
public class Logger2 {
	/**
	 * Used when the bean's tag is null or empty.
	 */
	private final static String defaultTag = LogConfig.getAppName();

	public static Logger2 getLogger(String tag) {
		return LoggerFactory.getLogger(tag);
	}

	private String tag;
	
	public Logger2(String tag) {
		this.tag = tag;
	}
	
	public void debug(Object message) {
		if (isEnabled()) {
			log(LogLevel.DEBUG, message);
		}
	}

	public void info(Object message) {
		if (isEnabled()) {
			log(LogLevel.INFO, message);
		}
	}

	public void error(Object message) {
		if (isEnabled()) {
			log(LogLevel.ERROR, message);
		}
	}
	
	
	public void error(Object message, Throwable tr) {
		if (isEnabled()) {
			log(LogLevel.ERROR, message,tr);
		}
	}
	
	public void verbose(Object message) {
		if (isEnabled()) {
			log(LogLevel.VERBOSE, message);
		}
	}

	public void log(LogLevel level, Object message) {
		if (isEnabled()) {
			log(level, message, null);
		}
	}

	/**
	 * 判断当前是否允许打印
	 */
	private boolean isEnabled() {
		return LogConfig.isEnabled();
	}

	private void log(LogLevel level, Object message, Throwable tr) {
		try {
			StackTraceElement callerStackTraceElement = null;
			
			if (tr == null) {
				// Frame 0 is this method, 1 is log(level, message) and 2 is the level method such
				// as debug(), so index 3 is the code that called debug(); a direct call to
				// log(level, message) yields the caller's caller instead.
				callerStackTraceElement = new Throwable().getStackTrace()[3];
			} else {
				// With a throwable, the location comes from the throwable's own stack rather than
				// from the logging call; a stack shorter than two frames raises an exception that
				// the catch below reports.
				callerStackTraceElement = tr.getStackTrace()[1];
			}
			
			// 组装异常信息
			ThrowableBean throwableInfo = new ThrowableBean(callerStackTraceElement, tr);
			
			// A null message is logged as the text null instead of failing.
			String msg = message == null ? "null" : message.toString();

			// 打印日志
			print(createBean(level, msg, throwableInfo));

		} catch (Exception ex) {
			InternalLog.error("output log error", ex);
		}
	}
	
	/**
	 * 打印日志
	 */
	private void print(LogBean log) {
		if (log == null) {
			InternalLog.error("log is null so can't output");
			return;
		}
		String tag = "";
		if (TextUtils.isEmpty(log.tag)) {
			tag = defaultTag;
		} else {
			tag = log.tag;
		}

		// Levels other than these five print nothing; a null level throws here and is caught in
		// log().
		if (log.level.equals(LogLevel.VERBOSE)) {
			android.util.Log.v(tag, log.message);
		} else if (log.level.equals(LogLevel.DEBUG)) {
			android.util.Log.d(tag, log.message);
		} else if (log.level.equals(LogLevel.INFO)) {
			android.util.Log.i(tag, log.message);
		} else if (log.level.equals(LogLevel.WARN)) {
			android.util.Log.w(tag, log.message);
		} else if (log.level.equals(LogLevel.ERROR)) {
			android.util.Log.e(tag, log.message);
		}
	}

	
	/**
	 * 创建实例
	 */
	private LogBean createBean(LogLevel level, String message, ThrowableBean throwableInfo){
		LogBean log = new LogBean();
		log.className = throwableInfo.callerClass;
		log.level = level;
		// This is the logger's own tag, so the default tag applies only when the logger was
		// created with a null or empty tag.
		log.tag = tag;
		log.message = message;
		log.threadName = Thread.currentThread().getName();
		log.throwableInfo = throwableInfo;
		log.timeStamp = System.currentTimeMillis();
		return log;
	}
}
