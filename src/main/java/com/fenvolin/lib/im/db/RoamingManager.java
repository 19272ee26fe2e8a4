/*
 * Keeps a list of server message ids, called roaming points, for each conversation. They are
 * cached in a map loaded from MessageDatabase, and each add or delete is written back to it. The
 * largest point of a conversation is its cut-off: filterMessagesFromPoint keeps messages at or
 * after it, and filterMessagesBeforePoint keeps status-2 messages before it. acknowledgeMessages
 * clears the points a batch matches and may record a new one from the batch's first message.
 * fillTopConversations asks up to twenty leading conversations to load more local messages.
 */
package com.fenvolin.lib.im.db;

import com.fenvolin.lib.im.ConversationManager;
import com.fenvolin.lib.im.ConversationMessages;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoamingManager {

    private Logger2 logger = ImHelper.getLogger();
    private Map<Long,Integer> counts=new HashMap<>();
    /**
     * Set while fillTopConversations runs, so a call that arrives while it is set does nothing.
     */
    private volatile boolean filling = false;
    private static int initialLimit = 2;
    private static int minLimit=1;
    private static int topConversationCount = 20; //补全前20个会话
    private static boolean debugEnabled = false;
    private static RoamingManager instance;

    /**
     * Maps a conversation id to its points. getOrCreatePoints stores an empty list for an unknown
     * id, so even a read leaves an entry behind.
     */
    private Map<Long,List<Long>> roamingPoints = new ConcurrentHashMap<>();

    /**
     * Builds the instance lazily and loads the points on first use; reset nulls the field, so the
     * next call builds a fresh instance that reloads from the database.
     */
    public static RoamingManager getInstance(){
        if(instance==null){
            instance = new RoamingManager();
            instance.init();
        }
        return instance;
    }

    private void init(){
        loadRoamingPoints();
    }

    public void addRoamingPoint(long conversationId, long point){
        List<Long> points = getOrCreatePoints(conversationId);
        // contains compares Long values by equals, so a repeated point is neither added to the
        // list nor inserted in the database again.
        if(!points.contains(point)){
            points.add(point);
            MessageDatabase.getInstance().insertRoamingPoint(conversationId,point);
        }



        logger.debug("IMMsgRoaming-add error point:"+point);
    }

    public void loadRoamingPoints(){
        // Replaces the cached map with the one the database returns; nothing from the previous map
        // is merged in.
        roamingPoints = MessageDatabase.getInstance().getRoamingPoints();
    }

    /**
     * Mode 0 filters the messages by the conversation's roaming point; other modes return them unchanged.
     */
    public List<IMMessage> filterMessages(long conversationId,List<IMMessage> messages,int mode){
        switch (mode){
            case 0:
                messages = filterMessagesFromPoint(conversationId,messages);
                break;
        }

        return messages;
    }

    public List<IMMessage> filterMessagesFromPoint(long conversationId,List<IMMessage> messages){
        logger.debug("IMMsgRoaming-begin filterMessage--and conversationId is :"+conversationId);
        if(messages!=null && messages.size()>0){
            // A point of 0 means the conversation has no points, and the input is returned as it
            // is. Example: points [40, 75] and messages with server ids 60, 75 and 90 give [75,
            // 90].
            long point = getRoamingPoint(conversationId);
            if(point>0){
                List<IMMessage> list = new ArrayList<>();
                for (IMMessage message : messages) {
                    logger.debug("IMMsgRoaming-filterMessage and show need filter messageId:"+message.mServerMsgID);
                    if(message.mServerMsgID>=point){
                        list.add(message);
                    }
                }
                // An empty result still replaces the input; the error log only records that it
                // happened.
                if(list.size()==0){
                    logger.error("IMMsgRoaming-IM message roaming filter message failed,[conversationId:"+conversationId+",filter msgId:"+point);
                }
                logger.debug("IMMsgRoaming-begin filterMessage end");
                return list;
            }
            logger.debug("IMMsgRoaming-begin filterMessage end");
        }
        return messages;
    }

    private long getRoamingPoint(long conversationId){
        List<Long> points = getOrCreatePoints(conversationId);
        long maxPoint = 0;
        if(points!=null && points.size()>0){
            // The sort works in place on the cached list, so the last element is the maximum and
            // the stored order changes for every later reader.
            Collections.sort(points);
            maxPoint = points.get(points.size()-1);
        }
        return maxPoint;
    }

    public List<IMMessage> filterMessagesBeforePoint(long conversationId,List<IMMessage> messages){
        List<IMMessage> list = new ArrayList<>();
        if(messages!=null && messages.size()>0) {
            long point = getRoamingPoint(conversationId);
            if (point > 0) {
                for (IMMessage message : messages) {
                    // Example: with point 75, the messages (60, status 2), (70, status 1) and (90,
                    // status 2) leave only the first. With no point, or a null or empty input, the
                    // input itself is returned, not a filtered copy.
                    if(message.mMsgStatus==2 && message.mServerMsgID<point) {
                        list.add(message);
                    }
                }
                return list;
            }
        }
        return messages;
    }


    /**
     * 直接拿本地所有数据判断
     */
    public List<IMMessage> insertSendFailMessages(ConversationMessages conversation, List<IMMessage> messages, List<IMMessage> allMessages){
        if(messages!=null && messages.size()>0){
            // The first message's server id is the boundary. Every message in allMessages with a
            // larger id becomes a candidate, so allMessages must not be null here. Example: a
            // batch starting at 50 and stored ids 40, 55 and 80 give candidates 55 and 80.
            long current = messages.get(0).mServerMsgID;
            List<IMMessage> candid = new ArrayList<>();
            for (IMMessage message : allMessages) {
                if(message.mServerMsgID > current){
                    candid.add(message);
                }
            }

            if(candid.size()>0){
                List<IMMessage> failMessages = conversation.filterDuplicates(candid);
                if(failMessages.size()>0) {
                    logger.debug("IMMsgRoaming-insertMessageWithSendFail() and fail Message size is :" + failMessages.size());
                    messages.addAll(failMessages);
                    // Whatever filterDuplicates returns is appended, then the caller's list is
                    // sorted in place by ascending server id and returned. Collections.sort is
                    // stable, so messages with equal ids keep their relative order.
                    Collections.sort(messages, new Comparator<IMMessage>() {
                        @Override
                        public int compare(IMMessage lhs, IMMessage rhs) {
                            if (lhs.mServerMsgID > rhs.mServerMsgID) {
                                return 1;
                            } else if (lhs.mServerMsgID < rhs.mServerMsgID) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                }
            }
        }
        return messages;
    }

    public void acknowledgeMessages(long conversationId, List<IMMessage> messages){
        List<Long> points = getOrCreatePoints(conversationId);
        List<Long> list = new ArrayList<>();
        // Matched points are removed from the cache and gathered so that one database call deletes
        // them all. This loop does not check messages for null, so it must be non-null whenever
        // the conversation has points.
        if(points!=null && !points.isEmpty()){
            for (IMMessage message : messages) {
                if(points.contains(message.mServerMsgID)){
                    points.remove(message.mServerMsgID);
                    list.add(message.mServerMsgID);
                }
            }
            MessageDatabase dao = MessageDatabase.getInstance();
            dao.deleteRoamingPoints(conversationId, list);
        }

        if(messages!=null && messages.size()>0){
            // The first message of the batch is passed on; it becomes a point only if
            // addMessagePoint does not find its local id in the database.
            IMMessage lastMessage = messages.get(0);
            addMessagePoint(conversationId,lastMessage);
        }
    }

    public void removeRoamingPoint(long conversationId, long msgId){
        List<Long> points = getOrCreatePoints(conversationId);
        // With an empty cached list the database delete is skipped, even if a matching row exists
        // there.
        if(points!=null && !points.isEmpty()){
            points.remove(msgId);
            MessageDatabase dao = MessageDatabase.getInstance();
            dao.deleteRoamingPoint(conversationId, msgId);
        }
    }

    public void addMessagePoint(long contactId,IMMessage message){
        MessageDatabase dao = MessageDatabase.getInstance();
        // Checks by local message id, but stores the message's server id as the point.
        if(!dao.hasMessage(message.mMsgID)){
            addRoamingPoint(contactId, message.mServerMsgID);
        }

    }

    private List<Long> getOrCreatePoints(long conversationId){
        // Returns the live cached list, so callers that edit it are editing the cache directly.
        List<Long> list = roamingPoints.get(conversationId);
        if(list==null){
            list = new ArrayList<>();
            roamingPoints.put(conversationId, list);
        }
        return list;
    }

    public void fillTopConversations(){
        if(!filling) {
            filling = true;
            List<ConversationMessages> conversations = ConversationManager.getInstance().getSortedConversations();
            if(conversations!=null && conversations.size()>0) {
                logger.debug("IMMsgRoaming-begin to fillTopConversation()");
                int N = conversations.size();
                // Example: with 35 conversations only the first 20 in sorted order are filled;
                // with 8 conversations all 8 are.
                if (N >= topConversationCount) {
                    N = topConversationCount;
                }
                for (int i = 0; i < N; i++) {
                    ConversationMessages conversation = conversations.get(i);
                    fillConversation(conversation);
                }
                // filling is cleared on both paths so later calls can run. An exception thrown
                // from fillConversation would skip this line and leave it set.
                filling = false;
            }else{
                filling = false;
            }
        }
    }

    public void fillConversation(ConversationMessages conversation){
        if(conversation!=null && IMSessionManager.getInstance().isLoggedIn()){
            long contactId = conversation.contact.mId;
            int localCount = conversation.getMessageCount();
            // Runs only for a logged-in session, a conversation holding fewer than 20 messages and
            // a false result from ImHelper.getChatHistoryFlag for this contact; it then calls
            // loadLocalMessages with a count of 20.
            if(localCount < 20 && !ImHelper.getChatHistoryFlag(contactId,true)){
                logger.debug("IMMsgRoaming-begin to loadMoreData()");
                conversation.loadLocalMessages(null,20,false);
            }
        }
    }



    public synchronized void reset(){
        if(roamingPoints!=null){
            roamingPoints.clear();
        }
        // The next getInstance builds a new manager and reloads from the database; a caller still
        // holding the old instance sees its emptied map.
        instance = null;
    }

}
