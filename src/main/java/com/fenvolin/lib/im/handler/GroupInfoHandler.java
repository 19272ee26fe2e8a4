/*
 * Turns a group-info response into an IMChatGroup and hands it to onGroupInfo, an empty hook that
 * subclasses can override. parse goes through fromResponse to parseGroupInfo, which decodes the
 * body and requires exactly one group entry. It copies that entry's fields, then uses the locally
 * stored copy of the group to set the group type and unread count. Any exception, or a group count
 * other than one, yields null.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.IMChatGroup;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.db.MessageDatabase;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.group.CGroupGetInfoResp;
import com.fenvolin.lib.im.wire.group.CGroupInfoDetail;
import com.fenvolin.lib.im.wire.group.CGroupSignProperty;

import java.util.List;

public class GroupInfoHandler implements ResultHandler<IMChatGroup> {

    @Override
    public void onSuccess(IMChatGroup imChatGroup) {
        onGroupInfo(imChatGroup);
    }

    public void onGroupInfo(IMChatGroup group) {

    }

    @Override
    public IMChatGroup parse(Packet packet) {
        return fromResponse(packet);
    }

    @Override
    public void onError(int errno, String error) {

    }

    @Override
    public void onFail(int retCode) {

    }

    /**
     * Final, so every parse path goes through parseGroupInfo, which subclasses may still override.
     */
    public final IMChatGroup fromResponse(Packet packet) {
        return parseGroupInfo(packet);
    }

    public IMChatGroup parseGroupInfo(Packet packet) {
        try {
            CGroupGetInfoResp resp = CGroupGetInfoResp.ADAPTER.decode(packet.body);
            List<CGroupInfoDetail> groupinfos = resp.group_infos;
            // A null list, an empty list or more than one entry all fall through to return null.
            if (groupinfos != null && groupinfos.size() == 1) {
                CGroupInfoDetail info = groupinfos.get(0);
                IMChatGroup group = new IMChatGroup(ImHelper.toLongOrZero(info.gid));
                group.mName = info.name;
                group.mHeadUrl = info.headimg;
                group.mDescription = info.notes;
                group.mOwner = ImHelper.toLongOrZero(info.owner_uid);
                group.mJoinType = ImHelper.toIntOrZero(info.join_type);
                group.mDistance = ImHelper.toIntOrZero(info.distance);
                group.mMaxNumberCount = ImHelper.toIntOrZero(info.maxmember);
                group.mShareUrl = info.share_url;
                group.mMemberType = ImHelper.toIntOrZero(info.member_type);
                CGroupSignProperty property = info.sign_property;
                // True only when a sign property exists and its official field converts to 1.
                group.mIsOfficialSign = property != null ? (ImHelper.toIntOrZero(property.official) == 1) : false;

                //从群聊数据库取出本地记录
                IMChatGroup dbverion = MessageDatabase.getInstance().getGroup(ImHelper.toLongOrZero(info.gid));
                // Type 2 when the group has no local record, 0 when the stored owner equals the
                // signed-in uid, otherwise 1. The stored owner is compared, not the owner_uid from
                // the response.
                if (dbverion == null) {
                    group.mGroupType = 2;
                } else if (dbverion.mOwner == IMSessionManager.getInstance().getUid()) {
                    group.mGroupType = 0;
                } else {
                    group.mGroupType = 1;
                }

                if (dbverion != null) {
                    // The unread count comes only from the database, since this response copies
                    // none.
                    group.mUnreadCount = dbverion.mUnreadCount;
                }
                // LOG is the logger constant declared on ResultHandler.
                LOG.debug("obtain group info success:" + group.toString());
                return group;
            }
        } catch (Exception e) {
            LOG.error("parse group info error", e);
        }
        return null;
    }
}
