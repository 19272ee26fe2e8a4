/*
 * Handles a group join acknowledgement push. It decodes the packet body and converts the group id,
 * sender uid and joining uid to longs. It then passes them, with the note text as the nickname, to
 * ChatManager.notifyGroupEvent. A decode failure propagates to the caller of onPacket as an
 * IOException.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.ChatManager;
import com.fenvolin.lib.im.net.SendListener;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.group.CGroupJoinAckNotify;

import java.io.IOException;

/**
 * 加入群消息返回处理接口类
 *
 */
public class GroupJoinAckHandler implements SendListener {

    @Override
    public void onPacket(Packet p) throws IOException {
        CGroupJoinAckNotify resp = CGroupJoinAckNotify.ADAPTER.decode(p.body);
        long groupId = ImHelper.toLongOrZero(resp.gid);
        long fromUid = ImHelper.toLongOrZero(resp.from_uid);
        long joinUid = ImHelper.toLongOrZero(resp.join_uid);
        String nickName = resp.note;
        ChatManager.getInstance().notifyGroupEvent(groupId, fromUid, joinUid, nickName);
    }

}
