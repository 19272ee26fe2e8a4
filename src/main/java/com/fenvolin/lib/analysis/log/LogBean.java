/*
 * Serializable record of one log call: when and on which thread it ran, its level, tag and text,
 * and the caller location gathered in a ThrowableBean.
 */
package com.fenvolin.lib.analysis.log;

import com.fenvolin.lib.log.LogLevel;

import java.io.Serializable;

/**
 * desc:Log实体类
 * 
 */
public class LogBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * log日志时间戳
	 */
	public long timeStamp;
	
	/**
	 * log日志所在线程名字
	 */
	public String threadName;
	
	/**
	 * log日志的等级
	 */
	public LogLevel level;
	
	/**
	 * log打印产生的地方的类名
	 */
	public String className;
	
	/**
	 * log打印产生的地方的信息
	 */
	public ThrowableBean throwableInfo;
	
	/**
	 * log日志的TAG
	 */
	public String tag;
	
	/**
	 * log打印的message
	 */
	public String message;
}
