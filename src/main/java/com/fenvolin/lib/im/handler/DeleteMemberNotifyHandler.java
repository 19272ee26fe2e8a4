/*
 * Decodes a notice that a member was removed from a group and passes its message id, group id and
 * removed user id to the chat manager. It then acknowledges that single notice to the server at
 * once, rather than batching it.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.ChatManager;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.net.SendListener;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.group.CGroupDeleteMemberNotify;

import java.io.IOException;

public class DeleteMemberNotifyHandler implements SendListener {

    @Override
    public void onPacket(Packet packet) throws IOException {
        CGroupDeleteMemberNotify notify = CGroupDeleteMemberNotify.ADAPTER.decode(packet.body);
        long gid = ImHelper.toLongOrZero(notify.gid);
        long delUid = ImHelper.toLongOrZero(notify.del_uid);
        long msgID = ImHelper.toLongOrZero(notify.msgid);
        // The event is handed on before the ack is built, so an exception from the chat manager
        // stops the ack from being sent.
        ChatManager.getInstance().notifyGroupEventBasic(msgID, gid, delUid);
        //单发ACK
        Packet ack = PacketBuilder.buildNotifyAckPacket(gid, msgID);
        ImSdk.getInstance().sendRequest(ack);
    }
}
