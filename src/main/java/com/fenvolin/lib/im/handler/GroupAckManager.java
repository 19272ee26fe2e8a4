/*
 * Batches group-message acknowledgements per group id and sends them from a dedicated looper
 * thread. addAck appends ids under their group, and once a group holds ten, only the last id goes
 * out in one ack packet. When the server answers, the whole batch is marked acked on that group's
 * conversation. The constructor starts a 15-second idle check on the AckHandler, which repeats
 * until more than 60 seconds pass without an addAck; it then stops the looper, clears the
 * singleton and flushes every group still pending. A later getInstance or addAck builds a fresh
 * manager with a new thread.
 */
package com.fenvolin.lib.im.handler;

import android.os.HandlerThread;
import android.os.Looper;

import com.fenvolin.lib.im.ConversationManager;
import com.fenvolin.lib.im.ConversationMessages;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单例，管理群消息的ACK。
 * 通过延迟的方法在一个时间段内累计一批再发给服务器。
 */
class GroupAckManager {
    private static GroupAckManager instance = null;
    /**
     * Maps group id to the message ids awaiting ack, in the order they were added; sendAck uses
     * the last entry as the id it sends.
     */
    private Map<Long, List<Long>> pendingAcks = new ConcurrentHashMap<Long, List<Long>>();
    private Looper looper;
    private AckHandler handler;
    /**
     * Static, so it survives quit. Zero means no ack has been added since start or since the last
     * quit, which makes checkIdle keep polling instead of quitting.
     */
    private static long lastActivityTime = 0L;
    private static final Logger2 LOG = ImHelper.getLogger();

    private GroupAckManager() {
        HandlerThread thread = new HandlerThread("group_ack");
        thread.start();
        this.looper = thread.getLooper();
        this.handler = new AckHandler(this, this.looper);
        //启动空闲检查
        this.handler.sendEmptyMessageDelayed(100, 15000);
    }

    /**
     * Lazy creation without locking; quit resets instance to null, so the next call starts a new
     * thread and idle check.
     */
    public static GroupAckManager getInstance() {
        if (instance == null) {
            instance = new GroupAckManager();
        }
        return instance;
    }

    /**
     * Synchronized on this instance, and a group's list is created with its first id. Example: the
     * tenth id for group 7 sends an ack carrying that id and drops group 7's entry, so the
     * eleventh id starts a new list.
     */
    public synchronized void addAck(long gid, long msgID) {
        if (instance == null) {
            instance = new GroupAckManager();
        }
        List<Long> msgIDs = pendingAcks.get(gid);
        if (msgIDs == null) {
            msgIDs = new ArrayList<Long>();
            pendingAcks.put(gid, msgIDs);
        }
        msgIDs.add(msgID);
        //满10个就马上发送
        if (msgIDs.size() >= 10) {
            // A copy is passed because the entry is removed right after, while the response
            // callback keeps the list to mark it acked.
            sendAck(gid, new ArrayList<Long>(msgIDs));
            pendingAcks.remove(gid);
        }
        lastActivityTime = System.currentTimeMillis();
    }

    /**
     * Runs on the looper thread every 15 seconds. Example: if the last add was 61 seconds before a
     * check, that check quits; at exactly 60 seconds it reschedules, because the test is strictly
     * greater than 60000.
     */
    final void checkIdle() {
        if (lastActivityTime == 0) {
            this.handler.sendEmptyMessageDelayed(100, 15000);
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastActivityTime > 60000) {
            quit();
        } else {
            this.handler.sendEmptyMessageDelayed(100, 15000);
            LOG.debug("check group ack thread IDLE");
        }
    }

    /**
     * Removes the queued check before stopping the looper so no further checkIdle runs.
     * flushPending then runs on the current thread after handler and instance have been cleared.
     */
    private void quit() {
        this.handler.removeMessages(100);
        this.looper.quit();
        this.looper = null;
        this.handler = null;
        instance = null;
        lastActivityTime = 0;
        //退出前将剩余ACK发出
        flushPending();
        LOG.debug("group ack thread quit");
    }

    private void flushPending() {
        Set<Long> gids = pendingAcks.keySet();
        if (gids == null || gids.size() == 0) {
            return;
        }
        // Sends each remaining group's batch and collects its gid, removing the entries only after
        // the iteration has finished.
        synchronized (pendingAcks) {
            List<Long> gidPendingList = new ArrayList<Long>();
            Iterator<Long> iterator = gids.iterator();
            while (iterator.hasNext()) {
                long gid = iterator.next();
                List<Long> msgIDs = pendingAcks.get(gid);
                sendAck(gid, new ArrayList<Long>(msgIDs));
                gidPendingList.add(gid);
            }
            for (int i = 0; i < gidPendingList.size(); i++) {
                pendingAcks.remove(gidPendingList.get(i));
            }
        }
    }

    private void sendAck(final long gid, final List<Long> msgIDs) {
        // Only the last id is sent, so the batch must be non-empty; the full list is kept for
        // marking acked on success.
        final long lastMsgId = msgIDs.get(msgIDs.size() - 1);
        Packet ack = PacketBuilder.buildMsgSendAckPacket(gid, lastMsgId);
        // Only onResult is overridden, so an error or failure leaves these ids unmarked on the
        // conversation.
        ImSdk.getInstance().sendRequest(ack, new PassThroughHandler() {
            @Override
            public void onResult(Packet response) {
                //更新会话状态此群聊消息都为已回应状态
                ConversationMessages conversation = ConversationManager.getInstance().getConversation(gid);
                if (conversation != null) {
                    conversation.markAcked(msgIDs);
                }
                LOG.debug("send group ack success,gid:" + gid + ",msgId:" + lastMsgId);
            }
        });
    }
}
