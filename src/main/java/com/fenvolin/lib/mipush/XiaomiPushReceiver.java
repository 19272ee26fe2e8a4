/*
 * Receives MiPush SDK callbacks and forwards their results into PushManager3. A successful
 * register command hands the token to PushManager3 and subscribes the app's default topic from
 * mAppTopics, which XiaomiChannel.getTags later filters out. Topic subscribe and unsubscribe
 * results update PushManager3's failed-tag records. Messages passed to onReceiveMessage are handed
 * to PushManager3.onPushReceived.
 */
package com.fenvolin.lib.mipush;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.push.PushConstants;
import com.fenvolin.lib.push.PushManager3;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiaomiPushReceiver extends PushMessageReceiver {

    /**
     * Public so XiaomiChannel can read it; keyed by package name. Two packages share
     * "fenvolin.push", and com.fenvolin.hdpushtest has no entry, so its lookup returns null.
     */
    public static final Map<String, String> mAppTopics = new HashMap<String,String>();

    private Logger2 logger = LoggerFactory.getLogger("mipush");

    static{
        mAppTopics.put("com.fenvolin.haidai", "daigou.push");
        mAppTopics.put("com.braravik.brand5", "banjia.push");
        mAppTopics.put("com.geili.gou", "meiligou.push");
        mAppTopics.put("com.geili.fenvolin", "fenvolin.push");
        mAppTopics.put("com.fenvolin.qualator.buyer", "fenvolin.push");
        mAppTopics.put("com.fenvolin.weishop", "wd.push");
    }


    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Commands without arguments are dropped before the command name is checked, so no branch
        // runs for them.
        if (arguments == null || arguments.size() <= 0) return;
        // The first argument is used as the registration token for register and as the topic name
        // for the topic commands.
        String cmdArg1 = arguments.get(0);
        if ("register".equals(command)) {
            // An empty token skips both forwarding and the default subscription, but it is still
            // logged below.
            if(!TextUtils.isEmpty(cmdArg1)) {
                PushManager3.onNewToken(context, PushConstants.PushType.XIAOMI, cmdArg1);
                MiPushClient.subscribe(context, mAppTopics.get(context.getPackageName()), null);
            }
            logger.debug("receive new token：" + cmdArg1);
        } else if ("subscribe-topic".equals(command)) {
            // A result code of 0 means success; on failure the tag is passed to removeFailTag,
            // while a failed unsubscribe below goes to saveFailTag.
            if (miPushCommandMessage.getResultCode() == 0L) {
                logger.debug("mi-set tag success：[" + cmdArg1+"]");
            } else {
                PushManager3.removeFailTag(context, PushConstants.PushType.XIAOMI, cmdArg1);
                logger.debug("mi-set tag fail：[" + cmdArg1+"]");
            }
        } else if ("unsubscibe-topic".equals(command)){
            if (miPushCommandMessage.getResultCode() == 0L) {
                logger.debug("mi-delete tag success：[" + cmdArg1+"]");
            } else {
                PushManager3.saveFailTag(context, PushConstants.PushType.XIAOMI, cmdArg1);
                logger.debug("mi-delete tag fail：[" + cmdArg1+"]");
            }
        }
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        // Content and the SDK's notified flag are passed on unchanged.
        PushManager3.onPushReceived(context, PushConstants.PushType.XIAOMI, miPushMessage.getContent(), miPushMessage.isNotified());
    }

}
