/*
 * Receives push events from each channel and keeps their state. A new token is saved, the channel
 * is registered again with the last tags and its failed tags are applied again, and a report of
 * all stored tokens is scheduled five seconds later. That report runs on TaskExecutor; it skips a
 * list identical to an already successful one unless forced, and it sends only when forced or when
 * a day has passed since the last success. Received messages are counted, dropped if Xiaomi is
 * enabled and the message's channel mask excludes the receiving channel, then checked for
 * duplicates in PushMessageStore and passed to the event reporter through PushUtils.post.
 */
package com.fenvolin.lib.push;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.monitor.MonitorFacade;
import com.fenvolin.lib.push.PushConstants.PushType;
import com.fenvolin.net.request.RequestHeaders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PushManager3 {
    static final Logger2 logger = LoggerFactory.getLogger("kdpush");

    /**
     * Both fields are static and are written from TaskExecutor tasks and the report callbacks;
     * reportTokens uses them together to skip resending a list that has already been reported
     * successfully.
     */
    static boolean reportSucceeded = false;// 是否已经上报成功
    static List<PushToken> lastReportedChannels;// 最后一次上报的渠道

    public static void onNewToken(Context context, PushType type, String token) {
        String channelName = type.getPushName();
        // An empty token or one equal to the stored token is ignored inside, and only the log line
        // below still runs.
        saveAndReportToken(context, type, token);

        String msg = "receive new token：[" + token + "]-[" + channelName + "]-[" + PushUtils
            .getCurrentProcessName(context) + "]";
        logger.debug(msg);
    }

    public static void onPushReceived(Context context, PushType type, String message, boolean showMessage) {

        Map attrs = new HashMap();
        attrs.put("channel", type.getPushName());
        // The receive event is recorded before the channel filter, so messages that are dropped
        // below are counted as well.
        MonitorFacade.recordEvent("push_receive", attrs, true);

        // The ch mask is read only when Xiaomi is registered and enabled and the message came from
        // another channel; a message that arrives on Xiaomi is never dropped here.
        boolean xmNotForThisChannel = isChannelEnabled(context, PushType.XIAOMI)
                                    && !type.equals(PushType.XIAOMI) // 非小米通道
                                    && isNotForChannel(context, message, type); // 小米不允许该通道
        if (xmNotForThisChannel) {
            logger.error("Receive push messages, but xiaomi channel is turned on, dropped");
            return;
        }

        dispatchPushMessage(context, type, message, showMessage);
        String msg = "receive push data：[" + message + "]-[" + type.getPushName() + "]-[" + showMessage + "]";
        logger.debug(msg);
    }

    public static void saveFailTag(Context context, PushType type, String tag) {
        PushTagStore.saveFailTag(context, type, tag);

    }

    // 保存已经注册的通道
    public static void saveRegisteredChannels(Context context,
                                              List<PushChannel> channels) {
        // A null or empty list leaves the previously stored value as it was.
        if (channels != null && channels.size() != 0) {
            String text = "";
            for (int i = 0; i < channels.size(); i++) {
                String channelName = channels.get(i).getType().getPushName();
                text += channelName + ",";
            }
            // Names are joined with a trailing comma that is cut off here, so channels named A and
            // B are stored as "A,B".
            int endIndex = text.length() - 1;
            PushPrefs.putString(context, "key_register_channel", text.substring(0, endIndex));
        }
    }

    // 获取已经注册的推送频道列表
    public static List<PushType> getRegisteredChannels(Context context) {
        List<PushType> channels = new ArrayList<PushType>();
        String pushChannels = PushPrefs.getString(context, "key_register_channel");
        if (!TextUtils.isEmpty(pushChannels)) {
            String[] arr = pushChannels.split(",");
            for (int i = 0; i < arr.length; i++) {
                // Each stored name is resolved with PushType.valueOf, which throws
                // IllegalArgumentException for a string that is not a constant name, so stored
                // names must match the enum constants.
                PushType type = PushType.valueOf(arr[i]);
                channels.add(type);
            }
        }
        return channels;
    }

    public static void removeFailTag(Context context, PushType type, String tag) {
        PushTagStore.removeFailTag(context, type, tag);
    }

    public static boolean isChannelEnabled(Context context, PushType type) {
        List<PushType> channels = getRegisteredChannels(context);
        // A channel that is not registered reports false whatever its flag; a registered one
        // counts as enabled until setChannelEnabled writes false.
        if (channels == null || !channels.contains(type)) {
            return false;
        }

        return PushPrefs.getBoolean(context, "key_push_enable_" + type.getPushType(), true);// 默认true开通
    }

    public static void setChannelEnabled(Context context, PushType type, boolean enable) {
        // The key is built from getPushType, not the name, in the same way isChannelEnabled reads
        // it.
        PushPrefs.putBoolean(context, "key_push_enable_" + type.getPushType(), enable);
    }

    private static void dispatchPushMessage(Context context, PushType type, String message, boolean showMessage) {
        // Parsing, the duplicate check and saving run on the single background thread, while
        // reporter callbacks are handed to PushUtils.post.
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    PushMessageStore manager = PushMessageStore.getInstance(context);
                    JSONObject json = new JSONObject(message);
                    // A message wrapped in "info" is unwrapped, so the duplicate check and the
                    // stored digest use the inner object, while the reporter still receives the
                    // raw message string.
                    if (json.has("info")) {
                        json = json.optJSONObject("info");
                    }

                    PushEventReporter reporter = PushManager2.getInstance(context).getEventReporter();
                    boolean isRepeat = manager.isDuplicate(context, json);

                    // 重复消息（小米通道除外）只回调reporter，不再保存
                    if (isRepeat && !type.equals(PushType.XIAOMI)) {
                        if (reporter != null) {
                            PushUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Repeats reach reportEvent without the showMessage flag; new
                                    // messages go to reportEventWithFlag below.
                                    reporter.reportEvent(type, message);
                                }
                            });
                        }
                        logger.error("receive repeat message");
                    } else {
                        // 保存数据库
                        manager.saveMessage(context, json);
                        if (reporter != null) {
                            PushUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    reporter.reportEventWithFlag(type, message, showMessage);
                                }
                            });
                        }

                        // push_show is recorded only for a logged-in user, while push_receive
                        // above is recorded for all.
                        if (isLoggedIn()) {
                            Map attrs = new HashMap();
                            attrs.put("channel", type.getPushName());
                            MonitorFacade.recordEvent("push_show", attrs, true);
                        }
                    }
                } catch (Exception e) {
                    // A message that is not valid JSON is logged here and is neither saved nor
                    // reported.
                    logger.error("receive push error", e);
                }
            }
        });
    }

    // 判断是否登录，没有公共参数时视为已登录
    static boolean isLoggedIn() {
        Map<String, String> params = RequestHeaders.getCommonParams();
        // Empty or missing common params count as logged in; otherwise at least one of kduss or
        // wduss must be non-empty.
        if (params != null && params.size() > 0) {
            boolean loggedIn = !TextUtils.isEmpty(params.get("kduss"))
                || !TextUtils.isEmpty(params.get("wduss"));
            return loggedIn;
        } else {
            return true;
        }
    }

    private static boolean isNotForChannel(Context context, String message, PushType type) {
        try {
            JSONObject json = new JSONObject(message);
            JSONObject info = json.has("info") ? json.optJSONObject("info") : json;
            // A missing "ch" reads as 0, which allows only a channel whose type value is 0.
            int channel = info.optInt("ch");
            byte b = (byte) channel;
            // The low byte of ch is a bitmask, and all bits of the channel's type must be set: ch
            // 5 with type 4 gives 5&4=4, so it is allowed, while type 2 gives 0, so it is not.
            if ((b & ((byte) type.getPushType())) == type.getPushType()) {
                // 小米允许该通道
                return false;
            }
        } catch (Exception e) {
        }
        // Both a mask mismatch and a parse failure return true, so on a device with Xiaomi enabled
        // an unparsable message from another channel is dropped.
        return true;
    }

    private static void saveAndReportToken(Context context, PushType type, String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // For an unchanged token nothing is saved, no channel is registered and no report is
        // scheduled.
        if (!hasTokenChanged(context, type, token)) {
            String msg = "ignore report token cause token not change[" + type.getPushName() + "]";
            logger.debug(msg);
            return;
        }

        if (!TextUtils.isEmpty(token)) {
            PushTokenStore.saveToken(context, type, token);
        }
        // With no channel for this type the token is still saved and the report is still
        // scheduled.
        PushChannel channel = PushManager2.getInstance(context).getChannel(type);
        if (channel != null) {
            List<String> tags = PushTagStore.getLastTags(context);
            channel.register(context, tags);

            List<String> fixedTags = PushTagStore.getFailTags(context, channel.getType());
            // Tags that failed to apply earlier on this channel are sent again after registration.
            channel.setTags(context, fixedTags);
        }

        // 5s后上报token到服务器
        PushUtils.postDelayed(new Runnable() {

            @Override
            public void run() {
                // A forced report with this type marks the matching token as pending and sends
                // even within the 24-hour window.
                reportTokens(context, true, type);
            }
        }, 5000);


        Map<String, String> attrs = new HashMap<String, String>();
        attrs.put("channel", type.getPushName());
        MonitorFacade.recordEvent("push_token", attrs, true);
    }

    /**
     * The boolean is passed on as the force flag, and no channel is marked pending.
     */
    static void reportAllTokens(Context context, boolean token) {
        reportTokens(context, token, null);
    }

    /**
     * @param context
     * @param reportToken 是否强制上报token
     * @param type        需要标记为待上报的渠道，可为空
     */
    static void reportTokens(final Context context, final boolean reportToken, final PushType type) {
        // 取token，如果token为空，则放弃上报
        List<PushToken> channels = PushTokenStore.getTokens(context);
        // Without any saved token there is nothing to report, and no task is queued.
        if (channels == null || channels.size() == 0) {
            logger.error("has no push channel");
            return;
        }

        // 如果想要上报某个渠道的token信息，先把token设置为正处于等待状态
        if (type != null) {
            for (int i = 0; i < channels.size(); i++) {
                PushToken token = channels.get(i);
                // Only the first token of the matching type is marked; marking runs on the
                // caller's thread before the task is queued, on the same list objects that the
                // task reads.
                if (token.type == type) {
                    token.pending = true;
                    break;
                }
            }
        }

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                logger.debug("start to report token " + channels.toString());

                // 两次上报结果如果相同+reportSucceeded为true则丢弃
                boolean repeatData = reportSucceeded && lastReportedChannels != null && lastReportedChannels
                    .equals(channels);
                if (repeatData && !reportToken) {
                    logger.debug("Two reported data consistent, ignored");
                } else {
                    // The list is recorded before the time check, so it is stored even when no
                    // report is sent.
                    lastReportedChannels = channels;

                    long lastTime = PushPrefs.getLong(context, KEY_LOST_REPORT_TOKEN);
                    // The window is 86,400,000 ms, and Math.abs makes a last time a day or more
                    // away in either direction count as expired.
                    boolean moreThan24hrs = Math.abs(System.currentTimeMillis() - lastTime) >= 24 * 60 * 60 * 1000; // 大于24小时，则重新上报
                    if (reportToken || moreThan24hrs) {
                        sendTokenReport(context, channels);
                    }
                }
            }
        });
    }

    // 获取推送Tag信息
    static void fetchPushTags(final Context context) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Without a receiver no fetch is attempted and the timestamp is not touched.
                PushListenerHolder receiver = PushManager2.getInstance(context).getReceiver();
                if (receiver == null) {
                    logger.debug("have not set obtainPushTagDelegate");
                    return;
                }
                long lastGetTagTime = PushPrefs.getLong(context, KEY_LOST_GET_TAG);
                boolean moreThan24hrs = Math.abs((System.currentTimeMillis() - lastGetTagTime)) >= 24 * 60 * 60 * 1000; // 大于24小时，则重新获取
                // The result listener is set only when the last successful fetch is a day or more
                // away; otherwise this call does nothing further.
                if (moreThan24hrs) {
                    receiver.setResultListener(new PushResultListener() {
                        @Override
                        public void onTokenReceived(String errorMsg) {
                            List<String> lastTags = PushTagStore.getLastTags(context);
                            PushReadyListener readyListener = PushManager2.getInstance(context).getReadyListener();

                            // On failure the ready listener runs only when no tags are stored, so
                            // setup can go on without tags.
                            if ((lastTags == null || lastTags.size() == 0) && readyListener != null) {
                                readyListener.onReady();
                            }

                            // Errors are recorded only while a network is available, so failures
                            // while offline are not reported.
                            if (PushUtils.isNetworkAvailable(context)) {
                                Map<String, String> attrs = new HashMap<String, String>();
                                attrs.put("type", "obtain push tag error:[" + errorMsg + "]");
                                MonitorFacade.recordEvent("push_error", attrs, true);
                                logger.error("obtain push tag error：[" + errorMsg + "]");
                            }
                        }

                        @Override
                        public void onTagsReceived(List<String> tags) {
                            // An empty result leaves the timestamp unchanged, so the next call
                            // fetches again.
                            if (tags == null || tags.size() == 0) {
                                return;
                            }
                            PushManager2.getInstance(context).setTags(tags);
                            logger.debug("obtain push tag success-[" + tags.toString() + "]");
                            // The timestamp is written only after tags are stored, which starts a
                            // new 24-hour window.
                            PushPrefs.putLong(context, KEY_LOST_GET_TAG, System.currentTimeMillis());
                        }
                    });
                }
            }
        });
    }

    static void sendTokenReport(Context context, List<PushToken> channels) {
        try {
            if (channels == null || channels.size() == 0) {
                return;
            }

            final PushManager2 pushManager = PushManager2.getInstance(context);
            PushTagFilter delegate = pushManager.getTagFilter();
            // The exception is caught by the handler below and only logged, so callers never see
            // it.
            if (delegate == null) {
                throw new RuntimeException(
                    "You must support reportTokenDelegate through KDPushManager.setReportTokenDelegate()");
            }
            PushTokenListener listener = new PushTokenListener() {
                @Override
                public void onReady() {
                    // Success sets the flag that lets reportTokens skip identical lists and
                    // restarts the 24-hour window through the stored time.
                    reportSucceeded = true;
                    PushPrefs.putLong(context, KEY_LOST_REPORT_TOKEN, System.currentTimeMillis());
                    logger.debug("report token success");
                }

                @Override
                public void onToken(String errorMsg) {
                    // Failure clears the flag, so the next reportTokens call resends even an
                    // unchanged list.
                    reportSucceeded = false;
                    if (PushUtils.isNetworkAvailable(context)) {
                        // 返回非成功的时候，给数据中心一个监控报警
                        Map<String, String> attrs = new HashMap<String, String>();
                        attrs.put("type", "report token error:[" + errorMsg + "]");
                        MonitorFacade.recordEvent("push_error", attrs, true);

                        logger.error("report token error:[" + errorMsg + "]");
                    }
                }
            };
            // Only the manager's current tags and the listener are passed; the result comes back
            // through onReady or onToken.
            delegate.processTags(pushManager.getTags(), listener);
        } catch (Exception e) {
            logger.error("report token error", e);
        }
    }

    private static final String KEY_LOST_REPORT_TOKEN = "key_lost_report_token";

    private static final String KEY_LOST_GET_TAG = "key_lost_get_tag";

    private static boolean hasTokenChanged(Context context, PushType type, String token) {
        String textToken = PushTokenStore.getToken(context, type);
        // A missing stored token, or one that differs, counts as changed.
        return TextUtils.isEmpty(textToken) || !textToken.equals(token);
    }
}
