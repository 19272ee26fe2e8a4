/*
 * Handles broadcasts from the push service. A delete action is reported as a "push"/"delete"
 * event. Other intents are dispatched on the integer "action" extra: one branch stores a changed
 * client id and forwards it to PushManager3, the other parses a payload into PushData, sends it
 * and reports what happened. onReceive stores the context in a field before any helper runs,
 * because reportDelete and the event reports read it. Exceptions are caught and logged so the
 * receiver does not throw back to the system.
 */
package com.braravik.brand5.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.StorageUtils;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.push.PushConstants;
import com.fenvolin.lib.push.PushManager3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：接收个推推送消息的广播监听类<br>
 */
public class GetuiPushReceiver extends BroadcastReceiver {
    private static Logger2 logger = LoggerFactory.getLogger("brand5-getui");
    /**
     * Set at the start of each onReceive call; reportDelete relies on it being assigned first.
     */
    private Context context;

    private void reportDelete(Intent intent) {
        if (intent == null) {
            return;
        }
        // Missing or empty raw data produces no event; the string is parsed and re-serialized, so
        // only valid JSON gets reported.
        String rawData = intent.getStringExtra("push_raw_data");
        try {
            if (!TextUtils.isEmpty(rawData)) {
                JSONObject data = new JSONObject(rawData);
                EventReporter.reportEventWithLabel(context, "push", "delete", data.toString());
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged at debug level, so the delete event is dropped.
            logger.debug("failed to send userlog, ", e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            this.context = context;
            // Registered globally so utilities called later can reach an application context.
            AppUtil.setAppContext(context.getApplicationContext());
            Bundle arguments = intent.getExtras();
            // Intents without extras are rejected before the action check, including delete
            // intents.
            if (arguments == null) {
                logger.error("the arguments is null!");
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                logger.error("action is null!");
                return;
            }

            // Delete intents are matched case-insensitively and bypass the action-code switch
            // entirely.
            if (action.equalsIgnoreCase(PushManager.ACTION_DELETE)) {
                reportDelete(intent);
                return;
            }

            // getInt yields 0 when the key is absent, which falls to the default branch and does
            // nothing.
            int actionCode = arguments.getInt("action");
            switch (actionCode) {
                // client id delivered by the push service
                case 10002:
                    String preId = StorageUtils.getString3(this.context, "push_client_id");
                    String clientId = arguments.getString("clientid");
                    if (TextUtils.isEmpty(clientId)) {
                        logger.error("the clientId received is empty!");
                    } else {
                        // Only a new or different id is stored and forwarded; a repeated id breaks
                        // out early, so onNewToken is not called again for the same value.
                        if (TextUtils.isEmpty(preId) || !preId.equals(clientId)) {
                            logger.debug("clientId received, updated to " + clientId);
                        } else {
                            logger.debug("clientId received, but not changed (" + clientId + ")");
                            break;
                        }
                        StorageUtils.putString(this.context, "push_client_id", clientId);
                        PushManager3.onNewToken(this.context, PushConstants.PushType.GETUI, clientId);
                    }
                    break;
                // push message payload
                case 10001:
                    // Treated as enabled when no preference has been saved yet.
                    boolean enabled = StorageUtils.getBoolean(context, "push_enabled", true);
                    if (!enabled) {
                        logger.warn("push data received, but the switcher is closed, do nothing");
                        break;
                    }
                    byte[] data = arguments.getByteArray("payload");
                    if (data != null) {
                        // Decoded with the platform default charset.
                        String pushData = new String(data);
                        PushData parsedPushData = new PushData(pushData);
                        if (parsedPushData.getNotifyInfo() == null) {
                            logger.error("parse push-data failed, notify info is null");
                            // Returning here also skips the receive report, unlike a failed send.
                            return;
                        }
                        if (parsedPushData.getNotifyInfo().content == null) {
                            logger.error("invalid push data，won't send the push!");
                            return;
                        }
                        logger.info("push data received, send the push now, data="
                                + pushData);
                        boolean success = parsedPushData.send();
                        if (!success) {
                            logger.error("failed to send push!");
                            try {
                                // A failed send is reported as "failure" and then still reaches
                                // the "receive" report below, so one payload can yield two events.
                                JSONObject pushJson = new JSONObject(pushData);
                                EventReporter.reportEventWithLabel(context, "push", "failure", pushJson.toString());
                            } catch (JSONException e) {
                                logger.debug("failed to send userlog, ", e);
                            }
                        }
                        try {
                            JSONObject pushJson = new JSONObject(pushData);
                            EventReporter.reportEventWithLabel(context, "push", "receive", pushJson.toString());
                        } catch (JSONException e) {
                            logger.debug("failed to send userlog, ", e);
                        }
                    } else {
                        logger.error("the push data pulled from getui is null!");
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception, including one from the helpers or from parsing, ends up here and is
            // logged with its stack trace instead of propagating.
            logger.error(Log.getStackTraceString(e));
        }
    }

}
