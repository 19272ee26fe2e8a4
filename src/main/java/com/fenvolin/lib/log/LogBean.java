/*
 * Holds one log entry that Logger2 fills and passes to appenders, either directly or queued
 * through LogWorker.
 */
package com.fenvolin.lib.log;

import com.android.internal.util.Predicate;

import java.io.Serializable;

/**
 * 日志实体类用于存储单条日志的相关信息
 * */
public class LogBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 类名,即最终调用记录的类名
	 * */
	public String className;
	public LogLevel level;
	/**
	 * logger名称
	 * */
	public String tag;
	/**
	 * 日志文本
	 * */
	public String message;
	/**
	 * 线程名称
	 * */
	public String threadName;
	/**
	 * 异常信息
	 * */
	public ThrowableBean throwableInfo;	
	/**
	 * 日志时间戳
	 * */
	public long timeStamp;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	/**
	 * True only with a throwable whose stack has more than three frames, so four frames count but
	 * three do not.
	 */
	public boolean isCrashed(){
		return (throwableInfo != null && throwableInfo.throwable != null && throwableInfo.throwable.getStackTrace().length > 3);
	}
	
	
}
