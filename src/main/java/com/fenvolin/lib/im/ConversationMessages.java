package com.fenvolin.lib.im;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.device.UiUtils;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.db.MessageDatabase;
import com.fenvolin.lib.im.db.RoamingManager;
import com.fenvolin.lib.im.handler.HistoryHandler;
import com.fenvolin.lib.im.handler.HistoryResult;
import com.fenvolin.lib.im.report.ActionNames;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class ConversationMessages {
    public IMContact contact;
    public int chatType;
    public MessageListener listener;
    public String draft;

    public boolean topped = false;

    Logger2 logger = ImHelper.getLogger();
    List<IMMessage> messages = Collections.synchronizedList(new ArrayList<IMMessage>());

    boolean hasMoreRemote = true;
    boolean remoteLoadFailed = false;

    public long resumeServerMsgID = 0;
    public long fallbackTime = -1;

    public ConversationMessages(long fromUid, List<IMMessage> messages, int chatType) {
        this.chatType = chatType;

        contact = ContactManager.getContact(fromUid, chatType);
        if(messages != null && messages.size() > 0) {
            this.messages.addAll(messages);
        }
        trimExcessMessages();
    }

    public ConversationMessages(long fromUid, int chatType) {
        this(fromUid, null, chatType);
    }

    public int getMessageCount() {
        return messages.size();
    }

    public int indexOfMessage(IMMessage message) {
        return messages.indexOf(message);
    }

    public IMMessage getMessage(int location) {
        return messages.get(location);
    }

    public IMMessage getMessageById(long msgId) {
        if(messages == null || messages.size() == 0) {
            return null;
        }

        for(int i = 0; i < messages.size(); i ++) {
            if(messages.get(i).mMsgID == msgId) {
                return messages.get(i);
            }
        }

        return null;
    }

    public void loadLocalMessages(final LoadCallback callback, final int count, final boolean offlineOnly) {
        AppUtils.execute(new Runnable() {
            @Override
            public void run() {
                if(messages.size() == 0) {
                    if(callback != null) {
                        callback.onMessagesLoaded(null);
                    }
                    return;
                }
                long serverMsgID = contact.mId == 100L ? getLastMessage().mServerMsgID : getFirstMessage().mServerMsgID;
                long dbId = contact.mId == 100L ? getLastMessage().mDBIndexID : getFirstMessage().mDBIndexID;
                List<IMMessage> list = MessageDatabase.getInstance().getMessages(contact.mId, chatType, serverMsgID, dbId, count); ;
                List<IMMessage> failList = new ArrayList<IMMessage>();
                if (chatType == 0 && (hasMoreRemote || (!hasMoreRemote && !remoteLoadFailed))) {
                    failList = RoamingManager.getInstance().filterMessagesBeforePoint(contact.mId, list);
                    logger.debug("IMMsgRoaming-getSendErrorMessage() and size is:" + failList.size());
                    list = RoamingManager.getInstance().filterMessages(contact.mId, list,chatType);
                }
                if (list == null || list.size() < count) {
                    loadMoreFromServer(callback, list, offlineOnly, failList);
                } else {
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    addMessagesToUi(list, true);
                    if (callback != null) {
                        callback.onMessagesLoaded(list);
                    }
                }
            }
        });
    }

    public void loadMoreFromServer(LoadCallback callback, List<IMMessage> delteDbMessages, boolean offlineOnly, List<IMMessage> sendFailMsgs) {
        logger.debug("IMMsgRoaming-begin to loadMoreDataFromServer");
        final long serverMsgId = getFirstMessage().mServerMsgID;
        final Packet msgPkt = PacketBuilder.buildHistoryMsgPacket(contact.mId, serverMsgId, getFirstMessage().mMsgTime, 20, offlineOnly);
        final LoadCallback finalCallback = callback;
        final List<IMMessage> finalDelteDbMessages = delteDbMessages;
        final List<IMMessage> finalSendFailMsgs = sendFailMsgs;
        ImSdk.getInstance().sendRequest(msgPkt, new HistoryHandler() {
            @Override
            public void onHistory(HistoryResult result) {
                if(result == null) {
                    if(finalCallback != null) {
                        finalCallback.onLoadComplete();
                        finalCallback.onMessagesLoaded(finalDelteDbMessages);
                    }
                } else {
                    List<IMMessage> dst = new ArrayList<IMMessage>();
                    if(finalDelteDbMessages != null) {
                        dst.addAll(finalDelteDbMessages);
                    }
                    if(result.messages != null) {
                        result.messages = RoamingManager.getInstance().insertSendFailMessages(ConversationMessages.this, result.messages, finalSendFailMsgs);
                        dst.addAll(result.messages);
                    }

                    if (chatType == 0) {
                        if (result != null && result.messages != null && result.messages.size() > 0) {
                            RoamingManager.getInstance().removeRoamingPoint(contact.mId, serverMsgId);
                            RoamingManager.getInstance().acknowledgeMessages(contact.mId, result.messages);
                        }
                    }

                    if (dst != null && dst.size() > 0) {
                        List<IMMessage> newMsgs = filterDuplicates(dst);
                        addMessagesToUi(newMsgs, true);
                        if (finalCallback != null) {
                            finalCallback.onMessagesLoaded(newMsgs);
                        }
                        insertDbMessages(result.messages);
                    }
                }
            }

            @Override
            public void onError(int code, String e) {
                if(finalDelteDbMessages != null && finalDelteDbMessages.size() > 0) {
                    addMessagesToUi(finalDelteDbMessages, true);
                }
                if (chatType == 0 && !hasMoreRemote) {
                    remoteLoadFailed = true;
                    resumeServerMsgID = serverMsgId;
                }
                if(finalCallback != null) {
                    finalCallback.onMessagesLoaded(finalDelteDbMessages);
                }
            }
        });
    }

    public void addMessages(List<IMMessage> list) {
        if(list == null || list.size() == 0) {
            return;
        }
        messages.addAll(list);
    }

    public int insertMessages(List<IMMessage> list) {
        int result = 0;
        if(list == null || list.size() == 0) {
            return 0;
        }

        List<IMMessage> newMsgs = filterDuplicates(list);
        if(newMsgs == null || newMsgs.size() == 0) {
            logger.debug("insert repeat(memory) messages ignored");
            return 0;
        }

        newMsgs = MessageDatabase.getInstance().filterUnsavedMessages(chatType, contact.mId, newMsgs);
        if(newMsgs == null || newMsgs.size() == 0) {
            logger.debug("insert repeat(DB) messages ignored");
        }

        applyIncomingMessages(newMsgs);

        result = MessageDatabase.getInstance().saveMessages(newMsgs);
        return result;
    }

    private void applyIncomingMessages(List<IMMessage> messages) {
        if(messages == null || messages.size() == 0) {
            return;
        }

        addMessagesToUi(messages, false);

        int inCount = 0;
        for(int i = 0; i < messages.size(); i ++) {
            if(messages.get(i).mMsgDirect == 2) {
                inCount ++;
            }
        }
        if(inCount > 0) {
            setUnreadCount(contact.mUnreadCount + inCount);
        }
    }

    public void insertServerMessages(List<IMMessage> list) {
        if(list == null || list.size() == 0) {
            return;
        }
        List<IMMessage> newMsgs = filterDuplicates(list);
        final List unsavedMsgs = MessageDatabase.getInstance().filterUnsavedMessages(chatType, contact.mId, newMsgs);
        if(unsavedMsgs == null || unsavedMsgs.size() == 0) {
            logger.debug("insert repeat messages ignored");
            return;
        }
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                int location = contact.mId == 100L ? messages.size() : 0;

                messages.addAll(location, unsavedMsgs);

                if(listener != null) {
                    listener.onDataChanged();
                }
            }
        });

        MessageDatabase.getInstance().saveMessages(unsavedMsgs);
    }

    public void setUnreadCount(int unreadCount) {
        contact.mUnreadCount = unreadCount;
        MessageDatabase.getInstance().updateUnreadCount(contact.mId, contact.mUnreadCount, chatType);
        IMManager.getInstance().notifyUnreadListeners();
    }

    public void ackMessage(long msgId) {
        List<Long> list = new ArrayList<Long>();
        list.add(msgId);
        updateAckStatus(new ArrayList<Long>(list));
    }

    public void setHasMoreRemote(boolean remote) {
        if (chatType == 0) {
            hasMoreRemote = remote;
        }
    }

    public void markAcked(List<Long> ids) {
        synchronized (messages) { //TODO 待优化，不必遍历
            for(int i = 0; i < messages.size(); i ++) {
                IMMessage message = messages.get(i);
                if(ids.contains(message.mMsgID)) {
                    message.isAcked = true;
                }
            }
        }

        updateAckStatus(ids);
    }

    public String getSummary() {
        String msg = "";

        if(!TextUtils.isEmpty(draft)) {
            msg = draft;
        } else {
            IMMessage msgItem = getLastMessage();
            msg = msgItem == null || msgItem.mMsgBody == null ? "" : msgItem.mMsgBody.getSummary();
        }

        return msg;
    }

    public long getLastTime() {
        IMMessage msgItem = getLastMessage();
        return msgItem == null ? fallbackTime <= 0 ? System.currentTimeMillis() : fallbackTime : msgItem.mMsgTime;
    }

    public IMMessage getLastMessage() {
        if(messages == null || messages.size() == 0) {
            return null;
        }
        IMMessage message = null;
        try {
            // contact 100 keeps its newest message at the head of the list
            message = contact.mId == 100L ? messages.get(0) : messages.get(messages.size() - 1);

        } catch (Exception e) {

        }
        return message;
    }

    public IMMessage getFirstMessage() {
        if(messages == null || messages.size() == 0) {
            return null;
        }
        return messages.get(0);
    }

    public int getUnreadCount() {
        return contact.mUnreadCount;
    }

    public void clearUnread() {
        setUnreadCount(0);
    }

    public void addMessage(IMMessage message) {
        if(message == null) {
            return;
        }

        List<IMMessage> list = new ArrayList<IMMessage>();
        list.add(message);
        removeMessages(list);
        MessageDatabase.getInstance().deleteMessage(message);
    }

    public void removeTempMessages() {
        if(messages == null || messages.size() == 0) {
            return;
        }
        List<IMMessage> list = new ArrayList<IMMessage>();
        for(int i = 0; i < messages.size(); i ++) {
            if(messages.get(i).mIsTempMsg) {
                list.add(messages.get(i));
            }
        }

        removeMessages(list);
    }

    public void updateExtraAttributes(long msgId,Map<String, Object> attributes) {
        if(attributes == null || attributes.size() == 0) {
            return;
        }
        IMMessage msg = getMessageById(msgId);
        if(msg != null) {
            msg.addAllExtraAttributes(attributes);
        }
        MessageDatabase.getInstance().updateMessageAttributes(msgId,attributes);
    }

    private void trimExcessMessages() {
        if(messages.size() > 1000) {
            List<IMMessage> list = new ArrayList<IMMessage>();
            for(int i = 0; i < 100f; i ++) {
                list.add(messages.get(i));
            }
            removeMessages(list);
        }
    }

    private void updateAckStatus(List<Long> ids) {
        if(ids == null || ids.size() == 0) {
            return;
        }
        String idStr = "";
        for(int i = 0; i < ids.size(); i ++) {
            idStr = idStr + String.valueOf(ids.get(i)) + ",";
        }

        idStr = idStr.substring(0, idStr.length() - 1);

        ContentValues cv = new ContentValues();
        cv.put("is_acked", 1);
        cv.put("msg_status", 1);
        MessageDatabase.getInstance().updateMessage(idStr, cv);
    }

    private void addMessagesToUi(final List<IMMessage> list, final boolean history) {
        final List<IMMessage> newMsgs = list;
        UiUtils.post(new Runnable() {
            @Override
            public void run() {

                newMsgs.removeAll(messages);

                if(history) {
                    int location = contact.mId == 100L ? messages.size() : 0;
                    messages.addAll(location, newMsgs);
                } else {
                    int location = contact.mId != 100L ? messages.size() : 0;
                    messages.addAll(location, newMsgs);
                }

                if(listener != null) {
                    listener.onDataChanged();
                }

                if(!history) {
                    sendUnreadBroadcast();
                }
            }
        });
    }

    private void removeMessages(final List<IMMessage> list) {
        final List<IMMessage> toRemove = list;
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                messages.removeAll(toRemove);

                if(listener != null) {
                    listener.onDataChanged();
                }
            }
        });
    }

    final void sendUnreadBroadcast() {
        Context context = ImSdk.getInstance().getContext();
        if(context != null) {
            Intent intent = new Intent(ActionNames.newMsgAction(context));
            intent.putExtra("key_msg_from", contact.mId);
            intent.putExtra("key_chat_type", chatType);
            context.sendOrderedBroadcast(intent, null);
        }
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public void setContact(IMChatContact chatContact) {
        ContactManager.cacheChatContact(chatContact);
        notifyContactChanged();

        MessageDatabase.getInstance().saveContact(chatContact);
    }

    private void notifyContactChanged() {
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onContactChanged();
                }
            }
        });
    }

    public boolean isTopped() {
        boolean at = false;
        if (chatType == 1) {
            at = MessageDatabase.getInstance().isAtEnabled(contact.mId);
            if (topped && !at) {
                at = topped;
                MessageDatabase.getInstance().updateGroupAtFlag(contact.mId, at);
            }
        }

        return at;
    }

    final int insertDbMessages(List<IMMessage> list) {
        if (list != null && list.size() > 0) {
            List<IMMessage> newMsgs = filterDuplicates(list);
            newMsgs = MessageDatabase.getInstance().filterUnsavedMessages(chatType, contact.mId, newMsgs);
            if(newMsgs == null || newMsgs.size() == 0) {
                logger.debug("insert repeat(DB) messages ignored");
                return 0;
            } else {
                return MessageDatabase.getInstance().saveMessages(newMsgs);
            }
        }
        return 0;
    }

    public List<IMMessage> filterDuplicates(List<IMMessage> list) {
        List<IMMessage> result = list;

        if(result != null && result.size() > 0) {

            if(result.size() > 1){
                LinkedHashSet tempSet = new LinkedHashSet(list);
                result = new ArrayList<IMMessage>(tempSet);
            }

            result.removeAll(messages);
        }

        return result;
    }

    public void setTopped(boolean topped) {
        this.topped = topped;
        MessageDatabase.getInstance().updateGroupAtFlag(contact.mId, topped);
    }

    public void resetRoamingState() {
        if (chatType == 0) {
            hasMoreRemote = true;
            remoteLoadFailed = false;
            if (resumeServerMsgID > 0) {
                List<IMMessage> msgToAck = new ArrayList<IMMessage>();
                for (IMMessage message : messages) {
                    if (message.mServerMsgID >= resumeServerMsgID) {
                        msgToAck.add(message);
                    }
                }

                messages.clear();
                Collections.sort(msgToAck, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        IMMessage o1 = (IMMessage) lhs;
                        IMMessage o2 = (IMMessage) rhs;
                        return o1.mServerMsgID > o2.mServerMsgID ? 1 : (o1.mServerMsgID < o2.mServerMsgID ? -1 : 0);
                    }
                });
                messages.addAll(msgToAck);
                resumeServerMsgID = 0;
            }
        }
    }

    public void resetMessages(final List<IMMessage> list) {
        final List<IMMessage> reset = list;
        final List<IMMessage> messResult = new ArrayList<IMMessage>();
        for (IMMessage resetMessage : reset) {
            boolean exits = false;
            for (IMMessage message : messages) {
                if (resetMessage.mMsgID == message.mMsgID) {
                    exits = true;
                    messResult.add(message);
                    break;
                }
            }
            if (!exits) {
                messResult.add(resetMessage);
            }
        }
        logger.debug("IMMsgRoaming-reset message data list,conversation is exist");
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                messages.clear();
                messages.addAll(messResult);
                logger.debug("IMMsgRoaming-begin to reset message in ui thread,and notify");

                if (listener != null) {
                    listener.onDataChanged();
                }
            }
        });
    }
}
