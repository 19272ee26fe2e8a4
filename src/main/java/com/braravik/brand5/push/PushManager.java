/*
 * Keeps the last push message of the older receiver, in memory and in preferences, and posts it as
 * a notification. save() stores the raw text and parses it with parseTarget. When JumpHandler
 * accepts the target, save() builds a notification whose click and delete broadcasts carry that
 * target. The "push_state" preference marks whether a posted message waits; record, save and
 * clearPending write it. One instance serves the app through getInstance.
 */
package com.braravik.brand5.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.braravik.brand5.PushMsgReceiver;
import com.braravik.brand5.R;
import com.braravik.brand5.jump.JumpHandler;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.jump.JumpTarget;
import com.braravik.brand5.util.PrefUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The older push receiver's messages (the Getui payload: {"title","description","t","id",
 * "param1".."param6"}, t the compat jump code): save() keeps the last one and posts its
 * notification, whose click and delete reach PushMsgReceiver (actions ACTION_CLICK / ACTION_DELETE,
 * extra "PushData" the JumpTarget). state: 1 while a posted message waits, 0 once it was opened or
 * dropped.
 */
public class PushManager {

	public static final String ACTION_CLICK = "com.braravik.brand5.action.PUSH_NOTIFICATION_ONCLICK";
	public static final String ACTION_DELETE = "com.braravik.brand5.action.PUSH_NOTIFICATION_DELETE";
	/**
	 * Every post uses this one id, so a newer message replaces the notification of the one before.
	 */
	static final int NOTIFICATION_ID = 0x2201;

	private static PushManager instance;

	private Context context;
	private String payload;
	private String message;

	private PushManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushManager getInstance(Context context) {
		if (instance == null) {
			instance = new PushManager(context);
		}
		// Refreshed on every call. Taking the application context keeps an Activity passed here
		// from being held by the singleton.
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** The jump a payload names (title and description too), or null when it is no such JSON. */
	public static JumpTarget parseTarget(String payload) {
		if (TextUtils.isEmpty(payload)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(payload);
			JumpTarget target = new JumpTarget();
			target.from = JumpInfo.JUMP_FROM_PUSH;
			// Without "t" the action is -1, and optInt also gives -1 when "t" can't be read as a
			// number.
			target.action = json.has("t") ? json.optInt("t", -1) : -1;
			target.id = json.optString("id");
			target.title = json.optString("title");
			target.params = new ArrayList<String>();
			// params always holds six entries, param1 first; optString turns a missing key into
			// "".
			for (int i = 1; i <= 6; i++) {
				target.params.add(json.optString("param" + i));
			}
			return target;
		} catch (Exception e) {
			return null;
		}
	}

	/** Forgets the message being handled. */
	public void reset() {
		// Only payload is cleared; message and the stored copy that reload() reads remain.
		payload = null;
	}

	/** Records a received message: its state and the count of messages received. */
	public void record(int state, int received) {
		PrefUtils.putLong("last_push_recieve_time", System.currentTimeMillis());
		// The count grows by received, not by one: a count of 4 and received 2 store 6.
		PrefUtils.putInt("push_received_count", PrefUtils.getInt("push_received_count", 0) + received);
		setState(state);
	}

	/** Keeps the message and posts its notification (when it names a jump the app can run). */
	public void save(String data) {
		// The text is kept and persisted before any check, so even a message that posts nothing
		// becomes the last one kept.
		payload = data;
		message = data;
		PrefUtils.putString("push_last_message", data);
		JumpTarget target = parseTarget(data);
		// A message JumpHandler can't run stops here, with no notification and push_state left
		// unchanged.
		if (!JumpHandler.canJump(target)) {
			return;
		}
		String description = "";
		try {
			// The description is read separately because parseTarget doesn't keep it. A missing
			// one leaves "" as both text and ticker.
			description = new JSONObject(data).optString("description");
		} catch (Exception e) {
			// parseTarget read it already
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.bj_app_icon)
				.setContentTitle(target.title)
				.setContentText(description)
				.setTicker(description)
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(broadcast(ACTION_CLICK, target))
				.setDeleteIntent(broadcast(ACTION_DELETE, target));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(NOTIFICATION_ID, builder.build());
		// State 1 is written only after the notification has been posted.
		setState(1);
	}

	private PendingIntent broadcast(String action, JumpTarget target) {
		Intent intent = new Intent(action);
		intent.setClass(context, PushMsgReceiver.class);
		intent.putExtra("PushData", target);
		// Each action gets its own request code, its hashCode. FLAG_UPDATE_CURRENT puts the newest
		// target into an earlier PendingIntent of that action, so click and delete carry the
		// message posted last. FLAG_IMMUTABLE keeps whoever fires the intent from filling in other
		// extras.
		return PendingIntent.getBroadcast(context, action.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** The message being handled (the last one saved). */
	public String getPayload() {
		return payload;
	}

	public void setState(int state) {
		PrefUtils.putInt("push_state", state);
	}

	/** The posted message was dropped: nothing waits any more. */
	public void clearPending() {
		setState(0);
	}

	/** Reads the last message kept, for getMessage. */
	public void reload() {
		// Reads from preferences, so after a restart getMessage returns what save() stored
		// earlier. Until reload or save runs, message is null.
		message = PrefUtils.getString("push_last_message");
	}

	public String getMessage() {
		return message;
	}
}
