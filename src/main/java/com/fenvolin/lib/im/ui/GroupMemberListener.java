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
    public void onMessageUpdated(long messageId, long id3, long id4, String mimeTypeField, String textField) {

    }

    @Override
    public void onMessageStatusChanged(long messageId, long uid, long groupId) {
        // Every member callback casts the contact to IMChatGroup, so the conversation must be a
        // group chat. When mMembers is null, the title is left unchanged.
        List<IMGroupMemberContact> members = (((IMChatGroup) fragment.conversation.contact).mMembers);
        if (members != null) {
            // The count shown is the size after the member leaves, whether or not the list already
            // dropped them. For example, 10 with the member gives 9, and 9 without the member also
            // gives 9.
            if (members.contains(new IMGroupMemberContact(uid, groupId))) {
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
    public void onMessageTextChanged(long uid, long gid, long id3, String id4) {
        List<IMGroupMemberContact> members = (((IMChatGroup) fragment.conversation.contact).mMembers);
        if (members != null) {
            // The count shown is the size after the member joins, whether or not the list already
            // holds them. This looks up the pair (uid, id3), not gid.
            if (members.contains(new IMGroupMemberContact(uid, id3))) {
                fragment.updateTitle(fragment.contact.getName(), members.size());
            } else {
                fragment.updateTitle(fragment.contact.getName(), members.size() + 1);
            }
        }
    }

    @Override
    public void onUnreadChanged(long gid, long id2) {
        List<IMGroupMemberContact> members = (((IMChatGroup) fragment.conversation.contact).mMembers);
        if (members != null) {
            // The same removal rule applies, using the pair (gid, id2).
            if (members.contains(new IMGroupMemberContact(gid, id2))) {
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
        // A custom event does not touch the title; it only asks the fragment to refresh.
        fragment.postRefresh();
    }

}
