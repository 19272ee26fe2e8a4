/*
 * Pulls one batch of offline group messages. It decodes the batch, builds IMMessage objects
 * through GroupMessageHandler while skipping the user's own messages, acknowledges the batch to
 * the server, and returns the last message id. Delivery runs later on a task passed to
 * AppUtils.execute. That task first loads the group contact, then adds the messages to the
 * conversation, and tops the conversation when a message mentions everyone or the user. onSuccess
 * casts the returned id and passes it to handleResult, an empty hook.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.im.ContactCallback;
import com.fenvolin.lib.im.ContactManager;
import com.fenvolin.lib.im.ConversationManager;
import com.fenvolin.lib.im.ConversationMessages;
import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.IMGroupMemberContact;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.group.CGroupGetOfflineMsgResp;
import com.fenvolin.lib.im.wire.group.CGroupMsgContent;

import java.util.ArrayList;
import java.util.List;

public class GroupOfflineMsgHandler implements ResultHandler {

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onSuccess(Object object) {
        Long msgID = (Long) object;
        handleResult(msgID);
    }

    @Override
    public Object parse(Packet resp) {
        return pullOfflineMessages(resp);
    }

    @Override
    public void onFail(int errorCode) {
    }

    public void handleResult(Long msgID) {
    }

    /**
     * Returns 0 when the batch is empty, which the log reports as everything pulled, and also when
     * any exception occurs. Otherwise it returns the id of the last message in the batch.
     */
    public Long pullOfflineMessages(Packet resp) {
        try {
            long msgID = 0;
            long groupID = 0;
            CGroupGetOfflineMsgResp getOfflineMsgResp = CGroupGetOfflineMsgResp.ADAPTER.decode(resp.body);
            List<CGroupMsgContent> msgContentList = getOfflineMsgResp.msg_datas;
            if (msgContentList == null || msgContentList.size() == 0) {
                LOG.debug("Already pull all of the group offline messages");
                return msgID;
            }
            LOG.debug("pull offline group message, size:" + msgContentList.size());

            List<IMMessage> groupMsgList = new ArrayList<>();
            for (int k = 0; k < msgContentList.size(); ++k) {
                CGroupMsgContent msgContent = msgContentList.get(k);
                // groupID and msgID are overwritten on each pass, before the own-message check.
                // After the loop they hold the last entry's values, even when that entry is the
                // user's own message.
                groupID = ImHelper.toLongOrZero(msgContent.gid);
                msgID = ImHelper.toLongOrZero(msgContent.msgid);
                LOG.debug("pull offline group message,all_flag is " + msgContent.all_flag);
                // 自己发的消息
                if (ImHelper.toLongOrZero(msgContent.from_uid) == IMSessionManager.getInstance().getUid()) {
                    continue;
                }
                GroupMessageHandler handler = new GroupMessageHandler();
                IMMessage imMessage = handler.buildGroupMessage(msgContent);
                if (imMessage != null) {
                    groupMsgList.add(imMessage);
                }
            }

            // All collected messages are dispatched under the last entry's group id.
            if (groupMsgList.size() > 0) {
                final List<IMMessage> finalGroupMsgList = groupMsgList;
                final long finalGroupID = groupID;
                AppUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The group contact (type 1) is fetched first, and the messages are
                        // dispatched only from its callback. This way they reach the conversation
                        // after the contact has loaded.
                        ContactManager.fetchContact(finalGroupID, 1, new ContactCallback() {
                            @Override
                            public void onContactLoaded(IMContact imContact) {
                                dispatchMessages(finalGroupID, finalGroupMsgList);
                            }
                        });
                    }
                });
            }

            // 拉群离线消息结束后，给服务器发送确认包
            if (groupID > 0 && msgID > 0) {
                Packet pkt = PacketBuilder.buildOfflineMsgAckPacket(groupID, msgID);
                ImSdk.getInstance().sendRequest(pkt);
            }

            return msgID;
        } catch (Exception e) {
            LOG.error("obtain group offline error", e);
        }
        return 0L;
    }

    /**
     * 向上层分发消息
     */
    private void dispatchMessages(long groupId, List<IMMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        // Messages are stored in the group conversation (type 1) before the mention check, which
        // may then top that same conversation.
        ConversationManager.getInstance().addMessages(groupId, 1, messages);

        notifyMentions(groupId, messages);
        LOG.debug("receive a group offline message from " + groupId + ", size:" + messages.size());
    }

    private void notifyMentions(long groupId, List<IMMessage> messages) {
        long userID = IMSessionManager.getInstance().getUid();
        // Without a logged-in uid there is no member to match, so no mention check is done.
        if (userID == 0)
            return;
        boolean isAll = false;
        // A single message with the everyone flag is enough to top the conversation, and the name
        // search is then skipped.
        for (IMMessage msg : messages) {
            if (msg.mGroupAllFlag) {
                isAll = true;
                break;
            }
        }
        if (isAll) {
            ConversationMessages cm = ConversationManager.getInstance().getOrCreateConversation(groupId, 1);
            if (cm != null) {
                cm.setTopped(true);
            }
            return;
        }
        IMGroupMemberContact memberContact = ContactManager.getGroupMember(groupId, userID);
        String memberNickName = null;
        // A name that is null or only whitespace gives no pattern. The trim is used only for this
        // test, so "@" is prefixed to the untrimmed name; for example, nickname "Lee" gives
        // "@Lee".
        if (memberContact.mNickName != null && !"".equals(memberContact.mNickName.trim())) {
            memberNickName = "@" + memberContact.mNickName;
        }
        String memberName = null;
        if (memberContact.mName != null && !"".equals(memberContact.mName.trim())) {
            memberName = "@" + memberContact.mName;
        }
        boolean isMention = false;
        for (int k = 0; k < messages.size(); ++k) {
            IMMessage message = messages.get(k);
            // Concatenating with an empty string turns a null body into the text "null" instead of
            // throwing.
            String bodyText = "" + message.getMsgBodyData();
            if ((memberNickName != null && bodyText.indexOf(memberNickName) >= 0)
                    || (memberName != null && bodyText.indexOf(memberName) >= 0)) {
                //content contains @NickName
                isMention = true;
                break;
            }
        }
        if (isMention) {
            ConversationMessages cm = ConversationManager.getInstance().getOrCreateConversation(groupId, 1);
            if (cm != null) {
                cm.setTopped(true);
            }
        }

    }
}
