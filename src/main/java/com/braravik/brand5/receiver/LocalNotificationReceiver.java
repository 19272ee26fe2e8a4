/*
 * Handles the LOCAL_PUSH alarms set by LocalPushScheduler2 and turns each one into a notification.
 * It recovers the JumpInfo from the parcelable extra or, failing that, from the JSON string extra.
 * It then drops pushes that have expired or that arrive while "push_enabled" is false. Tapping the
 * notification opens PushJumpActivity with the JumpInfo parsed from the push url.
 */
package com.braravik.brand5.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.jump.JumpExecutorFactory;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.ui.activity.PushJumpActivity;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.StorageUtils;
import com.fenvolin.lib.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receive the local notification
 */
public class LocalNotificationReceiver extends BroadcastReceiver {

    public static final Logger2 logger = LogHolder.getLogger();

    static {
        // never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            logger.error("intent is null");
            return;
        }
        logger.info("accept the local push broadcast, action=" + intent.getAction());

        // Other actions are ignored, so only alarms built by LocalPushScheduler2 produce
        // notifications.
        if (!"com.braravik.brand5.action.LOCAL_PUSH".equals(intent.getAction())) {
            return;
        }

        JumpInfo jumpInfo = null;
        try {
            // Unparcelling can throw, so the failure is logged and the JSON copy is tried instead.
            jumpInfo = intent.getParcelableExtra("push_data");
        } catch (Exception e) {
            logger.warn("failed to receive the jumpInfo", e);
        }
        if (jumpInfo == null) {
            jumpInfo = parseJumpInfo(intent.getStringExtra("push_data_string"));
            if (jumpInfo == null) {
                logger.error("broadcast received, but param jumpInfo is required");
                return;
            }
        }

        // canceled expired jump
        long expire = 1000L * jumpInfo.expire;
        if (expire > 0 && expire < System.currentTimeMillis()) {
            logger.debug("the push is expired, cancel local push, expire=" + expire);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // This PendingIntent is built from the received intent, whose action, receiver and
            // type match the scheduled one, so cancel stops a repeating alarm. The id stays in the
            // scheduler's stored lists.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
            return;
        }

        // The setting defaults to true, so pushes are shown unless it has been switched off.
        if (!StorageUtils.getBoolean(context, "push_enabled", true)) {
            logger.warn("push closed, won't send notification");
            return;
        }

        JumpInfo jump = JumpExecutorFactory.parseUrl(jumpInfo.url);

        // use push jump activity
        Intent service_intent = new Intent(context, PushJumpActivity.class);
        service_intent.putExtra("push_data", jump);
        if (!TextUtils.isEmpty(jumpInfo.category)) {
            service_intent.addCategory(jumpInfo.category);
        }
        // The push id as type, together with the category, makes each push's content PendingIntent
        // distinct. With FLAG_UPDATE_CURRENT, a repeat of the same id reuses that PendingIntent
        // and refreshes its extras.
        service_intent.setType(jumpInfo.id);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, service_intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification n = new NotificationCompat.Builder(context).setAutoCancel(true).
                setContentTitle(jumpInfo.title).
                setContentText(jumpInfo.content).
                setTicker(jumpInfo.title).
                setContentIntent(contentIntent).
                setWhen(System.currentTimeMillis()).
                setSmallIcon(R.drawable.small_icon).setOnlyAlertOnce(true).build();

        // Clearing defaults leaves out the default sound, vibration and lights.
        n.defaults = 0;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int num = jumpInfo.type;
        // cancel(int) removes only an untagged notification with this number. The new one is
        // posted with the push id as tag, so pushes with different ids but the same type appear
        // side by side.
        notificationManager.cancel(num);
        notificationManager.notify(jumpInfo.id, num, n);
    }

    /**
     * Rebuilds a JumpInfo from the JSON copy and returns null for an empty string or malformed
     * JSON. A missing type becomes -1. Fields not read here, such as expire and category, keep
     * whatever new JumpInfo() gives them.
     */
    private JumpInfo parseJumpInfo(String pushData) {
        JumpInfo jumpInfo = null;
        if (!TextUtils.isEmpty(pushData)) {
            try {
                JSONObject jsonObject = new JSONObject(pushData);
                jumpInfo = new JumpInfo();
                jumpInfo.type = jsonObject.optInt("type", -1);
                jumpInfo.id = jsonObject.optString("id");
                jumpInfo.title = jsonObject.optString("title");
                jumpInfo.url = jsonObject.optString("url");
                jumpInfo.content = jsonObject.optString("content");
                jumpInfo.scene = jsonObject.optString("scene");
                jumpInfo.fromType = jsonObject.optInt("fromType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jumpInfo;
    }

}
