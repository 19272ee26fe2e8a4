package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Tencent Bugly's CrashReport (the closed crash-report SDK, served by no registry). It
 * sends nothing: its set-up and user are written to the log under the tag "Bugly".
 */
public class CrashReport {

    private static final String TAG = "Bugly";

    /**
     * Only logs the app id and channel in this stub, ignoring debug and the crash callback; real
     * Bugly installs crash handlers and uploads crash reports.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        Log.i(TAG, "init " + appId + " channel " + (strategy == null ? null : strategy.appChannel));
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "user " + userId);
    }

    public static class UserStrategy {
        private String appChannel;
        private CrashHandleCallback callback;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String channel) {
            this.appChannel = channel;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Asked for extra data to keep with a crash; the default adds none.
     */
    public static class CrashHandleCallback {
        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                   String errorMessage, String errorStack) {
            return null;
        }
    }
}
