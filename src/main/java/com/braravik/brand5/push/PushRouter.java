/*
 * Handles pushes whose JSON converts to a PushData with a non-empty "p". It either starts
 * PushRouteHandleActivity at once or posts a notification that opens it later. Along the way it
 * reports receive and display events keyed by the wt value. A false result tells PushDispatcher to
 * fall back to PushNotifier.
 */
package com.braravik.brand5.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.internal.util.Predicate;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.log.Logger2;
import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.lib.ut.bean.TrackEventBuilder;

import java.util.HashMap;

public class PushRouter {
	public static final Logger2 logger = LogHolder.getLogger();

	// 从不执行，仅保留对 Predicate 的类引用
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public static boolean routePushData(Context context, boolean isBackUp,
			JSONObject jsonObject) {
		boolean handled = false;
		try {
			// Any exception, from this conversion through to starting the activity, is caught
			// below and turned into false.
			PushData data = JSON.toJavaObject(jsonObject, PushData.class);
			if (TextUtils.isEmpty(data.getP())) {
				handled = false;
			} else {

				if (!TextUtils.isEmpty(data.getWt())) {
					reportPushUt(data.getWt(), 4002);// 推送收到UT
				}

				if (isBackUp) { // 直接启动
					if (!TextUtils.isEmpty(data.getWt())) {
						reportPushUt(data.getWt(), 4003);// 展现UT
					}
					// 即时推送
					Intent intent = buildRouteIntent(context, data);
					// The FLAG_ACTIVITY_NEW_TASK set in buildRouteIntent lets this start work from
					// a context that is not an activity.
					context.startActivity(intent);
					handled = true;
				} else {// 通知栏推送
					// Returns false when push is disabled, and in that case the display event is
					// not reported.
					handled = showPushNotification(context, data);

					if (handled && !TextUtils.isEmpty(data.getWt())) {// 展现UT
						reportPushUt(data.getWt(), 4003);
					}
				}
			}
		} catch (Exception e) {
			logger.warn("processRoute failed", e);
			handled = false;
		}
		return handled;
	}

	public static boolean showPushNotification(Context context, PushData data) {
		boolean success = false;
		if (!PushNotifier.isPushEnabled(context)) {
			logger.debug("push is disabled");
		} else {
			// The id comes from the current epoch seconds. Two pushes in the same second therefore
			// share an id, and the later one replaces the earlier through showNotification's
			// cancel and notify.
			int mNotificationId = Math.abs((int) ((System
					.currentTimeMillis() / 1000L) + Math.random()));

			// The sound and vibrate flags combine bitwise; with both set, defaults is
			// DEFAULT_SOUND|DEFAULT_VIBRATE, that is 1|2 = 3.
			int defaults = 0;
			if (data.getSound() > 0) {
				defaults = Notification.DEFAULT_SOUND;
			}
			if (data.getViberate() > 0) {
				defaults |= Notification.DEFAULT_VIBRATE;
			}

			Intent intent = buildRouteIntent(context, data);

			success = PushNotifier.showNotification(context,
					mNotificationId, intent, data.getDescription(),
					data.getTitle(), data.getDescription(), defaults);
		}
		return success;
	}

	private static Intent buildRouteIntent(Context context, PushData data) {
		Intent intent = new Intent(context, PushRouteHandleActivity.class);
		intent.putExtra(EXTRA_PUSH_DATA, data);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * WT统计。UT统计（通过WT关联）
	 */
	public static void reportPushUt(String wtValue, int eventId) {
		// Each event goes to page "Page_UT" with the wt value as its only parameter.
		TrackEventBuilder eventBuilder = new TrackEventBuilder();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wt", wtValue);// 如果上传ut，则此KEY一定有值
		eventBuilder.setPageName("Page_UT").setEventId(eventId)
				.setParams(params);
		WDUT.commitEvent(eventBuilder);
	}

	/**
	 * Shared extra key; PushRouteHandleActivity reads the PushData back under this name.
	 */
	public static final String EXTRA_PUSH_DATA = "pushData";
}
