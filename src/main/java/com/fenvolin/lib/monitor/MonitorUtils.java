/*
 * Static helpers for the monitor package: logger lookup, a network check, short stack summaries,
 * process identity and the app version name. Two of them answer true when they fail:
 * isNetworkAvailable on an exception or a null context, and isMainProcess on an exception. Because
 * of this, DefaultMonitor's network-gated reports are not blocked by those failures.
 */
package com.fenvolin.lib.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

import java.io.PrintWriter;
import java.io.StringWriter;

class MonitorUtils {
    public static Logger2 getLogger() {
        return LoggerFactory.getLogger("monitor");
    }
    /**
     * 是否有网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            // A null context counts as connected.
            if (context == null) {
                return true;
            }

            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info == null) {
                return false;
            } else if (info.isAvailable() || info.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            return true;
        }

        return false;
    }

    public static String getStackSummary(Throwable exception) {
        if(null == exception) return unknownError;

        StringWriter s = new StringWriter();
        Throwable e = exception;

        // When a cause exists, only that cause is summarised, not the outer exception; for
        // example, a RuntimeException wrapping an IOException yields the IOException's trace.
        if (exception.getCause() != null) {
            e = exception.getCause();
        }
        PrintWriter p = null;
        try {
            p = new PrintWriter(s);
            e.printStackTrace(p);
            p.flush();
        }
        finally {
            if(null != p)
                p.close();
        }

        StringBuffer sb = new StringBuffer();
        String[] stackArr = s.toString().split("\n");
        if (stackArr == null) {
            return e.getMessage();
        }

        // Keeps at most the first two lines, normally the exception line and its top frame, each
        // followed by a space.
        for (int i = 0; i < Math.min(2, stackArr.length); i++) {
            sb.append(stackArr[i] + " ");
        }

        return sb.toString();
    }

    private static String unknownError = "unknown";

    public static boolean isMainProcess(Context context){
        try{
            // A null process name throws here, and the catch turns that into true.
            return getProcessName(context).equals(context.getPackageName());
        }catch (Exception e){}
        return true;
    }

    /**
     * 获取进程名，如果没有则返回null
     */
    public static String getProcessName(Context context) {

        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Returns the processName of the entry whose pid matches; a null entry ends the search
        // with "", and no match gives null.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (null == appProcess) {
                return "";
            }
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }


    public static final String getAppVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        String appVersion;
        try {
            appVersion = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            // Missing package info yields the literal "unknown" rather than null.
            appVersion = "unknown";
        }
        return appVersion;
    }

}
