/*
 * Decodes a two-layer 1:1 push and builds a received IMMessage from the inner content. The message
 * goes to ConversationManager on the receiving thread, and then the push is acked. Unlike the
 * group path, there is no contact fetch and no filtering of the user's own messages.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.ConversationManager;
import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.body.MsgBodyFactory;
import com.fenvolin.lib.im.net.SendListener;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.msg.CMsgPBContent;
import com.fenvolin.lib.im.wire.msg.CMsgPushNotify;

import java.io.IOException;

/**
 * A 1:1 message the server pushes (msg/push_notify): its CMsgPBContent travels in msg_data. The
 * message joins its conversation, which stores it and counts it unread, and is acked.
 */
public class PushNotifyHandler implements SendListener {
    @Override
    public void onPacket(Packet packet) throws IOException {
        CMsgPushNotify notify = CMsgPushNotify.ADAPTER.decode(packet.body);
        // The outer notice only wraps the content; every message field is read from this inner
        // decode.
        CMsgPBContent content = CMsgPBContent.ADAPTER.decode(notify.msg_data);
        IMMessage message = IMMessage.createReceiveMessage(ImHelper.toIntOrZero(content.msg_media_type));
        message.mFromContact = new IMContact(ImHelper.toLongOrZero(content.from_uid));
        message.mToContact = new IMContact(ImHelper.toLongOrZero(content.to_uid));
        message.mMsgStatus = 1;
        message.mMsgID = ImHelper.toLongOrZero(content.msgid);
        message.mMsgType = ImHelper.toIntOrZero(content.msg_type);
        message.mMsgShowType = ImHelper.toIntOrZero(content.msg_media_type);
        message.mChatType = 0;
        // A missing or zero time is replaced by the local clock.
        message.mMsgTime = ImHelper.toLongOrZero(content.time) == 0 ? System.currentTimeMillis() : content.time;
        message.mFromSourceType = ImHelper.toIntOrZero(content.from_source_type);
        // The receiving side's source type comes from this device, not from the packet.
        message.mToSourceType = ImHelper.getSourceType(ImSdk.getInstance().getContext()).getValue();
        message.mMsgBody = MsgBodyFactory.create(ImHelper.toIntOrZero(content.msg_media_type), content.msg_data, ImHelper.jsonToMap(content.detail));
        // The server id comes from its own field, separate from msgid.
        message.mServerMsgID = ImHelper.toLongOrZero(content.serv_msgid);
        ConversationManager.getInstance().addMessage(message);
        // Built from the whole message rather than from ids, and sent only after addMessage
        // returns.
        Packet ack = PacketBuilder.buildSendAckPacket(message);
        ImSdk.getInstance().sendRequest(ack);
    }
}
