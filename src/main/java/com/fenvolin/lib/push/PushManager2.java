/*
 * Process-wide entry point that starts the push providers and keeps their tags in sync. register
 * is allowed once and only in the main process; it initializes each channel, triggers token
 * reporting and tag fetching through PushManager3, and stores the reporter, ready listener and
 * channel list for later lookups by type. setTags works only after register has succeeded: it
 * sends the new tags to each channel that already has a token and removes that channel's older
 * tags. The channel list and init flag are static, while the other state belongs to the one
 * instance handed out by getInstance.
 */
package com.fenvolin.lib.push;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.push.PushConstants.PushType;

import java.util.List;

public class PushManager2 {
    private static final Logger2 LOG = LoggerFactory.getLogger("kdpush");

    private Context appContext;
    private static boolean initialized = false;
    /**
     * Static and assigned at the end of a successful register; getChannel, setTags and
     * unregisterAll read it without the lock.
     */
    private static List<PushChannel> channels;
    private static PushManager2 instance;
    /**
     * Set by register and cleared by unregisterAll; register does nothing while it is true.
     */
    private boolean registered = false;
    private PushEventReporter eventReporter;
    private PushTagFilter tagFilter;
    private PushReadyListener readyListener;
    private PushListenerHolder receiver;
    private Object lock = new Object();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private PushManager2(Context context) {
        // Keeps the application context, so passing an Activity does not hold that Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * The context of the first call is used; later arguments are ignored.
     */
    public synchronized static PushManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager2(context);
        }
        return instance;
    }

    public void register(List<PushChannel> channelList, PushEventReporter reporter) {
        register(channelList, reporter, null);
    }

    /**
     * 注册push，只能应用在主进程中，且仅能调用一次
     *
     * @param channelList   注册的推送通道列表
     * @param reporter      事件上报
     * @param readyListener 准备就绪监听器
     */
    public void register(List<PushChannel> channelList, PushEventReporter reporter, PushReadyListener readyListener) {
        synchronized (lock) {
            if (registered) {
                LOG.debug("has registered push channel");
            } else if (!PushUtils.isMainProcess(appContext)) {
                LOG.error("register push channel should in main process[" + PushUtils.getCurrentProcessName(appContext) + "]");
            } else if (channelList == null || channelList.size() == 0) {
                LOG.error("Did not register any push channel");
            } else {
                // Null entries are skipped during init.
                for (int i = 0; i < channelList.size(); i++) {
                    PushChannel channel = channelList.get(i);
                    if (channel != null) {
                        channel.init(appContext);
                        LOG.debug("init push channel[" + channel.getType().getPushName() + "] ");
                    }
                }

                // Runs only after every channel has been initialized; resetPushState repeats this
                // token report with true instead of false.
                PushManager3.reportAllTokens(appContext, false);
                PushManager3.fetchPushTags(appContext);

                PushManager3.saveRegisteredChannels(appContext, channelList);
                PushTokenStore.reportMissingTokens(appContext, channelList);
                eventReporter = reporter;
                this.readyListener = readyListener;
                channels = channelList;
                // registered is set last in the block, after the channels, reporter and listener
                // are stored.
                registered = true;
            }
        }
    }

    /**
     * 解注册所有推送通道
     */
    public void unregisterAll() {
        // Does nothing before register; afterwards it unregisters each stored channel but keeps
        // the list, so getChannel still finds them and register may be called again.
        if (channels == null || channels.size() == 0) return;

        for (int i = 0; i < channels.size(); i++) {
            PushChannel channel = channels.get(i);
            channel.unregister(appContext);
        }

        registered = false;
    }

    /**
     * 设置事件监听器
     *
     * @param receiver receiver
     */
    public void setReceiver(PushListenerHolder receiver) {
        this.receiver = receiver;
    }

    public PushListenerHolder getReceiver() {
        return this.receiver;
    }

    PushEventReporter getEventReporter() {
        return this.eventReporter;
    }

    PushReadyListener getReadyListener() {
        return this.readyListener;
    }

    /**
     * 设置tag过滤器
     *
     * @param tagFilter tag过滤器
     */
    public void setTagFilter(PushTagFilter tagFilter) {
        this.tagFilter = tagFilter;
    }

    /**
     * 获取tag过滤器
     *
     * @return tag过滤器
     */
    public PushTagFilter getTagFilter() {
        return tagFilter;
    }

    /**
     * 设置推送tag
     *
     * @param tags 标签列表
     */
    public void setTags(List<String> tags) {
        synchronized (lock) {
            if (!registered) {
                LOG.error("push channel has not init");
                return;
            }
        }

        // Null or empty tags do nothing, not even saving the last tags.
        if (channels == null || channels.size() == 0 || tags == null || tags.size() == 0) {
            return;
        }

        PushChannel channel = null;
        for (int i = 0; i < channels.size(); i++) {
            channel = channels.get(i);
            // A channel with no stored token is skipped; this call does not retry it later.
            if (channel == null || TextUtils.isEmpty(PushTokenStore.getToken(appContext, channel.getType()))) {
                LOG.debug("Because not get the token, so delay settings tag");
                continue;
            }

            // 注册推送
            channel.register(appContext, tags);

            // 合并tags
            List<String> mergeTags = PushTagStore.mergeTags(appContext, channel);

            // 移除更新的tag
            if(mergeTags != null && mergeTags.size() > 0) {
                // Example: merged tags [a, b, c] and new tags [b, d] leave [a, c], which
                // channel.setTags receives as the tags to delete, as the log line records.
                mergeTags.removeAll(tags);
            }

            // 移除老的tag
            channel.setTags(appContext, mergeTags);
            LOG.debug("delete tags-" + mergeTags.toString());
        }

        // 保存最新设置的tag
        PushTagStore.saveLastTags(appContext, tags);
        LOG.debug("set tags-" + tags.toString());
    }

    public void resetPushState() {
        PushManager3.reportAllTokens(appContext, true);
    }

    /**
     * 获取token列表
     *
     * @return token列表
     */
    public List<PushToken> getTags() {
        // Despite its name it returns the stored push tokens, not tags.
        return PushTokenStore.getTokens(appContext);
    }

    /**
     * Matches by enum identity and returns the first channel of that type, or null before
     * register.
     */
    PushChannel getChannel(PushType type) {
        if (channels == null || channels.size() == 0) return null;

        PushChannel channel;
        for (int i = 0; i < channels.size(); i++) {
            channel = channels.get(i);
            if (channel.getType() == type) {
                return channel;
            }
        }

        return null;
    }
}
