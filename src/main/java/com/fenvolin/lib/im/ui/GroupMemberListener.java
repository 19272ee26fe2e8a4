/*
 * Keeps a group chat's title member count current by reacting to conversation events. Three
 * callbacks compare an event's group and member ids against the group's member list and pass the
 * adjusted count to fragment.updateTitle, and onCustomEvent triggers a refresh. The fragment's
 * conversation contact must be an IMChatGroup, or the cast in those callbacks throws.
 */
package com.fenvolin.lib.im.ui;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.ConversationEventListener;
import com.fenvolin.lib.im.IMChatGroup;
import com.fenvolin.lib.im.IMGroupMemberContact;

import java.util.List;

/**
 * 群成员 变动监听
 */
class GroupMemberListener implements ConversationEventListener {

    final ChatFragment fragment;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GroupMemberListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessageUpdated(long msgId, long groupId, long joinUid, String note, String session) {

    }

    /**
     * Treated as a member leaving: if the pair (groupId, memberUid) is in the list, the title
     * shows one fewer, so 10 members become 9; otherwise the current size is shown.
     */
    @Override
    public void onMessageStatusChanged(long msgId, long groupId, long memberUid) {
        List<IMGroupMemberContact> members = (((IMChatGroup) fragment.conversation.contact).mMembers);
        // A null member list leaves the title alone.
        if (members != null) {
            // The lookup relies on IMGroupMemberContact equality for the (group, uid) pair.
            if (members.contains(new IMGroupMemberContact(groupId, memberUid))) {
                fragment.updateTitle(fragment.contact.getName(), members.size() - 1);
            } else {
                fragment.updateTitle(fragment.contact.getName(), members.size());
            }
        }

    }

    @Override
    public void onMessageDeleted(long uid, long gid, long mid) {

    }

    @Override
    public void onMessageTextChanged(long groupId, long fromUid, long joinUid, String note) {
        List<IMGroupMemberContact> members = (((IMChatGroup) fragment.conversation.contact).mMembers);
        if (members != null) {
            // The count shown is the size after the member joins, whether or not the list already
            // holds them. This looks up the pair (groupId, joinUid).
            if (members.contains(new IMGroupMemberContact(groupId, joinUid))) {
                fragment.updateTitle(fragment.contact.getName(), members.size());
            } else {
                fragment.updateTitle(fragment.contact.getName(), members.size() + 1);
            }
        }
    }

    @Override
    public void onUnreadChanged(long gid, long memberUid) {
        List<IMGroupMemberContact> members = (((IMChatGroup) fragment.conversation.contact).mMembers);
        if (members != null) {
            // The same removal rule applies, using the pair (gid, memberUid).
            if (members.contains(new IMGroupMemberContact(gid, memberUid))) {
                fragment.updateTitle(fragment.contact.getName(), members.size() - 1);
            } else {
                fragment.updateTitle(fragment.contact.getName(), members.size());
            }
        }
    }

    @Override
    public void onConversationDeleted(long conversationId) {

    }

    @Override
    public void onCustomEvent(long groupId, long uid, String info) {
        // Any custom event only asks the fragment to refresh, whatever the ids.
        fragment.postRefresh();
    }

}
