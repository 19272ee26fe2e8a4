/*
 * Turns push payloads into either an immediate jump or a status-bar notification, and reports push
 * events. handleIncomingPush parses the JSON into a PushMessage. On the direct path it runs the
 * jump at once. Otherwise it posts a notification whose tap opens PushJumpActivity and whose
 * dismissal reaches PushDeleteReceiver. showNotification and buildNotification serve PushRouter
 * with caller-supplied intents and ids. Ids for handleIncomingPush come from the shared
 * notificationCounter, while channel registration and the enable flag go through PushManager2 and
 * StorageUtils.
 */
package com.braravik.brand5.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.account.TaskExecutor;
import com.braravik.brand5.jump.JumpExecutorFactory;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.ui.activity.PushJumpActivity;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.utils.ValueParser;
import com.fenvolin.lib.gtpush.GetuiPushService;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.mipush.XiaomiChannel;
import com.fenvolin.lib.push.PushChannel;
import com.fenvolin.lib.push.PushConstants;
import com.fenvolin.lib.push.PushEventReporter;
import com.fenvolin.lib.push.PushManager2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotifier {
    public static final Logger2 logger = LogHolder.getLogger();

    // 从不执行，仅保留对 Predicate 的类引用
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * "direct"为true表示即时显示，不保存在通知栏，为false则保存在通知栏
     */
    public static boolean handleIncomingPush(String jsonStr, boolean isDirect) {
        // This block runs only while AppUtil.activeCount is 0; setting the count to 2 stops later
        // pushes from repeating it unless other code resets the count.
        if (AppUtil.activeCount == 0) {
            AppUtil.activeCount = 2;
            StorageUtils.putLong(AppUtil.getAppContext(), "startup_timestamp", System.currentTimeMillis());
            try {
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    EventReporter.reportEventWithLabel(AppUtil.getAppContext(), "push",
                            "open", jsonObject.toString());
                }
            } catch (JSONException e) {
                logger.warn("failed to send userlog, ", e);
            }
        }

        // A null result means jsonStr was empty or not valid JSON, and the push is then rejected
        // with false.
        final PushMessage pushMessage = parsePushMessage(jsonStr);
        if (pushMessage == null) {
            logger.warn("can not handle push message, pushMessage==null");
            return false;
        }
        if (isDirect) { // 不保存在通知栏

            // 直接跳转
            JumpExecutorFactory.createExecutor(AppUtil.getAppContext(), pushMessage.jumpInfo).execute();

            try {
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    EventReporter.reportEventWithLabel(AppUtil.getAppContext(), "push",
                            "open", jsonObject.toString());
                }
            } catch (JSONException e) {
                logger.warn("failed to send userlog, ", e);
            }

        } else {
            // Each posted notification gets the next counter value, starting at 1, so it neither
            // replaces an earlier one nor shares its PendingIntents.
            int id = notificationCounter + 1;
            notificationCounter = id;
            Notification notification = new NotificationCompat.Builder(AppUtil.getAppContext())
                    .setAutoCancel(true)
                    .setContentTitle(pushMessage.title)
                    .setContentText(pushMessage.description)
                    .setTicker(pushMessage.title)
                    .setContentIntent(createActivityIntent(id, pushMessage.jumpInfo, jsonStr))
                    .setDeleteIntent(createBroadcastIntent(id, pushMessage.jumpInfo, jsonStr))
                    .setWhen(System.currentTimeMillis()).setSmallIcon(
                            R.drawable.bj_app_icon).setOnlyAlertOnce(true).build();
            // Clearing defaults after build means no default sound, vibration or lights are
            // applied.
            notification.defaults = 0;
            NotificationManager notificationManager =
                    (NotificationManager) AppUtil.getAppContext().getSystemService(
                            Context.NOTIFICATION_SERVICE);

            // The "push" tag keeps these ids separate from the untagged ids posted through
            // showNotification.
            notificationManager.notify("push", id, notification);

        }

        // The "receive" event is reported on both paths. Invalid JSON only logs here, and the
        // method then returns true.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            EventReporter.reportEventWithLabel(AppUtil.getAppContext(), "push",
                    "receive", jsonObject.toString());
        } catch (JSONException e) {
            logger.warn("failed to convert push data", e);
        }

        return true;
    }

    /**
     * Registration with PushManager2 is handed to TaskExecutor. Each message reaches
     * handleIncomingPush with the channel's flag as isDirect, and plain reportEvent calls are
     * dropped.
     */
    public static void registerPushProviders() {

        final List<PushChannel> list = new ArrayList<PushChannel>();
        list.add(new GetuiPushService());
        list.add(new XiaomiChannel());
        final PushEventReporter eventReport = new PushEventReporter() {

            @Override
            public void reportEvent(PushConstants.PushType type, String content) {
            }

            @Override
            public void reportEventWithFlag(PushConstants.PushType type,
                    String content, boolean flag) {
                handleIncomingPush(content, flag);
            }
        };
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PushManager2.getInstance(AppUtil.getAppContext()).register(list,
                        eventReport);
            }
        });
    }

    // 注销所有推送通道
    public static void startPushClient() {
        PushManager2.getInstance(AppUtil.getAppContext()).unregisterAll();
    }

    public static boolean isPushEnabled(Context context) {
        // Push is treated as enabled until false is stored under "push_enabled".
        return StorageUtils.getBoolean(context, "push_enabled",
                true);
    }

    /**
     * Returns null for an empty string or for text that is not a JSON object. Otherwise every
     * field is filled, and missing keys are read as empty strings by optString.
     */
    private static PushMessage parsePushMessage(String jsonStr) {
        PushMessage pushMessage = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                pushMessage = new PushMessage();


                JumpInfo jumpInfo = new JumpInfo();
                jumpInfo.fromType = JumpInfo.JUMP_FROM_PUSH;
                // "t" gives the jump type and "id" its target. param1 to param6 always yield six
                // extParams entries, including empty ones.
                jumpInfo.type = ValueParser.toInt(jsonObject.optString("t"));
                jumpInfo.id = jsonObject.optString("id");
                jumpInfo.extParams = new ArrayList<String>();
                jumpInfo.extParams.add(jsonObject.optString("param1"));
                jumpInfo.extParams.add(jsonObject.optString("param2"));
                jumpInfo.extParams.add(jsonObject.optString("param3"));
                jumpInfo.extParams.add(jsonObject.optString("param4"));
                jumpInfo.extParams.add(jsonObject.optString("param5"));
                jumpInfo.extParams.add(jsonObject.optString("param6"));

                // If toCompatJumpInfo gives null, "fr" is skipped and jumpInfo stays null while
                // title and description are still set.
                pushMessage.jumpInfo = JumpExecutorFactory.toCompatJumpInfo(jumpInfo);
                if (pushMessage.jumpInfo != null) {
                    pushMessage.jumpInfo.fr = jsonObject.optString("fr");
                }

                pushMessage.title = jsonObject.optString("title");
                pushMessage.description = jsonObject.optString("description");
                logger.debug("parse json, data=" + pushMessage.jumpInfo);
            } catch (JSONException e) {
                logger.error(Log.getStackTraceString(e));
            }

        }
        return pushMessage;
    }

    private static PendingIntent createBroadcastIntent(int id, JumpInfo jumpInfo, String jsonStr) {
        Intent intent = new Intent();
        // Naming the component directly sends this broadcast only to PushDeleteReceiver, which
        // reads the raw JSON from "push_raw_data".
        intent.setClassName(AppUtil.getAppContext().getPackageName(),
                PushDeleteReceiver.class.getName());
        intent.putExtra("push_data", jumpInfo);
        intent.putExtra("push_raw_data", jsonStr);
        PendingIntent sender =
                PendingIntent.getBroadcast(AppUtil.getAppContext(),
                        id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return sender;
    }

    private static PendingIntent createActivityIntent(int id, JumpInfo jumpInfo, String jsonStr) {
        Intent intent = new Intent(AppUtil.getAppContext(),
                PushJumpActivity.class);
        // PushJumpActivity receives the parsed JumpInfo and the raw JSON under the same keys as
        // the delete broadcast.
        intent.putExtra("push_data", jumpInfo);
        intent.putExtra("push_raw_data", jsonStr);
        PendingIntent sender =
                PendingIntent.getActivity(AppUtil.getAppContext(),
                        id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return sender;
    }

    /**
     * 显示通知栏
     */
    public static boolean showNotification(final Context context, final int id,
            final Intent intent, final String desc, final String title, final String ticker, final int defaults) {
        // Negative ids are rejected with false before anything is built.
        if (id < 0) {
            logger.error("can not notify push message, notificationId<0");
            return false;
        }

        Notification notification =
                buildNotification(context, id, intent, desc, title, ticker, defaults);

        if (notification == null) {
            logger.error("can not notify push message, notification==null");
            return false;
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Cancelling first means a reused id is posted again as a new notification rather than
        // updated in place.
        notificationManager.cancel(id);// 删除相同的通知
        notificationManager.notify(id, notification);
        return true;
    }

    /**
     * Shared by all handleIncomingPush calls; it starts at 0 and is incremented before use.
     */
    private static int notificationCounter = 0;

    public static Notification buildNotification(Context context, int id, Intent intent,
            String desc, String title, String ticker, int defaults) {
        // The id doubles as the request code, so each notification id keeps its own PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes that one's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // The ticker comes from desc and the content text from ticker. PushRouter passes the
        // description for both, so both show the description.
        builder.setTicker(desc)
                .setContentTitle(title)
                .setContentText(ticker)
                .setSmallIcon(R.drawable.bj_app_icon)
                .setWhen(System.currentTimeMillis())
                .setDefaults(defaults).setContentIntent(pendingIntent).setAutoCancel(true);
        // The large icon is decoded from the app icon only on API level 14 and above.
        if (Build.VERSION.SDK_INT > 13) {
            Bitmap icon = BitmapFactory.decodeResource(
                    context.getResources(),
                    R.drawable.bj_app_icon);
            builder.setLargeIcon(icon);
        }
        return builder.build();
    }
}
