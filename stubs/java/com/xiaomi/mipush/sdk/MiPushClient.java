package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the MiPush SDK's client (the closed SDK, served by no registry). There is no Xiaomi
 * service here: registerPush gives the install a registration id (made once, kept in the preferences
 * file "mipush_sdk" with the subscribed topics) and each command answers the app as the SDK does,
 * with a command result broadcast to its receiver (see {@link PushMessageReceiver}).
 */
public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Logger.log("register push failed: no app id or key");
            answer(context, "register", 70000001L, "");
            return;
        }
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            // Made locally in this stub and kept until unregisterPush; real MiPush gets the
            // registration id from Xiaomi's servers and delivers it later.
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId", regId).commit();
        }
        Logger.log("register push " + appId);
        answer(context, "register", 0L, regId);
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("regId").remove("topics").commit();
        Logger.log("unregister push");
    }

    public static void subscribe(Context context, String topic, String category) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        boolean registered = prefs(context).contains("regId");
        if (registered) {
            List<String> topics = getAllTopic(context);
            if (!topics.contains(topic)) {
                topics.add(topic);
                saveTopics(context, topics);
            }
        }
        answer(context, "subscribe-topic", registered ? 0L : 70000002L, topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        boolean registered = prefs(context).contains("regId");
        if (registered) {
            List<String> topics = getAllTopic(context);
            topics.remove(topic);
            saveTopics(context, topics);
        }
        answer(context, "unsubscibe-topic", registered ? 0L : 70000002L, topic);
    }

    public static List<String> getAllTopic(Context context) {
        String topics = prefs(context).getString("topics", "");
        return TextUtils.isEmpty(topics) ? new ArrayList<String>()
                : new ArrayList<String>(Arrays.asList(topics.split(",")));
    }

    /** True where the Xiaomi push service (package com.xiaomi.xmsf) is installed. */
    public static boolean shouldUseMIUIPush(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.xiaomi.xmsf", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void saveTopics(Context context, List<String> topics) {
        prefs(context).edit().putString("topics", TextUtils.join(",", topics)).commit();
    }

    /**
     * In this stub every answer is broadcast at once, with no server round trip as in real MiPush.
     */
    private static void answer(Context context, String command, long resultCode, String argument) {
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .setPackage(context.getPackageName())
                .putExtra("command", command)
                .putExtra("arguments", new String[] {argument})
                .putExtra("result_code", resultCode));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("mipush_sdk", Context.MODE_PRIVATE);
    }
}
