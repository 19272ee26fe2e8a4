/*
 * UI and device helpers: the main-looper Handler lets post, postDelayed, showToast and
 * showKeyboardDelayed run work on the UI thread from any caller. Other methods query
 * ActivityManager, PackageManager, Wi-Fi and connectivity services and return false, 0 or "" when
 * a lookup fails, rather than throwing.
 */
package com.braravik.brand5.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.InputStream;
import java.util.List;

public class UiUtil {
    /**
     * Bound to the main looper, so every runnable posted through this class runs on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * 判断应用退到了后台，即检测应用是否为前台       需要权限   android.permission.GET_TASKS
     */
    public static boolean isTopActivityOfApp(Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList;
        try {
            // Reads only the frontmost task. A throwing call or an empty list gives false.
            taskList = am.getRunningTasks(1);
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }
        if (taskList != null && taskList.size() != 0) {
            ComponentName topActicityComponentName = taskList.get(0).topActivity;
            String packageName = topActicityComponentName.getPackageName();
            return !TextUtils.isEmpty(packageName) && packageName.equals(mContext.getPackageName());
        }
        return false;
    }

    /**
     * Reads local asset string
     */
    public static String readAssetString(Context context, String localFilePath) {
        // Returns "" when opening or reading the asset fails; the stream is closed in finally
        // either way.
        String configJson = "";
        InputStream is = null;
        try {
            is = context.getAssets().open(localFilePath);
            configJson = StorageUtils.readString(is);
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return configJson;
    }


    /**
     * Get ActionBar's height in pixels
     */
    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        // Returns 0 when the theme does not define actionBarSize; otherwise the dimension
        // converted to pixels for the current display metrics.
        if (context.getTheme().resolveAttribute(
                android.R.attr.actionBarSize, tv, true)) {
            DisplayMetrics metrics = context.getResources()
                    .getDisplayMetrics();
            actionBarHeight = TypedValue.complexToDimensionPixelSize(
                    tv.data, metrics);
        }
        return actionBarHeight;
    }

    /**
     * Show keyboard delayed
     *
     * @param context Context
     * @param view    The view to open soft input
     */
    public static void showKeyboardDelayed(final Context context, final View view) {
        // Waits 400 ms on the main thread before focusing the view and requesting the soft
        // keyboard.
        UiUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();
                    imm.showSoftInput(view, 0);
                }
            }
        }, 400L);
    }

    /**
     * 隐藏输入框
     */
    public static void hideKeyboard(final Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing unless a focused view with a window token exists, since the keyboard is
        // hidden by that token.
        if (inputMethodManager != null && activity != null
                && activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity
                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Check if current process is main process
     */
    public static boolean isMainProcess(Context context) {
        boolean result = false;
        try {
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = mActivityManager
                    .getRunningAppProcesses();
            // The main process is the one whose name equals the package name. A null process list
            // or any other failure is caught and gives false.
            String mainProcessName = context.getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo proInfo : list) {
                if (proInfo.pid == myPid && mainProcessName.equals(proInfo.processName)) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Open system browser
     */
    public static void openBrowser(Context context, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(url));
        // If no installed app handles the URL, nothing is started and the call returns silently.
        if (isIntentResolvable(context, i)) {
            context.startActivity(i);
        }
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        // True when at least one activity matches the intent.
        return activities.size() > 0;
    }

    public static void postDelayed(Runnable runnable, long deplayMillis) {
        mainHandler.postDelayed(runnable, deplayMillis);
    }

    public static void post(Runnable runnable) {
        // Same as postDelayed with a 0 ms delay: the runnable still runs later on the main thread,
        // never inline.
        postDelayed(runnable, 0);
    }

    /**
     * 获得App内的用于发送消息的LocalBroadcastManager
     */
    public static LocalBroadcastManager getLocalBroadcastManager(Context context) {
        return LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static void showToast(final Context context, final String text) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };

        // Posting to the main Handler lets callers on background threads show a toast.
        UiUtil.post(runnable);
    }

    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String mac = wifiInfo.getMacAddress();
        // A null MAC address is returned as "".
        if (mac == null) {
            mac = "";
        }
        return mac;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when the service exists and reports an active network.
        return mgr != null && mgr.getActiveNetworkInfo() != null;
    }
}
