/*
 * Handles push broadcasts. Two notification actions are matched case-insensitively against
 * PushManager constants, and everything else is dispatched on the integer "action" extra. Taps and
 * deletions update PushManager and record tracking events tagged with the message key kept in
 * preferences. Payload broadcasts are recorded, and if PayloadValidator accepts the payload it
 * becomes "push_msg_key", which later click and delete events report. Client ID broadcasts trigger
 * an upload unless both the in-memory flag and the saved flag are set. Each entry point catches
 * and prints exceptions, so they do not leave onReceive.
 */
package com.braravik.brand5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.braravik.brand5.jump.JumpHandler;
import com.braravik.brand5.jump.JumpTarget;
import com.braravik.brand5.api.ClientIdUploader;
import com.braravik.brand5.push.PayloadValidator;
import com.braravik.brand5.push.PushManager;
import com.braravik.brand5.util.AppContext;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.util.EventTracker;
import com.braravik.brand5.util.PrefUtils;
import com.braravik.brand5.utils.EventLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 个推推送消息广播接收器：处理透传消息、ClientID 以及通知的点击和删除事件。
 */
public class PushMsgReceiver extends BroadcastReceiver {

	/**
	 * 通知删除事件处理函数
	 * 
	 * @param intent
	 */
	private void onNotificationDeleted(Intent intent) {
		EventLogger.logEvent("push_2");

		PushManager.getInstance(AppUtil.getAppContext()).clearPending();

		// The key is the one saved by the last payload that passed validation in onReceive.
		String msgKey = PrefUtils.getString("push_msg_key");
		new EventTracker().track("push", "delete", "" + msgKey, "", false, false);
	}

	/**
	 * 上传客户端ID到服务器
	 * 
	 * @param clientId
	 */
	private void uploadClientId(String clientId) {
		// A null or empty ID is skipped, so no upload is made without one.
		if (!TextUtils.isEmpty(clientId)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("clientID", clientId);
			new ClientIdUploader(AppUtil.getAppContext(), params).upload();
		}
	}

	/**
	 * 通知点击处理函数
	 */
	private void onNotificationClicked(Intent intent) {
		try {
			PrefUtils.putLong("last_push_click_time", System.currentTimeMillis());
			PushManager.getInstance(AppUtil.getAppContext()).setState(0);

			// The click counter lives in preferences and only grows here. From the fifth click on
			// (for example 4 becomes 5), every click rewrites push_silent to false.
			int times = PrefUtils.getInt("push_onclick_msg_continues_times");
			times++;
			PrefUtils.putInt("push_onclick_msg_continues_times", times);

			if (times >= 5) {
				PrefUtils.putBoolean("push_silent", false);
			}
			String msgKey = PrefUtils.getString("push_msg_key");
			new EventTracker().track("push", "open", "" + msgKey, "", true, true);

			EventLogger.logEvent("push_1");

			// The target arrives as a serializable extra. When it is missing or cannot be jumped
			// to, the counters and tracking above are still recorded.
			JumpTarget jumpTarget = (JumpTarget) intent.getSerializableExtra("PushData");
			if (jumpTarget != null && JumpHandler.canJump(jumpTarget)) {
				JumpHandler.jump(jumpTarget, null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			Bundle bundle = intent.getExtras();
			// Stored first, because every helper below reaches PushManager through
			// AppUtil.getAppContext().
			AppUtil.setAppContext(context.getApplicationContext());

			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)
					&& action.equalsIgnoreCase(PushManager.ACTION_DELETE)) {
				onNotificationDeleted(intent);
			} else if (!TextUtils.isEmpty(action)
					&& action.equalsIgnoreCase(PushManager.ACTION_CLICK)) {
				onNotificationClicked(intent);
			} else {

				// Neither notification action matched, so the type comes from the "action" extra.
				// Without extras, bundle is null and the exception lands in the catch below.
				Log.d("GexinSdkDemo", "onReceive() action=" + bundle.getInt("action"));

				switch (bundle.getInt("action")) {
				case 10001: // 获取透传数据

					// When push is switched off (it defaults to on), the payload is dropped before
					// any tracking.
					if (!PrefUtils.getBoolean("push_enabled", true)) {
						return; // 关闭了，丢弃
					}

					// 获取透传（payload）数据
					byte[] payload = bundle.getByteArray("payload");
					if (payload != null) {
						// Decoded with the platform default charset.
						String data = new String(payload);

						new EventTracker().track("push", "receive", "" + data, "", false, false);

						EventLogger.logEvent("push_0");

						PushManager.getInstance(AppUtil.getAppContext()).reset();
						PushManager.getInstance(AppUtil.getAppContext()).record(0, 1);
						PushManager.getInstance(AppUtil.getAppContext()).save(data);

						// 若推送管理器返回了数据，则以其为准
						String fullData = PushManager.getInstance(AppUtil.getAppContext()).getPayload();
						if (!TextUtils.isEmpty(fullData)) {
							data = fullData;
						}

						// Only a payload that passes validation replaces push_msg_key. A rejected
						// one is tracked as a failure, and the previous key stays.
						PayloadValidator validator = new PayloadValidator(data);
						if (!validator.isValid()) {
							new EventTracker().track("push", "failure", "" + data, "", false, false);

							EventLogger.logEvent("push_3");
						} else {

							PrefUtils.putString("push_msg_key", "" + data);
						}
					}
					break;

				case 10002:
					// 获取ClientID(CID)
					String cid = bundle.getString("clientid");
					// Only when the in-memory AppContext.clientReady and the saved
					// has_send_client_id flag are both true is the upload skipped.
					boolean clientReady = PrefUtils.getBoolean("has_send_client_id", false);
					if (!AppContext.clientReady || !clientReady) {
						uploadClientId(cid);
					}
					break;

				default:
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
