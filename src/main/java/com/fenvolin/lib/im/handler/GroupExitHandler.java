/*
 * Decodes an exit notice and routes it through the same ChatManager path as a member deletion. If
 * the member who left is the logged-in user, the group's conversation is removed as well.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.ChatManager;
import com.fenvolin.lib.im.net.SendListener;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.group.CGroupExitNotify;

import java.io.IOException;

/**
 * A member left a group (exit_notify). The notice carries no message id, so there is nothing to ack.
 */
public class GroupExitHandler implements SendListener {
    @Override
    public void onPacket(Packet packet) throws IOException {
        // A body that fails to decode throws IOException out of onPacket.
        CGroupExitNotify notify = CGroupExitNotify.ADAPTER.decode(packet.body);
        // Missing ids become 0 rather than null.
        long gid = ImHelper.toLongOrZero(notify.gid);
        long exitUid = ImHelper.toLongOrZero(notify.exit_uid);
        // the same event as a deleted member
        ChatManager.getInstance().notifyGroupEventBasic(0, gid, exitUid);
    }
}
