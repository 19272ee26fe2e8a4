/*
 * Pulls one page of offline messages, runs group notifications through their own handlers, saves
 * one-to-one chat messages into conversations and acknowledges the page. fromResponse decodes the
 * outer response, then decodes each entry as a server response whose sub command picks the path.
 * Chat entries are rebuilt as receive messages and grouped by participant uid. Each participant's
 * messages are saved on a background task, only after that contact has been fetched. The ack
 * carries the page's last message id, and the returned OfflineResult hands that id and time back
 * to the caller.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.im.ContactCallback;
import com.fenvolin.lib.im.ContactManager;
import com.fenvolin.lib.im.ConversationManager;
import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.ImConfig;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.body.MsgBodyFactory;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.CProtocolServerResp;
import com.fenvolin.lib.im.wire.msg.CMsgGetOfflineMsgResp;
import com.fenvolin.lib.im.wire.msg.CMsgPBContent;
import com.fenvolin.lib.im.wire.msg.CMsgPushNotify;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okio.ByteString;

public class OfflineMessageHandler implements ResultHandler<OfflineResult> {
    @Override
    public void onSuccess(OfflineResult result) {
        onOfflineResult(result);
    }

    @Override
    public OfflineResult parse(Packet packet) {
        return fromResponse(packet);
    }

    public void onOfflineResult(OfflineResult result) {

    }

    @Override
    public void onError(int errno, String error) {

    }

    @Override
    public void onFail(int retCode) {

    }

    /**
     * Final and reached from parse, so the group handlers, saving and acking here all run whenever
     * a response is parsed.
     */
    public final OfflineResult fromResponse(final Packet packet) {
        try {
            CMsgGetOfflineMsgResp resp = CMsgGetOfflineMsgResp.ADAPTER.decode(packet.body);
            List<ByteString> msgs = resp.msgs;
            // An empty page returns null without sending an ack.
            if (msgs == null || msgs.size() == 0) {
                LOG.debug("Already pull all of the chat offline messages");
                return null;
            }
            LOG.debug("pull offline message, size:" + msgs.size());
            ArrayList<IMMessage> result = new ArrayList<IMMessage>();
            for (int i = 0; i < msgs.size(); i++) {
                CProtocolServerResp serverResp = CProtocolServerResp.ADAPTER.decode(msgs.get(i));
                // Only the body is set on the wrapper; JoinNotifyHandler and
                // DeleteMemberNotifyHandler read nothing but packet.body.
                Packet notifyPacket = new Packet();
                notifyPacket.body = serverResp.protocol_content;
                // Group notifications are handled only while group chat is enabled. Unknown sub
                // commands, and group ones while disabled, are skipped without any log. Chat
                // messages are collected for dispatch below.
                if("join_notify".equals(serverResp.sub_cmd) && ImConfig.groupEnabled) {
                    JoinNotifyHandler handler = new JoinNotifyHandler();
                    // An IOException from any notify handler aborts the whole page: later entries
                    // are skipped, nothing is dispatched and no ack is sent.
                    handler.onPacket(notifyPacket);
                } else if("join_ack_notify".equals(serverResp.sub_cmd) && ImConfig.groupEnabled) {
                    GroupJoinAckHandler handler = new GroupJoinAckHandler();
                    handler.onPacket(notifyPacket);
                } else if("delete_member_notify".equals(serverResp.sub_cmd) && ImConfig.groupEnabled) {
                    DeleteMemberNotifyHandler handler = new DeleteMemberNotifyHandler();
                    handler.onPacket(notifyPacket);
                } else if("exit_notify".equals(serverResp.sub_cmd) && ImConfig.groupEnabled) {
                    GroupExitHandler handler = new GroupExitHandler();
                    handler.onPacket(notifyPacket);
                } else if("silenced_member_notify".equals(serverResp.sub_cmd) && ImConfig.groupEnabled) {
                    GroupSilenceHandler handler = new GroupSilenceHandler();
                    handler.onPacket(notifyPacket);
                } else if("push_notify".equals(serverResp.sub_cmd)) {
                    // A one-to-one chat message, in the form the server pushes it online.
                    CMsgPBContent content = CMsgPBContent.ADAPTER.decode(CMsgPushNotify.ADAPTER.decode(notifyPacket.body).msg_data);
                    // Always a receive message, unlike history parsing, and mMsgStatus is not set
                    // here.
                    IMMessage message = IMMessage.createReceiveMessage(ImHelper.toIntOrZero(content.msg_media_type));
                    message.mFromContact = new IMContact(ImHelper.toLongOrZero(content.from_uid));
                    message.mToContact = new IMContact(ImHelper.toLongOrZero(content.to_uid));
                    message.mMsgID = ImHelper.toLongOrZero(content.msgid);
                    message.mMsgType = ImHelper.toIntOrZero(content.msg_type);
                    message.mChatType = 0;
                    // A time that converts to zero is replaced by the local clock at parse time.
                    message.mMsgTime = ImHelper.toLongOrZero(content.time) == 0 ? System.currentTimeMillis() : content.time;
                    message.mFromSourceType = ImHelper.toIntOrZero(content.from_source_type);
                    message.mToSourceType = ImHelper.getSourceType(ImSdk.getInstance().getContext()).getValue();
                    message.mMsgBody = MsgBodyFactory.create(ImHelper.toIntOrZero(content.msg_media_type), content.msg_data, ImHelper.jsonToMap(content.detail));
                    message.mServerMsgID = ImHelper.toLongOrZero(content.serv_msgid);
                    result.add(message);
                }
            }
            // Saving is handed to AppUtils.execute, so it may finish after the ack below has been
            // sent.
            dispatchMessages(result);
            long lastMsgId = ImHelper.toLongOrZero(resp.last_msgid);
            long lastMsgTime = ImHelper.toLongOrZero(resp.last_time);
            //发送单聊离线ACK
            Packet ack = PacketBuilder.buildSysOfflineMsgAckPacket(lastMsgId);
            ImSdk.getInstance().sendRequest(ack);
            // Example: a page whose response has last_msgid 500 sends an ack for 500 and returns
            // OfflineResult(500, last_time).
            return new OfflineResult(lastMsgId, lastMsgTime);
        } catch (IOException e) {
            LOG.error("parse get contact info error", e);
            return null;
        }
    }

    /**
     * 分别按通讯录对象分发离线消息
     */
    private void dispatchMessages(List<IMMessage> messages) {
        // Groups messages by participant uid. Example: messages m1, m2, m3 for uids 5, 9, 5 give
        // two lists, [m1, m3] for 5 and [m2] for 9, and each list is saved by its own task.
        if (messages == null || messages.size() == 0) {
            return;
        }
        Map<Long, List<IMMessage>> maps = new HashMap<Long, List<IMMessage>>();
        for (int i = 0; i < messages.size(); i++) {
            IMMessage message = messages.get(i);
            long target = message.getParticipantUid();
            List<IMMessage> uidMessages = maps.get(target);
            if (uidMessages == null) {
                uidMessages = new ArrayList<IMMessage>();
                maps.put(target, uidMessages);
            }
            uidMessages.add(message);
        }
        Iterator<Long> iterator = maps.keySet().iterator();
        while (iterator.hasNext()) {
            // Final locals, so the anonymous Runnable and the contact callback capture this uid
            // and its own list.
            final long uid = iterator.next();
            final List<IMMessage> uidMessages = maps.get(uid);
            AppUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // A chat's messages are saved only after its contact has loaded.
                    ContactManager.fetchContact(uid, 0, new ContactCallback() {
                        @Override
                        public void onContactLoaded(IMContact contact) {
                            saveMessages(uid, uidMessages);
                        }
                    });
                }
            });
        }
    }

    /***
     * 保存离线消息
     * @param target
     * @param messages
     */
    private void saveMessages(long target, List<IMMessage> messages) {
        // Adds the whole batch to the conversation keyed by the participant uid in a single call.
        if (messages == null || messages.size() == 0) {
            return;
        }
        //更新会话内容
        ConversationManager.getInstance().addMessages(target, 0, messages);
        LOG.debug("receive chat offline message from " + target + ", size:" + messages.size());
    }
}
