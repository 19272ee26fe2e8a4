/*
 * Handles a request to join a group. It decodes the request and drops it when the message id is
 * already stored or the applicant is already a member. Otherwise it forwards the id, group,
 * applicant, note and session to the chat manager and sends a single ack for it.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.ChatManager;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.db.MessageDatabase;
import com.fenvolin.lib.im.net.SendListener;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.group.CGroupJoinNotify;
import com.fenvolin.lib.log.Logger2;

import java.io.IOException;

public class JoinNotifyHandler implements SendListener {
    private Logger2 logger = ImHelper.getLogger();

    @Override
    public void onPacket(Packet packet) throws IOException {
        CGroupJoinNotify notify = CGroupJoinNotify.ADAPTER.decode(packet.body);
        long gid = ImHelper.toLongOrZero(notify.gid);
        long joinUid = ImHelper.toLongOrZero(notify.join_uid);
        String notes = notify.note;
        String session = notify.session;
        long msgID = ImHelper.toLongOrZero(notify.msgid);
        // Both early returns skip the ack, so a repeated notice, or one for an existing member,
        // gets no ack from this handler.
        if (MessageDatabase.getInstance().hasMessage(msgID)) {
            logger.debug("had received the repeat application:" + msgID);
            return;
        }
        if (MessageDatabase.getInstance().isGroupMember(gid, joinUid)) {
            logger.debug("user has join the group");
            return;
        }
        ChatManager.getInstance().notifyGroupEventFull(msgID, gid, joinUid, notes, session);
        //单发ACK
        Packet ack = PacketBuilder.buildNotifyAckPacket(gid, msgID);
        ImSdk.getInstance().sendRequest(ack);
        logger.debug("receive join group application:" + gid + ",joinUid:" + joinUid + ",notes:" + notes + ",msgID:" + msgID);
    }
}
