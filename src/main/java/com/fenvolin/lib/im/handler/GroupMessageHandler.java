/*
 * Turns a pushed group message into an IMMessage and hands it to ConversationManager off the
 * receiving thread, once ContactManager has loaded the group's contact. The ack goes out straight
 * away, before that background work finishes, and it is sent for the user's own echoed messages
 * too.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.im.ContactCallback;
import com.fenvolin.lib.im.ContactManager;
import com.fenvolin.lib.im.ConversationManager;
import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.body.MsgBodyFactory;
import com.fenvolin.lib.im.net.SendListener;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.group.CGroupMsgContent;

import java.io.IOException;

/**
 * A group message the server pushes (msg_notify). It joins the group's conversation once the
 * group's contact is loaded, and is acked.
 */
public class GroupMessageHandler implements SendListener {
    @Override
    public void onPacket(Packet packet) throws IOException {
        CGroupMsgContent content = CGroupMsgContent.ADAPTER.decode(packet.body);
        final long gid = ImHelper.toLongOrZero(content.gid);
        // Read before the own-message check, because the ack needs it whether or not the message
        // is kept.
        long msgId = ImHelper.toLongOrZero(content.msgid);
        // the user's own messages come back to every member; they are already stored
        if (ImHelper.toLongOrZero(content.from_uid) != IMSessionManager.getInstance().getUid()) {
            final IMMessage message = buildGroupMessage(content);
            // The contact fetch runs on a background executor, and the message joins the
            // conversation only when onContactLoaded runs.
            AppUtils.execute(new Runnable() {
                @Override
                public void run() {
                    ContactManager.fetchContact(gid, 1, new ContactCallback() {
                        @Override
                        public void onContactLoaded(IMContact imContact) {
                            ConversationManager.getInstance().addMessage(message);
                        }
                    });
                }
            });
        }
        // Acked with the group id and message id through the send-ack builder, not the notify-ack
        // builder the other group handlers use.
        Packet ack = PacketBuilder.buildMsgSendAckPacket(gid, msgId);
        ImSdk.getInstance().sendRequest(ack);
    }

    public IMMessage buildGroupMessage(CGroupMsgContent content) {
        // msg_media_type serves as both the message kind and the show type, and it also picks the
        // body's parser.
        IMMessage message = IMMessage.createReceiveMessage(ImHelper.toIntOrZero(content.msg_media_type));
        message.mFromContact = new IMContact(ImHelper.toLongOrZero(content.from_uid));
        message.mToContact = new IMContact(ImHelper.toLongOrZero(content.gid));
        message.mMsgStatus = 1;
        message.mMsgID = ImHelper.toLongOrZero(content.msgid);
        message.mMsgShowType = ImHelper.toIntOrZero(content.msg_media_type);
        message.mChatType = 1;
        // A missing or zero server time is replaced by the local clock.
        message.mMsgTime = ImHelper.toLongOrZero(content.time) == 0 ? System.currentTimeMillis() : content.time;
        message.mGroupAllFlag = ImHelper.toIntOrZero(content.all_flag) == 1;
        message.mMsgBody = MsgBodyFactory.create(ImHelper.toIntOrZero(content.msg_media_type), content.msg_data, ImHelper.jsonToMap(content.detail));
        // Group messages reuse msgid as the server id, whereas 1:1 pushes carry a separate
        // serv_msgid.
        message.mServerMsgID = message.mMsgID;
        return message;
    }
}
