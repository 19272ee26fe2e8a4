/*
 * Application that sets the app context and clears the launched flag at startup, hands out one
 * shared LocalBroadcastManager, and shuts the app down through exitApp.
 */
package com.braravik.brand5;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.braravik.brand5.core.ImageLoader;
import com.braravik.brand5.core.ProcessHelper;
import com.braravik.brand5.util.AppState;
import com.braravik.brand5.utils.AppUtil;

public class Brand5App extends CrashApp
{
    private static LocalBroadcastManager broadcastManager;

    public static void exitApp() {
        ProcessHelper.killProcess(AppUtil.getAppContext(), 3);
        ImageLoader.release(AppUtil.getAppContext());

        Intent intent = new Intent();
        intent.setAction("com.brand5.exit_app");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // broadcastManager is read directly, so getBroadcastManager must have run first;
        // BaseActivity.onCreate calls it for each screen, and each registered screen finishes on
        // receipt.
        broadcastManager.sendBroadcast(intent);
        // Activity.finish()将在广播接收器处理
        BaseActivity.bFristStart = true;
        AppState.setLaunched(false);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        AppUtil.setAppContext(this);
        AppState.setLaunched(false);

        // load AsyncTask on the main thread
        AsyncTask.class.getName();
    }
    
    @Override
    public String getPackageName() {
        String pname = AppUtil.getCurrentProcessName(this);
        
        // Falls back to the package name when the current process name is empty.
        return TextUtils.isEmpty(pname) ? super.getPackageName() : pname;
    }

    public static LocalBroadcastManager getBroadcastManager() {
        // Created lazily from the app context on first call.
        if (broadcastManager == null) {
            broadcastManager = LocalBroadcastManager.getInstance(AppUtil.getAppContext());
        }
        return broadcastManager;
    }
}
