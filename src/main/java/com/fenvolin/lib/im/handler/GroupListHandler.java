/*
 * Turns a group-list response into a list of IMChatGroup and hands it to onGroupList, an empty
 * hook for subclasses. parseGroupList decodes the body and builds one group per entry from gid,
 * owner, last message id, official sign, do-not-disturb and member type. It then copies the unread
 * count from the stored group when one exists. A missing list or any exception yields null, while
 * an empty server list yields an empty result.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.IMChatGroup;
import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.db.MessageDatabase;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.group.CGroupGetListResp;
import com.fenvolin.lib.im.wire.group.CGroupInfo;
import com.fenvolin.lib.im.wire.group.CGroupSignProperty;

import java.util.ArrayList;
import java.util.List;

public class GroupListHandler implements ResultHandler<List<IMChatGroup>> {

    @Override
    public void onSuccess(List<IMChatGroup> imChatGroup) {
        onGroupList(imChatGroup);
    }

    public void onGroupList(List<IMChatGroup> list) {

    }

    @Override
    public List<IMChatGroup>  parse(Packet packet) {
        return fromResponse(packet);
    }

    @Override
    public void onError(int errno, String error) {

    }

    @Override
    public void onFail(int retCode) {

    }

    public final List<IMChatGroup> fromResponse(Packet packet) {
        return parseGroupList(packet);
    }

    public List<IMChatGroup> parseGroupList(Packet packet) {
        try {
            CGroupGetListResp resp = CGroupGetListResp.ADAPTER.decode(packet.body);
            List<CGroupInfo> groupinfos = resp.user_group_infos;
            if (groupinfos == null) {
                return null;
            }
            List<IMChatGroup> result = new ArrayList<IMChatGroup>();
            for (int i = 0; i < groupinfos.size(); i++) {
                CGroupInfo info = groupinfos.get(i);
                IMChatGroup group = new IMChatGroup(ImHelper.toLongOrZero(info.gid));
                group.mOwner = ImHelper.toLongOrZero(info.owner_uid);
                group.mLastMsgID = ImHelper.toLongOrZero(info.last_msgid);
                CGroupSignProperty property = info.sign_property;
                // Official sign is true only when a sign property exists and its official field
                // converts to 1.
                group.mIsOfficialSign = property != null ? (ImHelper.toIntOrZero(property.official) == 1) : false;
                IMContact.ChatConfig chatConfig = new IMContact.ChatConfig();
                // Do-not-disturb is set only when the disturb field converts to 1.
                chatConfig.isDisturb =  (ImHelper.toIntOrZero(info.disturb) == 1);
                group.mChatConfig = chatConfig;
                group.mMemberType = ImHelper.toIntOrZero(info.member_type);
                //从群聊数据库取出本地记录
                IMChatGroup dbverion = MessageDatabase.getInstance().getGroup(ImHelper.toLongOrZero(info.gid));
                if (dbverion != null) {
                    group.mUnreadCount = dbverion.mUnreadCount;
                }
                result.add(group);
            }
            LOG.debug("obtain group list success:" + result.toString());
            return result;
        } catch (Exception e) {
            LOG.error("parse group info error", e);
            return null;
        }
    }
}
