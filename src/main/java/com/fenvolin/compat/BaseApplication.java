/*
 * Application that keeps weak references to live activities in creation order, counts created and
 * started activities and broadcasts changes, with a LifecycleDispatcher registered in onCreate
 * doing the updates. The stack and listener lists are copy-on-write so they can be iterated while
 * callbacks change them. Earlier, attachBaseContext records the process name and copies the
 * package version name into AppContext.
 */
package com.fenvolin.compat;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fenvolin.AppContext;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseApplication extends CallbackApplication {

    private String processName;

    /**
     * Oldest activity first, newest last; weak references let finished activities be collected.
     */
    private List<WeakReference<Activity>> activityStack = new CopyOnWriteArrayList<WeakReference<Activity>>();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    WeakReference<Activity> currentActivity;

    final List<AppStateListener> listeners = new CopyOnWriteArrayList<AppStateListener>();

    // 记录已创建且未销毁的activity的数量
    final AtomicInteger createdCount = new AtomicInteger();

    // 记录正在运行的activity的数量
    final AtomicInteger startedCount = new AtomicInteger();

    private Context baseContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        this.baseContext = base;
        try {
            // Reflection writes the installed versionName into AppContext's static field named b;
            // any failure, such as a missing field, is only printed.
            Field f_sVersionName = AppContext.class.getDeclaredField("b");
            f_sVersionName.setAccessible(true);
            String mVersionName = this.baseContext.getPackageManager().getPackageInfo(
                    base.getPackageName(), 0).versionName;
            f_sVersionName.set(null, mVersionName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Finds this process's name by matching its pid in the running-process list; if nothing
        // matches it stays null.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
    }

    public boolean isAppBackground() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        addLifecycleCallback(new LifecycleDispatcher(this, this));
    }

    /**
     * Returns the most recently added activity, or null when the stack is empty or that reference
     * has been cleared.
     */
    public Activity getTopActivity() {
        Activity activity = null;
        int count = activityStack.size();
        if (activityStack != null && count > 0) {
            activity = activityStack.get(count - 1).get();
        }
        return activity;
    }

    void addActivity(Activity activity) {
        if (activity != null) {
            WeakReference<Activity> activityWR = new WeakReference<Activity>(activity);
            activityStack.add(activityWR);
            broadcastActivityListChange();
        }
    }

    private void broadcastActivityListChange() {
        Intent intent = new Intent();
        intent.setAction("com.qualator.ACTIVITY_LIST_CHANGE");
        intent.putExtra("activity_count", activityStack.size());
        sendBroadcast(intent);
    }

    /**
     * The extra is true once no activity is started any more and false when the first one starts.
     */
    void broadcastLifeStatus(boolean isAppBackground) {
        Intent intent = new Intent();
        intent.setAction("com.qualator.APP_LIFE_CYCLE");
        intent.putExtra("life_status", isAppBackground);
        sendBroadcast(intent);
    }

    final void removeActivity(Activity activity) {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop throws no
        // ConcurrentModificationException; matching is by identity and stops at the first hit.
        for (WeakReference<Activity> activityWR : activityStack) {
            if (activityWR == null) {
                continue;
            }
            Activity acTemp = activityWR.get();
            if (acTemp != null && activity != null && acTemp == activity) {
                activityStack.remove(activityWR);
                broadcastActivityListChange();
                break;
            }
        }
    }

    public void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
