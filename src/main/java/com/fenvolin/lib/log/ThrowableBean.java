/*
 * Records where a log entry came from, as the class, method, file and line of one stack frame,
 * plus the throwable if one was logged; Logger2 builds one for every entry, with a null throwable
 * for plain messages.
 */
package com.fenvolin.lib.log;

import com.android.internal.util.Predicate;

import java.io.Serializable;

/**
 * 异常包装类
 * */
public class ThrowableBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 源于的类名
	 * */
	public String callerClass;
	/**
	 * 源于的方法名
	 * */
	public String callerMethod;
	/**
	 * 日志对应的代码行号
	 * */
	public int sourceLine;
	/**
	 * 日志对应的源文件名
	 * */
	public String sourceFile;
	
	/**
	 * 异常堆栈
	 * */
	public Throwable throwable;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public ThrowableBean(){
		
	}
	
	public ThrowableBean(StackTraceElement element,Throwable e){
		this.callerClass = element.getClassName();
		this.callerMethod = element.getMethodName();
		this.sourceLine = element.getLineNumber();
		this.sourceFile = element.getFileName();
		this.throwable = e;
	}
}
