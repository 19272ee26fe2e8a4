package com.fenvolin.lib.log;

import android.content.Context;

import com.android.internal.util.Predicate;

/**
 * 日志全局配置
 * */
public class LogConfig {
	/**
	 * 全局Context
	 * */
	private static Context context;
	// 是否允许记录日志
	private static boolean enabled = true;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/***
	 * 设置全局Context content
	 * @param content
	 */
	public static void setContext(Context content) {
		context = content;
	}
	
	public static void setEnabled(boolean value){
		enabled = value;
	}
	
	/**
	 * 返回是否允许记录日志
	 * */
	public static boolean isEnabled(){
		return enabled;
	}
	
	/***
	 * 返回context
	 */
	public static Context getContext() {
		return context;
	}
	/***
	 * 注册appender,只有注册了某appender后才能使用
	 * @param flags 用于标识appender类型
	 */
	public static void registerAppenders(int flags) {		
		AppenderRegistry.registerFlags(flags);
	}
	
	/**
	 * LogPrinter and LogWorker read this once when they load, so setContext must run before they
	 * are first used.
	 */
	public static String getAppName(){
		String appName = "fenvolin";
		if(context == null){
		}else{
			String appPackage = context.getPackageName();
			// Uses the last segment of the package name, so "com.example.shop" gives "shop".
			// Without a context, "fenvolin" is returned.
			appName = appPackage.substring(appPackage.lastIndexOf(".") + 1, appPackage.length());
		}
		return appName;
	}
}
