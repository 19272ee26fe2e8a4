/*
 * Schedules local notifications through AlarmManager and tracks them in two semicolon-separated
 * lists kept in StorageUtils. "notification_alarm_list" holds every id that has been registered,
 * and "notification_running_alarm_list" holds ids whose alarms are live. Ids are expected in the
 * buildAlarmId form prefix:time:uniqueId, because isAlarmScheduled matches on the third segment
 * and registerRunningAlarm compares the second. scheduleLocalPush records the id in both lists
 * before it arms the alarm, and cancelAlarm and removeAlarm undo those steps. Every alarm uses
 * request code 0, the same action and the same receiver, so the intent type, which holds the id,
 * is the only thing that tells their PendingIntents apart.
 */
package com.braravik.brand5.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.receiver.LocalNotificationReceiver;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.utils.ValueParser;
import com.braravik.brand5.utils.TimeUtils;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Local push scheduler
 */
public class LocalPushScheduler2 {

    public static final Logger2 logger = LogHolder.getLogger();

    static {
        // never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Returns false only when the id or url is missing. Once both are present it returns true,
     * even when registerAlarmId refuses the id and no alarm is set.
     */
    public static boolean scheduleLocalPush(Context context, JumpInfo jumpInfo) {
        String id = jumpInfo.id;
        if (TextUtils.isEmpty(id)) {
            logger.error("push id is required!");
            return false;
        } else if (TextUtils.isEmpty(jumpInfo.url)) {
            logger.error("url is required for the notification");
            return false;
        }

        Intent intent = new Intent(context, LocalNotificationReceiver.class);
        // Both the parcelable and a JSON copy are attached, so the receiver can fall back to the
        // string if unparcelling fails.
        intent.putExtra("push_data", jumpInfo);
        intent.putExtra("push_data_string", jumpInfo.toJson().toString());
        intent.setAction("com.braravik.brand5.action.LOCAL_PUSH");
        // The type carries the id, so intents for different pushes don't match each other.
        // cancelAlarm rebuilds the same action, component and type to find this alarm.
        intent.setType(id);

        String canonicalInterval;
        long intervalMillis = 0;
        int scene = 0;
        if (!TextUtils.isEmpty(jumpInfo.scene)) {
            scene = ValueParser.parseInt(jumpInfo.scene);
        } else {
            logger.warn("scene is required! use default scene 0");
        }
        // The scene picks the repeat period: scene 1 gives 1000*60*60 = 3,600,000 ms. Any other
        // value, including the default 0, keeps intervalMillis at 0 and sets a one-shot alarm.
        switch (scene) {
            case 1: // hour
                intervalMillis = 1000L * 60 * 60;
                canonicalInterval = "Hour";
                break;

            case 2: // day
                intervalMillis = AlarmManager.INTERVAL_DAY;
                canonicalInterval = "Day";
                break;

            case 3: // week
                intervalMillis = AlarmManager.INTERVAL_DAY * 7;
                canonicalInterval = "Week";
                break;

            case 4: // month
                // A month is taken as a fixed 30 days, not a calendar month.
                intervalMillis = AlarmManager.INTERVAL_DAY * 30;
                canonicalInterval = "Month";
                break;

            default:
                canonicalInterval = "None";
                break;
        }

        // With no fire time the alarm is due at once. jumpInfo.fire is in seconds, so fire=90
        // becomes 90,000 ms since the epoch.
        long fire = System.currentTimeMillis();
        if (jumpInfo.fire > 0) {
            fire = 1000L * jumpInfo.fire;
        }

        // Registration comes first because it may drop the push when the id is already known or
        // when another running alarm holds the same second.
        boolean registered = registerAlarmId(context, id);
        if (registered) {
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same action and
            // type, so the new extras take effect.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (intervalMillis > 0) {
                // RTC_WAKEUP uses wall-clock time and wakes the device. A fire time already in the
                // past makes the alarm go off right away.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, fire, intervalMillis, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, fire, pendingIntent);
            }

            // logging
            StringBuilder logMessage = new StringBuilder(64);
            logMessage.append("alarm set, id=").append(id).append(",")
                    .append("intervalMillis=")
                    .append(canonicalInterval).append(",")
                    .append("fire=").append(TimeUtils.formatDefault(fire));
            logger.info(logMessage.toString());
        }

        return true;
    }

    /**
     * Stops the live alarm for the id and drops it from the running list only. The id stays in
     * notification_alarm_list, so scheduleLocalPush keeps refusing it until removeAlarm is called.
     */
    static public void cancelAlarm(Context context, String id) {
        Intent intent = new Intent(context, LocalNotificationReceiver.class);
        intent.setAction("com.braravik.brand5.action.LOCAL_PUSH");
        intent.setType(id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        // The list is loaded and saved again even when the id is absent, so the stored string is
        // always rewritten.
        List<String> alarmList = loadAlarmList(context, "notification_running_alarm_list");
        if (alarmList.contains(id)) {
            alarmList.remove(id);
        }
        saveAlarmList(context, "notification_running_alarm_list", alarmList);

        logger.debug("alarm canceled, id=" + id);
    }

    /**
     * Forgets the id in both lists so that it can be scheduled again.
     */
    static public void removeAlarm(Context context, String id) {
        cancelAlarm(context, id);

        List<String> alarmList = loadAlarmList(context, "notification_alarm_list");
        if (alarmList.contains(id)) {
            alarmList.remove(id);
        }
        saveAlarmList(context, "notification_alarm_list", alarmList);
    }

    /**
     * Two ids count as the same alarm when their third ':' segment matches, whatever their prefix
     * or time. For example, "a:1:x" and "b:2:x" match.
     */
    static public boolean isAlarmScheduled(Context context, String id) {
        List<String> alarmList = loadAlarmList(context, "notification_alarm_list");
        if (ListUtils.isNotEmpty(alarmList)) {
            for (String itemId : alarmList) {
                String[] itemSegments = splitAlarmId(itemId);
                String[] idSegments = splitAlarmId(id);

                if (itemSegments.length >= 3 && idSegments.length >= 3 &&
                        itemSegments[2] != null && itemSegments[2].equals(idSegments[2])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * None of the parts may contain ':' or ';', since ':' splits the id and ';' splits the stored
     * list.
     */
    static public String buildAlarmId(String prefix, long time, String uniqueId) {
        return prefix + ":" + time + ":" + uniqueId;
    }

    static public String[] splitAlarmId(String alarmId) {
        return alarmId.split(":");
    }

    private static void saveAlarmList(Context context, String key, List<String> list) {
        StringBuilder alarmList = new StringBuilder(128);
        for (String alarm : list) {
            alarmList.append(alarm).append(";");
        }
        StorageUtils.putString(context, key, alarmList.toString());
    }

    /**
     * split drops trailing empty strings, so the ';' that saveAlarmList adds after each entry
     * produces no empty item: "a;b;" loads as [a, b].
     */
    private static List<String> loadAlarmList(Context context, String key) {
        String alarmListStr = StorageUtils.getString3(context, key);
        return TextUtils.isEmpty(alarmListStr) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(alarmListStr.split(";")));
    }

    /**
     * Returns false when the id is already known. Otherwise the id is saved to
     * notification_alarm_list before the running check, so it stays there even if
     * registerRunningAlarm rejects it.
     */
    private static boolean registerAlarmId(Context context, String id) {
        List<String> alarmList = loadAlarmList(context, "notification_alarm_list");

        if (alarmList.contains(id)) {
            return false;
        } else {
            alarmList.add(id);
            saveAlarmList(context, "notification_alarm_list", alarmList);

            return registerRunningAlarm(context, id);
        }
    }

    /**
     * Admits a new running alarm unless another one already runs in the same second. Both ids need
     * a second ':' segment, or the [1] index throws.
     */
    private static boolean registerRunningAlarm(Context context, String id) {
        List<String> alarmList = loadAlarmList(context, "notification_running_alarm_list");
        if (ListUtils.isEmpty(alarmList)) {
            alarmList.add(id);
            saveAlarmList(context, "notification_running_alarm_list", alarmList);
            return true;
        }

        Iterator<String> iterator = alarmList.iterator();
        while (iterator.hasNext()) {
            String itemId = iterator.next();
            String[] oldSegments = splitAlarmId(itemId);
            String[] newSegments = splitAlarmId(id);
            // Times are compared after integer division by 1000. Ids with times 5000 and 5999
            // collide, while 5000 and 6000 don't.
            long oldTime = ValueParser.parseLong(oldSegments[1]) / 1000;
            long newTime = ValueParser.parseLong(newSegments[1]) / 1000;
            logger.debug("oldTime=" + oldTime + ", newTime=" + newTime);
            if (oldTime == newTime) {
                // On a collision, only a new seckill-prefixed alarm may take the slot. Any other
                // new alarm is rejected, and the old one keeps running.
                boolean isSeckillAlarm = newSegments[0].equals("alarm_id_prefix_scarebuying_seckill") || newSegments[0].equals("alarm_id_prefix_theme_seckill") ||
                        newSegments[0].equals("alarm_id_prefix_nearby_jalnelix_seckill");
                if (!isSeckillAlarm) {
                    return false;
                }
                // A running nearby_jalnelix seckill alarm can be displaced only by another alarm
                // with the same prefix.
                if (oldSegments[0].equals("alarm_id_prefix_nearby_jalnelix_seckill") && !newSegments[0].equals("alarm_id_prefix_nearby_jalnelix_seckill")) {
                    return false;
                }
                // remove the running alarm with the same time
                iterator.remove();
                // The entry leaves the in-memory list first. cancelAlarm then unschedules it and
                // rewrites storage itself, and the save below overwrites that with this list,
                // which already holds the new id.
                cancelAlarm(context, itemId);

                // add new alarm
                alarmList.add(id);
                logger.debug("remove alarm " + itemId + ", add new alarm " + id);
                // update alarm list
                saveAlarmList(context, "notification_running_alarm_list", alarmList);

                return true;
            }
        }

        // add the new alarm
        alarmList.add(id);
        saveAlarmList(context, "notification_running_alarm_list", alarmList);
        return true;
    }

}
