/*
 * Tells whether the calling code runs in the app's main process, the one whose process name equals
 * the package name. Other processes of the same app carry different names.
 */
package com.fenvolin.lib.device;

import android.app.ActivityManager;
import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.Logger2;

import java.util.List;

public final class ProcessUtils {
    
    private static final Logger2 logger = AppUtils.getLogger();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    public static boolean isMainProcess(Context context) {
        try {
            final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appInfoList = am.getRunningAppProcesses();
            String packageName = context.getPackageName();
            int callerPid = android.os.Process.myPid();
            for(ActivityManager.RunningAppProcessInfo appProcess : appInfoList) {
                // The pid match picks the caller's own entry. A null process list or any other
                // failure is logged and reported as false.
                if(appProcess.pid == callerPid && packageName.equals(appProcess.processName)) {
                    return true;
                }
            }
        } catch(Exception e) {
            logger.warn("is main process error.", e);
        }
        return false;
    }
    
}
