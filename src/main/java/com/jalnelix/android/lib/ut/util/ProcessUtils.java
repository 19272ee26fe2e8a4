/*
 * Tells whether the calling process is the app's main process: one running process must have this
 * pid and a name equal to the package name. A process named after the package plus a ':' suffix
 * therefore gives false. Any exception, including one from a null process list, is logged and also
 * gives false.
 */
package com.jalnelix.android.lib.ut.util;

import android.app.ActivityManager;
import android.content.Context;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.WDUT;

import java.util.List;

public class ProcessUtils
{
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static boolean isMainProcess(Context context)
    {
        try
        {
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();

            String mainProcessName = context.getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                if ((info.pid == myPid) && (mainProcessName.equals(info.processName))) {
                    return true;
                }
            }
        } catch (Exception e) {
            WDUT.log.error(e.getMessage(), e);
        }
        return false;
    }
}
