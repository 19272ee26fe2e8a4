/*
 * Applies a member's new group nickname through ChatManager, then acks the notice with the group
 * id and msgid.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.ChatManager;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.net.SendListener;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.group.CGroupSetNicknameNotify;

import java.io.IOException;

/**
 * A member of a group took another nickname in it (set_nickname_notify).
 */
public class GroupNicknameHandler implements SendListener {
    @Override
    public void onPacket(Packet packet) throws IOException {
        CGroupSetNicknameNotify notify = CGroupSetNicknameNotify.ADAPTER.decode(packet.body);
        long gid = ImHelper.toLongOrZero(notify.gid);
        long msgId = ImHelper.toLongOrZero(notify.msgid);
        // The nickname string is passed on as decoded, with no null or empty check.
        ChatManager.getInstance().notifyMemberNickName(gid, ImHelper.toLongOrZero(notify.uid), notify.nickname);
        // Sent only after the nickname is applied; a decode failure throws before any ack is sent.
        Packet ack = PacketBuilder.buildNotifyAckPacket(gid, msgId);
        ImSdk.getInstance().sendRequest(ack);
    }
}
