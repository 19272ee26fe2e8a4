/*
 * Decides whether the secondary dex must be installed again by comparing the CRC of the APK's
 * classes2.dex with the one saved in shared preferences. The main process calls waitForLoadRes,
 * which starts LoadResActivity and polls isDexChanged until the other process calls saveDexDigest.
 * isMiniProcess tells the two processes apart by name. The preferences are opened multi-process,
 * so the saved digest is seen across processes.
 */
package com.braravik.brand5.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.braravik.brand5.ui.activity.LoadResActivity;

import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Before API 21 the secondary dex is installed at start. When the APK's secondary dex changed (new
 * install or update), the install runs in LoadResActivity in the ":mini" process while the main
 * process waits; it saves the new digest when done.
 */
public class DexUtils {

    private static final String PREFS = "dex_digest";
    private static final String KEY_DIGEST = "digest";
    private static final String MINI_PROCESS_SUFFIX = ":mini";
    private static final long MAX_WAIT_MILLIS = 60 * 1000L;

    public static boolean isMiniProcess(Context context) {
        String name = getProcessName(context);
        return name != null && name.endsWith(MINI_PROCESS_SUFFIX);
    }

    public static boolean isDexChanged(Context context) {
        String digest = getDexDigest(context);
        // With no digest (no classes2.dex, or the APK unreadable) nothing counts as changed.
        // Otherwise a missing or different saved value counts as a change.
        return digest != null && !digest.equals(getPrefs(context).getString(KEY_DIGEST, null));
    }

    public static void saveDexDigest(Context context) {
        // commit writes synchronously, so the waiting process can see the new digest once this
        // returns.
        getPrefs(context).edit().putString(KEY_DIGEST, getDexDigest(context)).commit();
    }

    /**
     * Opens LoadResActivity and blocks until it saved the digest (or a minute passed).
     */
    public static void waitForLoadRes(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), LoadResActivity.class.getName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long deadline = SystemClock.uptimeMillis() + MAX_WAIT_MILLIS;
        // Polls every 200 ms. After 60 seconds it returns even if the digest still differs, which
        // is about 300 polls at most.
        while (isDexChanged(context) && SystemClock.uptimeMillis() < deadline) {
            SystemClock.sleep(200);
        }
    }

    @SuppressWarnings("deprecation")
    private static SharedPreferences getPrefs(Context context) {
        // MODE_MULTI_PROCESS makes getSharedPreferences reload the file when another process has
        // written it, and the polling loop depends on that.
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
    }

    /**
     * The CRC of the APK's second dex file, or null when the APK has none.
     */
    private static String getDexDigest(Context context) {
        ZipFile apk = null;
        try {
            apk = new ZipFile(context.getApplicationInfo().sourceDir);
            ZipEntry dex = apk.getEntry("classes2.dex");
            // The entry's CRC, as hex, serves as the digest; it comes from the zip directory, so
            // the dex itself is not read.
            return dex == null ? null : Long.toHexString(dex.getCrc());
        } catch (IOException e) {
            return null;
        } finally {
            if (apk != null) {
                try {
                    apk.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Matches this process's pid. The result is null when no process matches or the
                // list is unavailable, and then isMiniProcess is false.
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }
}
