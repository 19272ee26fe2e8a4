/*
 * Reuses the conversation event callbacks as hooks for group notices. ChatManager calls them to
 * update members and nicknames in ContactManager and to drop a group's conversation and stored
 * messages. Only three callbacks do any work; the message-level ones are empty.
 */
package com.fenvolin.lib.im;

import com.fenvolin.lib.im.db.MessageDatabase;

/**
 * Keeps the local groups in step with the group notices ChatManager passes on: a member that
 * leaves or is deleted, a group the user is out of, a member's new nickname.
 */
class GroupNotificationHandler implements ConversationEventListener {
    private final ChatManager chatManager;

    GroupNotificationHandler(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    /**
     * From notifyGroupEventBasic(msgId, groupId, memberId).
     */
    @Override
    public void onMessageStatusChanged(long msgId, long groupId, long memberId) {
        // The member is removed first. When that member is the logged-in user, ChatManager is then
        // asked to announce the whole group as deleted. msgId is not used.
        ContactManager.removeGroupMember(groupId, memberId);
        if (memberId == IMSessionManager.getInstance().getUid()) {
            chatManager.notifyConversationDeleted(groupId);
        }
    }

    @Override
    public void onConversationDeleted(long groupId) {
        // Drops the conversation from the list, then deletes the group's data from the message
        // database.
        ConversationManager.getInstance().removeConversation(groupId, false);
        MessageDatabase.getInstance().deleteGroup(groupId);
    }

    /**
     * From notifyMemberNickName(groupId, memberId, nickName).
     */
    @Override
    public void onCustomEvent(long groupId, long memberId, String nickName) {
        ContactManager.setGroupMemberNickName(groupId, memberId, nickName);
    }

    @Override
    public void onUnreadChanged(long contactId, long unreadCount) {
    }

    @Override
    public void onMessageTextChanged(long contactId, long messageId, long type, String content) {
    }

    @Override
    public void onMessageUpdated(long contactId, long messageId, long type, String content, String extra) {
    }

    @Override
    public void onMessageDeleted(long contactId, long messageId, long status) {
    }
}
