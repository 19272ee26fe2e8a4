package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's PushManager (the closed SDK, served by no registry). There is no
 * Getui service here: initialize gives the install a client id (made once, kept in the preferences
 * file "getui_sdk") and hands it to the app as the SDK does, a broadcast of action
 * "com.igexin.sdk.action.&lt;PUSH_APPID meta-data&gt;" to the app's own package with the extras
 * action=10002 and clientid (a message comes from the Getui service the same way, action=10001 with
 * the payload bytes). setTag keeps the tags; stopService ends the session.
 */
public class PushManager {
    private static final String ACTION_PREFIX = "com.igexin.sdk.action.";
    private static final int GET_CLIENTID = 10002;

    private static PushManager instance;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = prefs(context);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).putBoolean("running", true).commit();
        } else {
            prefs.edit().putBoolean("running", true).commit();
        }
        Bundle extras = new Bundle();
        extras.putInt("action", GET_CLIENTID);
        extras.putString("clientid", clientId);
        context.sendBroadcast(new Intent(ACTION_PREFIX + appId(context))
                .setPackage(context.getPackageName()).putExtras(extras));
    }

    /** 0 when the tags are kept, 20001 (not started) before initialize. */
    public int setTag(Context context, Tag[] tags, String sn) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.getBoolean("running", false)) {
            return 20001;
        }
        StringBuilder names = new StringBuilder();
        for (Tag tag : tags) {
            names.append(names.length() == 0 ? "" : ",").append(tag.getName());
        }
        prefs.edit().putString("tags", names.toString()).putString("sn", sn).commit();
        return 0;
    }

    public void stopService(Context context) {
        prefs(context).edit().putBoolean("running", false).commit();
    }

    /** The app id the SDK reads from the app's manifest (meta-data PUSH_APPID). */
    static String appId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("PUSH_APPID") != null) {
                return String.valueOf(info.metaData.get("PUSH_APPID"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data
        }
        return "";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("getui_sdk", Context.MODE_PRIVATE);
    }
}
