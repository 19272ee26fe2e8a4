package com.fenvolin.lib.log;

import android.util.Log;

import com.android.internal.util.Predicate;

/**
 * 日志打印类
 * */
public class LogPrinter {
	// 设置TAG,一般为app package名的最后的一个字段
	private final static String tag = LogConfig.getAppName();

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
		
	/**
	 * The tag is fixed when this class loads; if LogConfig has no context at that moment, it stays
	 * "fenvolin".
	 */
	public static void debug(String msg){
		Log.d(tag, msg);
	}

	public static void error(String msg){
		Log.e(tag, msg);
	}
	
	public static void error(String msg,Throwable e){
		Log.e(tag, msg,e);
	}
	
}
