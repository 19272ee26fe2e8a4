/*
 * Helpers for main-thread posting, clipboard copy and thread-pool sizing. The single Handler is
 * bound to the main looper at class load, so post and postDelayed may be called from any thread
 * and always run the task on the UI thread.
 */
package com.fenvolin.lib.device;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.android.internal.util.Predicate;

public class UiUtils {
    
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    public static void post(Runnable task) {
        postDelayed(task, 0);
    }
    
    public static void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }
    
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static boolean copyToClipboard(Context context, String text) {
        try {
            // Newer platforms use the content ClipboardManager with the package name as the clip
            // label, while older ones fall back to the text-only manager. Any failure returns
            // false.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setPrimaryClip(ClipData.newPlainText(context.getPackageName(), text));
            } else {
                android.text.ClipboardManager cm = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(text);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    public static int getDefaultThreadCount() {
        return getThreadCount(8);
    }
    
    public static int getThreadCount(int max) {
        // The count is twice the core count plus one, capped at max. For example, 4 cores give 9,
        // which the default cap reduces to 8, and 2 cores give 5.
        int threadCount = 2 * (Runtime.getRuntime().availableProcessors()) + 1;
        if (threadCount > max) {
            threadCount = max;
        }
        return threadCount;
    }
    
    public static final int threadCount = getDefaultThreadCount();
}
