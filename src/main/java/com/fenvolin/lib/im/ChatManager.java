/*
 * Coordinates group chat state by registering sub-command handlers on the connection, keeping a
 * list of conversation listeners and sending group requests through ImSdk. Setup fetches the group
 * list, deletes the local groups that the database reports for the server's group ids, then pulls
 * offline messages for each server group. Group info lookups run on a background task and merge
 * stored settings and, in some cases, member details before calling back. The notify methods fan
 * each event out to the registered listeners in the order they were added.
 */
package com.fenvolin.lib.im;

import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.db.MessageDatabase;
import com.fenvolin.lib.im.filter.SubCmdFilter;
import com.fenvolin.lib.im.handler.DeleteMemberNotifyHandler;
import com.fenvolin.lib.im.handler.GroupExitHandler;
import com.fenvolin.lib.im.handler.GroupInfoHandler;
import com.fenvolin.lib.im.handler.GroupJoinAckHandler;
import com.fenvolin.lib.im.handler.GroupListHandler;
import com.fenvolin.lib.im.handler.GroupMembersHandler;
import com.fenvolin.lib.im.handler.GroupMessageHandler;
import com.fenvolin.lib.im.handler.GroupNicknameHandler;
import com.fenvolin.lib.im.handler.GroupOfflineMsgHandler;
import com.fenvolin.lib.im.handler.GroupSilenceHandler;
import com.fenvolin.lib.im.handler.JoinNotifyHandler;
import com.fenvolin.lib.im.handler.PassThroughHandler;
import com.fenvolin.lib.im.handler.ResultHandler;
import com.fenvolin.lib.im.net.ConnectionManager;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One shared instance, reached through getInstance, so the listener list and dispatcher are shared
 * state for every caller of that instance.
 */
public class ChatManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ChatManager instance;

    Logger2 logger = ImHelper.getLogger();


    /**
     * Kept in insertion order, and addListener skips entries already present by equals, so each
     * notify call reaches a given listener once.
     */
    private List<ConversationEventListener> listeners = new ArrayList<>();
    /**
     * Starts as the ConnectionManager singleton until setup replaces it with the manager passed
     * in.
     */
    private ConnectionManager dispatcher = ConnectionManager.getInstance();

    private ChatManager() {

    }

    public static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * The dispatcher must be assigned first, because the handler registrations below go through
     * it.
     */
    protected void setup(ConnectionManager manager) {
        this.dispatcher = manager;
        loadGroupList();
        // Each handler receives only the incoming packets whose sub command matches the string
        // given to its SubCmdFilter.
        dispatcher.addSendListener(new GroupMessageHandler(), new SubCmdFilter("msg_notify"));
        dispatcher.addSendListener(new JoinNotifyHandler(), new SubCmdFilter("join_notify"));
        dispatcher.addSendListener(new GroupJoinAckHandler(), new SubCmdFilter("join_ack_notify"));
        dispatcher.addSendListener(new DeleteMemberNotifyHandler(), new SubCmdFilter("delete_member_notify"));
        dispatcher.addSendListener(new GroupExitHandler(), new SubCmdFilter("exit_notify"));
        dispatcher.addSendListener(new GroupSilenceHandler(), new SubCmdFilter("silenced_member_notify"));
        dispatcher.addSendListener(new GroupNicknameHandler(), new SubCmdFilter("set_nickname_notify"));
        // Registered as a conversation listener, so every notify method below also reaches this
        // handler.
        addListener(new GroupNotificationHandler(ChatManager.this));
    }

    /**
     * load group list and synchronize some information
     */
    private void loadGroupList() {
        Packet packet = PacketBuilder.buildGroupListPacket();
        ImSdk.getInstance().sendRequest(packet, new GroupListHandler() {

            @Override
            public void onGroupList(List<IMChatGroup> groupList) {
                // Stale local groups are removed first, then one offline-message request is sent
                // per server group, using its id and its last message id.
                cleanUpGroups(groupList);
                for (int i = 0; i < groupList.size(); i++) {
                    syncChatGroupState(groupList.get(i).mId, groupList.get(i).mLastMsgID);
                }
            }
        });
    }

    private void cleanUpGroups(List<IMChatGroup> groupList) {
        if (groupList != null) {
            // An empty server list still yields an empty set, which is passed to the database
            // query.
            Set<Long> cloundIds = new HashSet<>();
            if (groupList.size() > 0) {
                for (IMChatGroup group : groupList) {
                    cloundIds.add(group.mId);
                }
            }
            // Each id that the database returns for the server id set and flag 1 is removed from
            // the conversation list and from storage.
            List<Long> localIds = MessageDatabase.getInstance().getChatIds(cloundIds, 1);
            for (Long localId : localIds) {
                deleteGroupLocally(localId);
            }
        }
    }

    /**
     * Requests offline messages for a group, starting after lastMessageId.
     */
    public void syncChatGroupState(long groupId, long lastMessageId) {
        Packet packet = PacketBuilder.buildOfflineMsgPacket(groupId, lastMessageId);
        ImSdk.getInstance().sendRequest(packet, new GroupOfflineMsgHandler() {
            @Override
            public void handleResult(Long totalMsgCount) {
                // The request repeats with the returned count as the next lastMessageId until the
                // server returns 0; for example, 42 leads to a new request with 42, and a reply of
                // 0 ends the chain.
                if (totalMsgCount != 0L) {
                    syncChatGroupState(groupId, totalMsgCount);
                }
            }
        });
    }

    public void addListener(ConversationEventListener listener) {
        // Duplicates are detected with equals, so a listener that is equal to one already in the
        // list is ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConversationEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * clear all listeners
     */
    public void clearListeners() {
        listeners.clear();
    }

    /**
     * async send message
     */
    protected void sendMessage(IMMessage message, ResultHandler handler) {
        // A null message is rejected with a RuntimeException before it reaches MessageSender.
        if (message == null) {
            throw new RuntimeException("message must be null");
        }
        MessageSender.getInstance().sendMessageAsync(message, handler);
    }

    /**
     * Sends a join-ack packet built from the group, user, nickname and head url. On success it
     * syncs that user's group membership and then passes the reply packet to the callback, which
     * may be null.
     */
    public void sendChatMessage(final long groupId, final long userId, String nickname, String headUrl, final ResultHandler callback) {
        Packet packet = PacketBuilder.buildJoinAckPacket(groupId, userId, nickname, headUrl);
        ImSdk.getInstance().sendRequest(packet, new PassThroughHandler() {
            @Override
            public void onResult(Packet packet) {
                ContactManager.syncGroupMembers(groupId, userId);
                if (callback != null) {
                    callback.onSuccess(packet);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /**
     * Removes the conversation with the false flag first, then deletes the stored group row.
     */
    private void deleteGroupLocally(long groupId) {
        ConversationManager.getInstance().removeConversation(groupId, false);
        MessageDatabase.getInstance().deleteGroup(groupId);
    }

    /**
     * Runs on a background task through AppUtils.execute, fetches group info from the server and
     * delivers it to handler through localHandler, which sets the group type.
     */
    public void loadChatGroup(final long groupId, final boolean fetchMembers, final GroupInfoHandler handler) {
        AppUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Read once, then used to decide whether stored settings are merged, members are
                // loaded and the contact is cached.
                final boolean localExists = MessageDatabase.getInstance().hasGroup(groupId);
                final GroupInfoHandler localHandler = new GroupInfoHandler() {
                    @Override
                    public void onGroupInfo(IMChatGroup group) {
                        if (group != null) {
                            long userId = IMSessionManager.getInstance().getUid();
                            // Defaults to 2, becomes 1 when the member list contains an
                            // IMChatGroup built from the current uid, and becomes 0 when that uid
                            // is the owner. The owner check runs last, so an owner listed as a
                            // member ends at 0.
                            group.mGroupType = 2;
                            if (group.mMembers != null && group.mMembers.contains(new IMChatGroup(userId))) {
                                group.mGroupType = 1;
                            }
                            if (group.mOwner == userId) {
                                group.mGroupType = 0;
                            }
                            // The group is cached as a contact only when it was already stored
                            // locally before this lookup.
                            if (localExists) {
                                ContactManager.cacheContact(group, 1);
                            }
                        }
                        if (handler != null) {
                            handler.onGroupInfo(group);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (handler != null) {
                            handler.onError(code, msg);
                        }
                    }
                };
                Packet packet = PacketBuilder.buildGroupInfoPacket(new long[]{groupId});
                ImSdk.getInstance().sendRequest(packet, new GroupInfoHandler() {

                    @Override
                    public void onGroupInfo(IMChatGroup group) {
                        // A null result is passed through unchanged, so the handler receives
                        // onGroupInfo(null) rather than an error.
                        if (group == null) {
                            if (localHandler != null) {
                                localHandler.onGroupInfo(group);
                            }
                        } else {
                            // The server copy takes the chat config and unread count from the
                            // stored copy, because those values live only in local storage.
                            if (group != null && localExists) {
                                IMChatGroup cached = MessageDatabase.getInstance().getGroup(group.mId);
                                copyGroupSettings(group, cached);
                            }
                            // When the group is not stored and fetchMembers is false, the group is
                            // delivered as it is. In the other three combinations, for example
                            // stored with fetchMembers false, members are loaded first.
                            if (!localExists && !fetchMembers && localHandler != null) {
                                localHandler.onGroupInfo(group);
                            } else if (localExists || fetchMembers) {
                                loadGroupMembers(group, localHandler);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (localHandler != null) {
                            localHandler.onError(code, msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Each notify method walks the listener list by index and calls the matching callback with its
     * arguments unchanged.
     */
    public void notifyGroupEventFull(long msgId, long groupId, long joinUid, String note, String session) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onMessageUpdated(msgId, groupId, joinUid, note, session);
        }
    }

    public void notifyGroupEvent(long groupId, long fromUid, long joinUid, String note) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onMessageTextChanged(groupId, fromUid, joinUid, note);
        }
    }

    public void notifyGroupEventBasic(long msgId, long groupId, long memberUid) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onMessageStatusChanged(msgId, groupId, memberUid);
        }
    }

    public void notifyGroupUpdate(long aGroupId, long aMsgId) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onUnreadChanged(aGroupId, aMsgId);
        }
    }

    public void notifyConversationDeleted(long groupId) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onConversationDeleted(groupId);
        }
    }

    /**
     * aMsgStatus is forwarded as is to onMessageDeleted.
     */
    public void notifyGroupRemoved(final long aGroupId, final long aMsgId, long aMsgStatus) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onMessageDeleted(aGroupId, aMsgId, aMsgStatus);
        }
    }

    /**
     * Fetches the member map for the group, loads contact details for those ids, builds
     * IMGroupMemberContact entries and stores them on the group before calling back.
     */
    public void loadGroupMembers(final IMChatGroup group, final GroupInfoHandler handler) {
        Packet packet = PacketBuilder.buildGetMemberPacket(group.mId);
        ImSdk.getInstance().sendRequest(packet, new GroupMembersHandler() {

            @Override
            public void handleMembers(final Map<Long, GroupMemberInfo> memberMap) {
                // The array is sized to the map, and its order follows the map's key iteration.
                long[] userIds = new long[memberMap.size()];
                int index = 0;
                for (long userId : memberMap.keySet()) {
                    userIds[index++] = userId;
                }
                ContactManager.getContacts(userIds, new ContactListCallback() {
                    @Override
                    public void onContactsLoaded(List<IMChatContact> contacts) {
                        List<IMGroupMemberContact> groupMembers = new ArrayList<>();
                        long userId = IMSessionManager.getInstance().getUid();
                        for (IMChatContact contact : contacts) {
                            IMGroupMemberContact member = new IMGroupMemberContact(group.mId, contact.mId);
                            member.copyFrom(contact);
                            GroupMemberInfo memberInfo = memberMap.get(contact.mId);
                            // A missing member type counts as 0.
                            member.mGroupMemberType = memberInfo.memberType == null ? 0 : memberInfo.memberType;
                            member.mNickName = memberInfo.nickName;
                            member.mSilenced = memberInfo.silenced;
                            groupMembers.add(member);
                            // The current user's entry copies its nickname, silence flag and
                            // member type onto the group itself.
                            if (userId == contact.mId) {
                                group.mNickName = member.mNickName;
                                group.mSilenced = member.mSilenced;
                                group.mMemberType = member.mGroupMemberType;
                            }
                        }
                        // The group's members are replaced by entries built only from the contacts
                        // that were returned.
                        group.mMembers = groupMembers;
                        if (handler != null) {
                            handler.onGroupInfo(group);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                if (handler != null) {
                    handler.onGroupInfo(group);
                }
            }
        });
    }

    /**
     * When cached is null the group keeps its server values.
     */
    private void copyGroupSettings(IMChatGroup group, IMChatGroup cached) {
        if (cached != null) {
            group.mChatConfig = cached.mChatConfig;
            group.mUnreadCount = cached.mUnreadCount;
        }
    }

    /**
     * The member's group nickname is forwarded to each listener through onCustomEvent.
     */
    public void notifyMemberNickName(long groupId, long memberUid, String nickName) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onCustomEvent(groupId, memberUid, nickName);
        }
    }
}
