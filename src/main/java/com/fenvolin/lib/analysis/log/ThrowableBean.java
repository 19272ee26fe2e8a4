/*
 * Serializable snapshot of where a log call came from, copied from one stack frame, together with
 * the logged throwable, if there is one.
 */
package com.fenvolin.lib.analysis.log;

import java.io.Serializable;

/**
 * desc:Log记录异常的信息
 * 
 */
public class ThrowableBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 产生log方法所在类的类名
	 */
	public String callerClass;
	
	/**
	 * 产生log的方法的方法名
	 */
	public String callerMethod;
	
	/**
	 * 产生log的代码所在文件名
	 */
	public String sourceFile;
	
	/**
	 * 产生log的代码所在代码行数
	 */
	public int sourceLine;
	
	/**
	 * 产生log的异常
	 */
	public Throwable throwable;
	
	public ThrowableBean(){}
	
	public ThrowableBean(StackTraceElement stackTraceElement, Throwable throwable) {
		this.callerClass = stackTraceElement.getClassName();
		this.callerMethod = stackTraceElement.getMethodName();
		// getLineNumber can be negative when the frame carries no line information, and
		// getFileName can return null.
		this.sourceLine = stackTraceElement.getLineNumber();
		this.sourceFile = stackTraceElement.getFileName();
		this.throwable = throwable;
	}
}
