/*
 * Implements the PushChannel contract on top of the MiPushClient SDK, picking per-app credentials
 * by the running package name. init decides whether the channel is available and records that with
 * PushManager3. Only when it is available does init register with MiPushClient and route the SDK's
 * log output into the "mipush" logger. register subscribes each given tag as a topic and setTags
 * unsubscribes each one. The outcomes of those calls arrive later in
 * XiaomiPushReceiver.onCommandResult, whose per-package default topic getTags strips from the list
 * it returns.
 */
package com.fenvolin.lib.mipush;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.push.PushChannel;
import com.fenvolin.lib.push.PushConstants;
import com.fenvolin.lib.push.PushManager3;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class XiaomiChannel implements PushChannel {

    /**
     * Both maps are keyed by package name and read together in init; a package missing from either
     * map yields null for that argument to registerPush.
     */
    private static final Map<String, String> appIds = new HashMap<String,String>();
    private static final Map<String, String> appKeys = new HashMap<String,String>();

    /**
     * Uses the same "mipush" tag as XiaomiPushReceiver, and the SDK log bridge installed in init
     * writes through this logger.
     */
    Logger2 logger = LoggerFactory.getLogger("mipush");

    static{
        appIds.put("com.fenvolin.haidai", "YOUR_XIAOMI_APP_ID");
        appKeys.put("com.fenvolin.haidai", "YOUR_XIAOMI_APP_KEY");
        appIds.put("com.braravik.brand5", "YOUR_XIAOMI_APP_ID");
        appKeys.put("com.braravik.brand5", "YOUR_XIAOMI_APP_KEY");
        appIds.put("com.geili.gou", "YOUR_XIAOMI_APP_ID");
        appKeys.put("com.geili.gou", "YOUR_XIAOMI_APP_KEY");
        appIds.put("com.geili.fenvolin", "YOUR_XIAOMI_APP_ID");
        appKeys.put("com.geili.fenvolin", "YOUR_XIAOMI_APP_KEY");
        appIds.put("com.fenvolin.qualator.buyer", "YOUR_XIAOMI_APP_ID");
        appKeys.put("com.fenvolin.qualator.buyer", "YOUR_XIAOMI_APP_KEY");
        appIds.put("com.fenvolin.weishop", "YOUR_XIAOMI_APP_ID");
        appKeys.put("com.fenvolin.weishop", "YOUR_XIAOMI_APP_KEY");
        appIds.put("com.fenvolin.hdpushtest", "YOUR_XIAOMI_APP_ID");
        appKeys.put("com.fenvolin.hdpushtest", "YOUR_XIAOMI_APP_KEY");
    }



    @Override
    public void init(Context context) {
        // Availability is written to PushManager3 before the early return, so a disabled state is
        // recorded as well as an enabled one.
        boolean channelAvailable = isChannelAvailable(context);
        PushManager3.setChannelEnabled(context, PushConstants.PushType.XIAOMI, channelAvailable);
        if(!channelAvailable) {
            logger.debug("The phone has not xiaomi rom can not open xiaomi channel");
            return;
        }
        logger.debug("should use xiaomi push channel");

        // The resulting token is not returned here; it is delivered through the "register" branch
        // of XiaomiPushReceiver.onCommandResult.
        MiPushClient.registerPush(context, appIds.get(context.getPackageName()), appKeys.get(context.getPackageName()));

        // The SDK logger is installed only after registration and only when the channel is
        // available; messages with a throwable go to error level, plain messages to debug, and
        // tags are ignored.
        Logger.setLogger(context, new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }
            @Override
            public void log(String content, Throwable t) {
                logger.error(content, t);
            }


            @Override
            public void log(String content) {
                logger.debug(content);
            }
        });
    }

    @Override
    public void register(Context context, List<String> tags) {
        // Null or empty lists return before the availability check, so nothing is touched for
        // them.
        if(tags == null || tags.size() == 0) return;
        if(!isChannelAvailable(context)) return;
        // Each subscribe outcome reaches XiaomiPushReceiver, which calls
        // PushManager3.removeFailTag when the result code is non-zero.
        for(int i=0; i<tags.size(); i++)
            MiPushClient.subscribe(context, tags.get(i), null);
    }

    @Override
    public void setTags(Context context, List<String> tags) {
        if(tags == null || tags.size() == 0) return;
        if(!isChannelAvailable(context)) return;
        // Each tag is dropped as a topic subscription; the receiver's unsubscribe branch calls
        // PushManager3.saveFailTag when the result code is non-zero.
        for(int i=0; i<tags.size(); i++)
            MiPushClient.unsubscribe(context, tags.get(i), null);
    }

    @Override
    public List<String> getTags(Context context) {
        // The list from getAllTopic is modified in place and returned, with no availability check,
        // and a null result passes through unchanged.
        List<String> result = MiPushClient.getAllTopic(context);
        // The default topic subscribed after registration is removed so callers see only their own
        // tags; for com.fenvolin.weishop, "wd.push" is dropped.
        String defaultTag = XiaomiPushReceiver.mAppTopics.get(context.getPackageName());
        if(result != null && result.size() >0 && !TextUtils.isEmpty(defaultTag)){
            result.remove(defaultTag);
        }
        return result;
    }

    @Override
    public void unregister(Context context) {
        if(!isChannelAvailable(context)) return;
        MiPushClient.unregisterPush(context);
    }

    @Override
    public PushConstants.PushType getType() {
        return PushConstants.PushType.XIAOMI;
    }

    /**
     * 只有一个已注册通道，或是 MIUI 系统且应使用小米推送时，小米通道才可用
     */
    private boolean isChannelAvailable(Context context){
        // Exactly one registered channel makes this channel available on any ROM; otherwise (null,
        // empty or several) it needs both a MIUI ROM and shouldUseMIUIPush. For example, two
        // registered channels on a non-MIUI phone give false.
        List<PushConstants.PushType> enabledChannels = PushManager3.getRegisteredChannels(context);
        if(enabledChannels == null || enabledChannels.size() != 1){
            if(!isMiuiRom() || !MiPushClient.shouldUseMIUIPush(context)) return false;
        }
        return true;
    }

    /**
     * 读取 build.prop 失败时按 MIUI 处理
     */
    private boolean isMiuiRom() {
        try {
            Properties prop = new Properties();
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));

            // A MIUI ROM is recognised by a non-empty ro.miui.ui.version.name; an absent key
            // defaults to "" and so gives false.
            String name = prop.getProperty("ro.miui.ui.version.name", "");

            return !TextUtils.isEmpty(name);
        } catch (Exception ex) {
            // Treating a failure as MIUI leaves the final decision to
            // MiPushClient.shouldUseMIUIPush in isChannelAvailable.
            return true;
        }
    }

}
