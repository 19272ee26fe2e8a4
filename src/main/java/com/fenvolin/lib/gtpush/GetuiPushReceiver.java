/*
 * Receives broadcasts from the Getui push SDK and forwards them to PushManager3. An "action" extra
 * of 10001 carries a message payload, which is passed on as a string. Actions 10002 and 10005
 * carry a client ID, which is passed on as the new push token. Other actions, and intents without
 * extras, are ignored.
 */
package com.fenvolin.lib.gtpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.push.PushConstants;
import com.fenvolin.lib.push.PushManager3;

/**
 * 个推广播接收器
 */
public class GetuiPushReceiver extends BroadcastReceiver {
    private static final Logger2 logger = LoggerFactory.getLogger("push");

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Intents without extras have nothing to dispatch, so they return here instead of reading
        // an action from a null bundle.
        if(bundle == null){
            return;
        }
		/* 获取消息类型 */
        switch (bundle.getInt("action")) {
            // 消息数据
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // Decodes the bytes with the default charset; the trailing false argument is
                    // passed unchanged for every Getui message.
                    String data = new String(payload);
                    PushManager3.onPushReceived(context,PushConstants.PushType.GETUI, data, false);
                }
                break;
            // 客户端ID
            case 10002:
            // Both action codes fall through to the same client ID handling.
            case 10005:
                String clientId = bundle.getString("clientid");
                // A missing or empty ID is skipped, so onNewToken and the log only ever see
                // non-empty IDs.
                if (!TextUtils.isEmpty(clientId)) {
                    PushManager3.onNewToken(context,PushConstants.PushType.GETUI, clientId);
                    logger.verbose("receive push token：[" + clientId + "]");
                }
                break;
            default:
                break;
        }
    }
}
