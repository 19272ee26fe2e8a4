/*
 * Gathers small Android helpers around the app's own package: version lookup, a shared background
 * executor, guarded activity launching, permission checks, and detection of which package is in
 * front. Foreground detection branches by API level. From SDK 21 it scans running processes by
 * name; below that it reads the top activity of the most recent task through getRunningTask and
 * getTopActivity. Failures in these lookups are logged through the shared logger and become
 * "unknown", null or false rather than being thrown.
 */
package com.fenvolin.lib.device;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppUtils {
	private static Logger2 logger = LoggerFactory.getLogger("kdutil");
	/**
	 * One cached pool is shared by every execute call; it creates threads as needed and reuses
	 * idle ones.
	 */
	private static ExecutorService executor = Executors.newCachedThreadPool();
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	/**
	 * get application's version
	 */
	public static final String getAppVersion(final Context context) {
		final PackageManager packageManager = context.getPackageManager();
	    String versionName;
		try {
			// Flags 0 requests only the basic package info, which already carries versionName.
			versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			logger.error("obtain app version error", e);
			// Used when the app's own package cannot be found, so callers still get a string.
			versionName = "unknown";
		}
		
		return versionName;
	}
	
	public static void execute(Runnable runnable) {
		executor.execute(runnable);
	}
	
	public static void startActivitySafely(Context context, Intent intent) {
    	try {
    		// The intent is started only when at least one activity resolves it; otherwise nothing
    		// happens and nothing is logged. Any exception from resolving or starting is caught
    		// and logged as a warning.
    		if (canHandleIntent(context, intent)) {
    			context.startActivity(intent);
    		}
    	} catch (Exception e) {
    		logger.warn("there is no component to process intent");
    	}
    }
	
	public static boolean canHandleIntent(Context context, Intent intent) {
    	PackageManager packageManager = context.getPackageManager();
    	List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
    	// True when the package manager returns one or more matching activities.
    	return list.size() > 0;
    }
	
    /**
     * 是否拥有权限 
     */
    public static boolean hasPermission(Context context, String permission) {
    	PackageManager packageManager = context.getPackageManager();
    	// The check is made against this app's own package name.
    	int result = packageManager.checkPermission(permission, context.getPackageName());
    	if (result == PackageManager.PERMISSION_GRANTED) {
    		return true;
    	} else {
    		return false;
    	} 
    }
    
    public static RunningTaskInfo getRunningTask(Context context) {
		if (context == null) {
			return null;
		}
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> list = null;
		try {
			// Asks for at most one task, the most recent; any exception, such as a refused call,
			// is logged and yields null.
			list = activityManager.getRunningTasks(1);
		} catch (Exception e) {
			logger.error("get running tasks error.", e);
			return null;
		}
		if (list == null || list.size() == 0) {
			return null;
		}
		return list.get(0);
	}
    
	public static ComponentName getTopActivity(Context context) {
		RunningTaskInfo info = getRunningTask(context);
		if (info == null) {
			return null;
		}
		return info.topActivity;
	}
	
	public static boolean isAppOnTop(Context context) {
		final String packageName = context.getPackageName();
		return isPackageOnTop(context, packageName);
	}
	
	public static boolean isPackageOnTop(Context context, String packageName) {
		boolean result = false;
		// SDK 21 and above use the process list; older releases compare the package of the top
		// activity.
		if (Build.VERSION.SDK_INT >= 21) {
            result = isProcessForeground(context, packageName);
		} else {
			ComponentName componentName = getTopActivity(context);
			if (componentName != null) {
				result = TextUtils.equals(componentName.getPackageName(), packageName);
			}
		}
		return result;
	}
	
	private static boolean isProcessForeground(Context context, String appProcessName) {
		boolean isOnTop = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        for (int i = 0; i < appProcessList.size(); i++) {
        	ActivityManager.RunningAppProcessInfo appProcessInfo = appProcessList.get(i);
        	// Matches only a process whose name equals the package name, and counts it as on top
        	// only when its importance is exactly 100; the first such match ends the scan.
        	if (appProcessName.equals(appProcessInfo.processName)) {
        		if (appProcessInfo.importance == 100) {
        			isOnTop = true;
        			break;
        		}
        	}
        }
        return isOnTop;
	}
	
	/**
	 * Exposes the shared "kdutil" logger to other classes in this package.
	 */
	protected static Logger2 getLogger() {
		return logger;
	}
}
