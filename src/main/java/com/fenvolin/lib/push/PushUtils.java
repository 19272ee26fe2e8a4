/*
 * Static helpers for the push package: posting work to the main thread through one shared Handler,
 * finding the current process name to decide whether this is the main process, and checking
 * network availability. The process and network checks answer true when their lookups throw.
 */
package com.fenvolin.lib.push;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.log.Logger2;

import java.util.List;

class PushUtils {
    private static final Logger2 LOG = LoggerFactory.getLogger("kdpush");
    /**
     * Built on the main Looper when the class loads, so posted tasks run on the UI thread whatever
     * thread posts them.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * post异步任务到主线程
     */
    public static void post(Runnable action) {
        postDelayed(action, 0);
    }

    public static void postDelayed(Runnable task, long delay) {
        mainHandler.postDelayed(task, delay);
    }

    /**
     * Main means the process name equals the package name, so a process named pkg:push is not
     * main. A blank name from getCurrentProcessName gives false; only an exception gives true.
     */
    public static boolean isMainProcess(Context context) {
        try {
            String processName = getCurrentProcessName(context);
            return processName.equals(context.getPackageName());
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * Finds this pid among the running app processes. Returns an empty string when the service or
     * list is missing, when a null entry is reached, or when no entry matches.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        if(mActivityManager == null) {
            return "";
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppList = mActivityManager.getRunningAppProcesses();
        if (runningAppList == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppList) {
            if (appProcess == null) {
                return "";
            }

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return "";
    }

    /**
     * Returns true for a null context or when the check throws, and false only when there is no
     * active network or it is neither available nor connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean hasConnect = true;
        if(context == null) {
            return hasConnect;
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || (!info.isAvailable() && !info.isConnected())) {
                hasConnect = false;
            }
        } catch (Exception e) {
        }
        return hasConnect;
    }
}
