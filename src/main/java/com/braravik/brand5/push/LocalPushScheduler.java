/*
 * Schedules and cancels local notifications through AlarmManager. scheduleLocalPush packs a
 * JumpInfo into a broadcast to LocalNotificationReceiver and sets a one-shot or repeating alarm.
 * cancelLocalPush rebuilds a matching intent to remove that alarm. The push id is used as the
 * intent's MIME type, which keeps alarms for different ids apart even though every PendingIntent
 * shares request code 0.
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
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.TimeUtils;
import com.braravik.brand5.utils.ValueParser;
import com.fenvolin.lib.log.Logger2;

public class LocalPushScheduler {
	public static final Logger2 logger = LogHolder.getLogger();

	// 从不执行，仅保留对 Predicate 的类引用
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public static boolean scheduleLocalPush(Context context, JumpInfo info) {
		boolean success = false;
		final String id = info.id;
		// Both id and url must be non-empty; otherwise nothing is scheduled and false is returned.
		if (TextUtils.isEmpty(id)) {
			logger.error("push id is required!");
		} else if (TextUtils.isEmpty(info.url)) {
			logger.error("url is required for the notification");
		} else {
			Intent intent = new Intent(context, LocalNotificationReceiver.class);
			intent.putExtra("push_data", info);
			intent.putExtra("push_data_string", info.toJson().toString());
			intent.setAction("com.braravik.brand5.action.LOCAL_PUSH");
			// Intent matching compares action, type and component but not extras, so the id set as
			// type is what tells alarms apart.
			intent.setType(id);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			final int scene;
			if (!TextUtils.isEmpty(info.scene)) {
				scene = ValueParser.toInt(info.scene);
			} else {
				// scene has to be set!
				logger.warn("scene is required! use default scene 0");
				scene = 0;
			}
			String sceneName = "None";
			long intervalMillis = 0;
			// Scenes 1 to 4 pick hourly, daily, 7-day or 30-day repeats. Scene 0 and any other
			// value leave intervalMillis at 0, which gives a single alarm.
			switch (scene) {
			case 0:
				break;
			case 1:
				sceneName = "Hour";
				intervalMillis = AlarmManager.INTERVAL_HOUR;
				break;
			case 2:
				sceneName = "Day";
				intervalMillis = AlarmManager.INTERVAL_DAY;
				break;
			case 3:
				sceneName = "Week";
				intervalMillis = AlarmManager.INTERVAL_DAY * 7;
				break;
			case 4:
				sceneName = "Month";
				intervalMillis = AlarmManager.INTERVAL_DAY * 30;
				break;
			default:
				break;
			}
			success = true;
			// info.fire is in seconds, so fire=60 becomes 60000 ms; a value of 0 or below fires at
			// the current time.
			long fire = System.currentTimeMillis();
			if (info.fire > 0) {
				fire = info.fire * 1000L;
			}
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			if (intervalMillis > 0) {
				// RTC alarms use wall-clock time and do not wake the device; a sleeping device
				// delivers them when it next wakes.
				alarmManager.setRepeating(AlarmManager.RTC, fire,
						intervalMillis, pendingIntent);
			} else {
				alarmManager.set(AlarmManager.RTC, fire, pendingIntent);
			}
			StringBuilder logInfo = new StringBuilder(64);
			logInfo.append("alarm set, ").append("id=").append(id).append(",")
					.append("intervalMillis=").append(sceneName).append(",")
					.append("fire=").append(TimeUtils.formatDefault(fire));
			logger.info(logInfo.toString());
		}

		return success;
	}

	public static void cancelLocalPush(Context context, String id) {
		Intent intent = new Intent(context, LocalNotificationReceiver.class);
		intent.setAction("com.braravik.brand5.action.LOCAL_PUSH");
		// These must match the action and type used in scheduleLocalPush, or the cancel finds no
		// alarm for this id.
		intent.setType(id);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		logger.debug("alarm canceled, id=" + id);
	}
}
