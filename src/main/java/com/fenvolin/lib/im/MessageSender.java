/*
 * Sends IM packets through a lazily created singleton, running each send on AppUtils.execute after
 * stamping the current uid into the packet. sendMessage handles one-to-one chat and
 * sendMessageAsync handles group chat. Both fill in a missing id and time, add the message to
 * ConversationManager, set mMsgStatus to 3, and wrap the caller's ResultHandler in a
 * PassThroughHandler. A result decodes the server response and sets status 1; an error sets status
 * 2. Success and failure are also reported to AnalyticsReporter.
 */
package com.fenvolin.lib.im;

import android.content.ContentValues;

import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.im.db.MessageDatabase;
import com.fenvolin.lib.im.handler.PassThroughHandler;
import com.fenvolin.lib.im.handler.ResultHandler;
import com.fenvolin.lib.im.packet.MessagePacket;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.report.AnalyticsReporter;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.report.ReportParamsBuilder;
import com.fenvolin.lib.im.wire.group.CGroupMsgSendResp;
import com.fenvolin.lib.im.wire.msg.CMsgSendResp;
import com.fenvolin.lib.log.Logger2;

class MessageSender {

    private Logger2 logger = ImHelper.getLogger();

    private static MessageSender instance;

    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized MessageSender getInstance() {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    private MessageSender() {
    }

    public void send(Packet packet) {
        send(packet, null);
    }

    /**
     * The uid is taken at send time rather than when the packet is built, and the actual send runs
     * on the executor, so this method returns before the packet goes out.
     */
    public void send(Packet packet, ResultHandler callback) {
        if (packet == null) {
            throw new RuntimeException("packet must be null");
        } else {
            packet.userId = IMSessionManager.getInstance().getUid();
            AppUtils.execute(new MessageSender2(packet, callback));
        }
    }

    public void sendMessage(final IMMessage message, ResultHandler callback) {
        try {
            // A zero local id is replaced by ImHelper.currentTime(); this id later selects the
            // database row through "msg_id=".
            if (message.mMsgID == 0) {
                message.mMsgID = ImHelper.currentTime();
            }

            if (message.mMsgTime == 0) {
                message.mMsgTime = System.currentTimeMillis();
            }

            // -1 marks a message without a server id, so the next id for this participant is
            // requested from ConversationManager.
            if (message.mServerMsgID == -1) {
                message.mServerMsgID = ConversationManager.getInstance()
                        .getNextServerMsgId(message.getParticipantUid());
            }

            // The message is stored before sending, so it is present in the conversation even when
            // the send later fails.
            ConversationManager.getInstance().addMessage(message);

            Packet packet = new MessagePacket(message);
            packet.ignoreResponse = true;
            message.mMsgStatus = 3;

            PassThroughHandler handler = new PassThroughHandler() {
                @Override
                public void onResult(Packet result) {
                    // Updating the message before calling the callback means the callback sees
                    // status 1 and the server id. reportDelay runs last, after mMsgTime has been
                    // replaced by the server time.
                    handleSendResult(message, result);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                    reportDelay(message);
                }

                @Override
                public void onError(int code, String errorMessage) {
                    onSendFailed(message, callback, code, errorMessage);
                    LOG.debug("send chat message error" + errorMessage);
                }

                @Override
                public void onFail(int errorCode) {
                    if (callback != null) {
                        callback.onFail(errorCode);
                    }
                }

            };
            // Chat sends wait four times IMConstants.LONG_TIMEOUT_MS.
            packet.timeout = IMConstants.LONG_TIMEOUT_MS * 4;
            send(packet, handler);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike sendMessage, no server message id is assigned here, and an exception while preparing
     * is routed to onSendFailed with code -1.
     */
    public void sendMessageAsync(final IMMessage message, ResultHandler callback) {
        try {

            if (message.mMsgTime == 0) {
                message.mMsgTime = System.currentTimeMillis();
            }

            if (message.mMsgID == 0) {
                message.mMsgID = ImHelper.currentTime();
            }

            ConversationManager.getInstance().addMessage(message);
            message.mMsgStatus = 3;

            PassThroughHandler handler = new PassThroughHandler() {
                @Override
                public void onResult(Packet result) {
                    handleGroupSendResult(message, result);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }

                }

                @Override
                public void onError(int code, String errorMessage) {
                    // Only the in-memory status changes here; the database row is not updated on
                    // this path.
                    message.mMsgStatus = 2;
                    if (callback != null) {
                        callback.onError(code, errorMessage);
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    if (callback != null) {
                        callback.onFail(errorCode);
                    }
                }

            };
            Packet packet = new MessagePacket(message);
            packet.timeout = IMConstants.LONG_TIMEOUT_MS * 4;
            packet.ignoreResponse = true;
            send(packet, handler);
        } catch (Exception e) {
            onSendFailed(message, callback, -1, e.getMessage());
        }
    }


    /**
     * Replaces the local id with the server msgid. oldMsgId is captured first because the database
     * row is still keyed by the old id; for example, local id 1700 becomes server id 42 in both
     * memory and database.
     */
    private void handleGroupSendResult(IMMessage message, Packet packet) {
        try {
            // 更新消息数据库状态
            message.isDelivered = true;
            message.mMsgStatus = 1;
            long oldMsgId = message.mMsgID;
            // If decoding throws, the exception is swallowed, and status 1 and isDelivered,
            // already set above, stay as they are.
            CGroupMsgSendResp sendResp = CGroupMsgSendResp.ADAPTER.decode(packet.body);
            message.mMsgID = ImHelper.toLongOrZero(sendResp.msgid);
            message.mMsgTime = ImHelper.toLongOrZero(sendResp.msg_time);
            message.isDelivered = true;
            MessageDatabase.getInstance().updateGroupMessageId(oldMsgId, ImHelper.toLongOrZero(sendResp.msgid),
                    ImHelper.toLongOrZero(sendResp.msg_time));

        } catch (Exception e) {
        }
    }

    /**
     * Keeps the local msg_id and stores the server id beside it, then updates the row matched by
     * msg_id with the server id, delivery flag, status 1 and the server time.
     */
    private void handleSendResult(IMMessage message, Packet packet) {
        try {
            // 更新消息数据库状态
            message.isDelivered = true;
            message.mMsgStatus = 1;

            CMsgSendResp sendResp = CMsgSendResp.ADAPTER.decode(packet.body);
            message.mServerMsgID = ImHelper.toLongOrZero(sendResp.serv_msgid);
            message.mMsgTime = sendResp.time;
            ContentValues values = new ContentValues();
            values.put("server_msg_id", message.mServerMsgID);
            values.put("is_deliveryed", 1);
            values.put("msg_status", 1);
            values.put("msg_time", message.mMsgTime);
            MessageDatabase.getInstance().updateMessage(
                    "msg_id=" + ImHelper.toLongOrZero(message.mMsgID), values);
        } catch (Exception e) {
            logger.debug("parse chat message error", e);
        }
    }

    /**
     * Persists status 2 for the row with this msg_id before notifying the callback; a failure
     * report is sent only when mChatType is 0.
     */
    final void onSendFailed(IMMessage message, ResultHandler callback, int code, String errorMessage) {
        // 更新消息数据库状态
        message.mMsgStatus = 2;
        ContentValues values = new ContentValues();
        values.put("msg_status", 2);
        MessageDatabase.getInstance().updateMessage("msg_id=" + message.mMsgID, values);

        if (callback != null) {
            callback.onError(code, errorMessage);
        }
        if (message.mChatType == 0) {
            reportFailure();
        }
    }

    private void reportFailure() {
        ReportParamsBuilder builder = new ReportParamsBuilder();

        builder.setEventId("200002")
                .setId("au2a3g.d4jcml3g.fmvmxzl7Ib.0")
                .setTitle(" ")
                .setViewPath(" ")
                .setMore(" ");

        AnalyticsReporter.getInstance().report(builder);
    }

    /**
     * Because this runs after handleSendResult, mMsgTime holds the time from the server response
     * if decoding succeeded, so the duration is the current time minus that value.
     */
    private void reportDelay(IMMessage message) {
        long duration = System.currentTimeMillis() - message.mMsgTime;
        ReportParamsBuilder builder = new ReportParamsBuilder();

        builder.setEventId("200001")
                .setId("au2a3g.d4jcml3g.ybhek13rm.0")
                .setViewPath(" ")
                .setTitle(" ")
                .setMore(String.valueOf(duration));

        AnalyticsReporter.getInstance().report(builder);
    }
}
