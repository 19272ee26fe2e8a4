/*
 * Holds the static switch that gates all Logger2 output, which stays off until setEnabled(true) is
 * called, and derives the short app name used as the default tag.
 */
package com.fenvolin.lib.analysis.log;

import android.content.Context;

/**
 * desc:打印配置文件
 * 
 */
public class LogConfig {
	
	/**是否打印*/
	private static boolean enabled = false;

	/**上下文*/
	private static Context context;
	
    /**
     * 设置是否打印
     * @param enabled true：打印 false：则不打印
     */
	public static void setEnabled(boolean enabled) {
		LogConfig.enabled = enabled;
	}

    /**
     * 当前是否允许打印
     * @return boolean
     */
	public static boolean isEnabled() {
		return enabled;
	}

    /**
     * 获得apk名
     * @return String
     */
	public static String getAppName() {
		String appName = "";
		// Without a context the fixed fallback name is returned.
		if (null == context) {
			appName = "fenvolin";
		} else {
			int pos;
			String packageName = context.getPackageName();
			pos = packageName.lastIndexOf(".");
			// Keeps the text after the last dot, so com.example.demo gives demo; with no dot
			// lastIndexOf returns -1 and the whole name is kept.
			appName = packageName.substring(pos + 1, packageName.length());
		}
		return appName;
	}
}
