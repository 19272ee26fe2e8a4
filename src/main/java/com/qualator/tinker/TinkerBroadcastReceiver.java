/*
 * Kills its own process when a broadcast reports the app as stopped and either exit flag is set;
 * in other processes it only logs. The flags are static and stay in effect process-wide until
 * reset.
 */
package com.qualator.tinker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

public class TinkerBroadcastReceiver extends BroadcastReceiver {
    private static boolean exitOnDelete = false;
    private static boolean exitOnLoad = false;

    public static void setExitOnLoad(boolean flag) {
        exitOnLoad = flag;
    }

    public static void setExitOnDelete(boolean flag) {
        exitOnDelete = flag;
    }

    private static void killProcess() {
        TinkerLog.log("killProcess");
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TinkerApkHelper.isMainProcess(context)) {
            // A missing life_status extra counts as not stopped, so nothing is killed.
            boolean isStopped = intent.getBooleanExtra("life_status", false);
            TinkerLog.log("TinkerBroadcastReceiver onReceive " + isStopped);
            if (isStopped) {
                TinkerLog.log("App Stopped");
                if (exitOnLoad) {
                    TinkerLog.log("App need exit to load new tinker");
                    // Killing its own pid ends the process, so when both flags are set the second
                    // check is never reached.
                    killProcess();
                }
                if (exitOnDelete) {
                    TinkerLog.log("App need exit to delete old tinker");
                    killProcess();
                }
            }
        } else {
            TinkerLog.log("TinkerBroadcastReceiver onReceive not main process,ignore!");
        }
    }
}
