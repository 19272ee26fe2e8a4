/*
 * Records a member's silenced state in ContactManager straight from the notice, then acks the
 * notice with the group id and msgid.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.ContactManager;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.net.SendListener;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.group.CGroupSilencedMemberNotify;

import java.io.IOException;

/**
 * A member of a group was silenced or let speak again (silenced_member_notify); turn is the
 * silenced time, 0 to lift it.
 */
public class GroupSilenceHandler implements SendListener {
    @Override
    public void onPacket(Packet packet) throws IOException {
        CGroupSilencedMemberNotify notify = CGroupSilencedMemberNotify.ADAPTER.decode(packet.body);
        long gid = ImHelper.toLongOrZero(notify.gid);
        long msgId = ImHelper.toLongOrZero(notify.msgid);
        // Missing fields become 0, so a notice without turn lifts the silence: an absent turn
        // becomes 0.
        ContactManager.setGroupMemberSilenced(gid, ImHelper.toLongOrZero(notify.sil_uid), ImHelper.toLongOrZero(notify.turn));
        // The ack uses the notify-ack builder, as the nickname handler does.
        Packet ack = PacketBuilder.buildNotifyAckPacket(gid, msgId);
        ImSdk.getInstance().sendRequest(ack);
    }
}
