package com.fenvolin.lib.im;

import android.content.Context;
import android.content.Intent;

import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.db.MessageDatabase;
import com.fenvolin.lib.im.db.RoamingManager;
import com.fenvolin.lib.im.handler.FollowContactsHandler;
import com.fenvolin.lib.im.handler.FollowContactsResult;
import com.fenvolin.lib.im.report.ActionNames;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of conversations, keyed by contact id for one-to-one chats (chat type 0) and
 * by group id for groups (chat type 1). Creating, restoring, removing or clearing conversations
 * broadcasts the conversation-change action.
 */
public class ConversationManager {

	private static ConversationManager instance;
	private Logger2 logger = ImHelper.getLogger();
	/**
	 * A concurrent map, so one thread can iterate while the background loaders put entries without
	 * a ConcurrentModificationException.
	 */
	Map<Long, ConversationMessages> conversations = new ConcurrentHashMap<Long, ConversationMessages>();

	private ConversationManager() {
		
	}

	/**
	 * Synchronized so that racing first callers all get the same instance.
	 */
	public static synchronized ConversationManager getInstance() {
		if (instance == null) {
			instance = new ConversationManager();
		}
		return instance;
	}

	/**
	 * Runs on AppUtils.execute. It restores one-to-one conversations for the ids the database
	 * returns for filterList, and group conversations only when debug is enabled. The listener
	 * fires after both restores.
	 */
	public void loadConversations(final Set<Long> filterList,
			final LoadListener listener) {
		AppUtils.execute(new Runnable() {
			@Override
			public void run() {
				restoreConversations(MessageDatabase.getInstance().getParticipantIds(filterList), 0);
				if(ImConfig.debugEnabled){
					restoreConversations(MessageDatabase.getInstance().
							getRecentGroupIds(),1);
				}
				if(listener != null){
					listener.onComplete();
				}
			}
		});
	}
	/**
	 * 加载全量会话消息,用于会话恢复
	 * @param listener
	 */
	public void loadAllConversations(final LoadListener listener) {
		AppUtils.execute(new Runnable() {
			@Override
			public void run() {
				// The in-memory key set is the filter here, the same query hasRoamingCandidates
				// uses to decide whether anything is left to restore.
				restoreConversations(MessageDatabase.getInstance().
						getParticipantIds(conversations.keySet()), 0);
				restoreConversations(MessageDatabase.getInstance().
						getRecentGroupIds(conversations.keySet()), 1);
				if(listener != null){
					listener.onComplete();
				}
			}
		});
	}

	/**
	 * Synchronized so two threads asking for the same new id don't both load it from the database
	 * and overwrite each other's entry. The broadcast is sent only when a conversation is created.
	 */
	public synchronized ConversationMessages getOrCreateConversation(long id,
			int chatType) {
		ConversationMessages conversation = conversations.get(id);
		if (conversation == null) {
			List<IMMessage> messages = MessageDatabase.getInstance()
					.getMessages(id, chatType);
			messages = RoamingManager.getInstance().filterMessages(id, messages,
					chatType);
			conversation = new ConversationMessages(id, messages, chatType);
			// A new conversation starts with fallbackTime set to now. restoreConversations may
			// later replace it with a group system message's time.
			conversation.fallbackTime = System.currentTimeMillis();
			this.conversations.put(id, conversation);
			this.notifyConversationsChanged();
		}
		return conversation;
	}

	public synchronized ConversationMessages getConversation(long id) {
		return this.conversations.get(id);
	}

	/**
	 * Returns a new list, newest last time first, without the logged-in user's own conversation.
	 */
	public List<ConversationMessages> getSortedConversations() {
		List<ConversationMessages> list = new ArrayList<ConversationMessages>(); 
        //遍历会话,跳过自己
		for(ConversationMessages conversation : this.conversations.values()){
			if(conversation.contact.mId != IMSessionManager.getInstance().getUid()) {
				list.add(conversation); 
			}
		}
        //排序 
        Collections.sort(list, new Comparator<ConversationMessages>(){
            @Override
             public int compare(ConversationMessages o1,ConversationMessages o2) {  
                //按照最后时间，从大到小排序 
                 return o2.getLastTime() == o1.getLastTime() ? 0 :(o2.getLastTime() > o1.getLastTime() ? 1:-1);
            }         
        });  
        return list;
	}

	public void addMessage(IMMessage message) {
		if(message!=null){
			// A zero id is replaced with the current time so the message still gets a nonzero id,
			// and the replacement is logged as an error.
			if(message.mMsgID == 0){
				message.mMsgID = ImHelper.currentTime();
				logger.error("message id is null please check");
			}
			List<IMMessage> list = new ArrayList<IMMessage>();
			list.add(message);
			// Group messages go to the recipient group's conversation, all others to the other
			// participant's conversation.
			addMessages(getConversationId(message), message.mChatType, list);
		}
	}

	/**
	 * Returns what insertMessages reports, or 0 for null or empty input. The first message for an
	 * id creates its conversation.
	 */
	public int addMessages(long id, int chatType, List<IMMessage> messages) {
		if (messages == null || messages.size() == 0) {
			return 0;
		}
		ConversationMessages conversation = getOrCreateConversation(id, chatType);
		int ret = 0;
		if (conversation != null) {
			ret = conversation.insertMessages(messages);
		}
		return ret;
	}
	
	public void updateContact(IMChatContact contact) {
		// Contacts without mIMMessageSource are ignored. Otherwise the contact is stored on its
		// one-to-one conversation, created if needed.
		if(contact == null || contact.mIMMessageSource == null) {
			return;
		}
		ConversationMessages conversation = getOrCreateConversation(contact.mId, 0);
		if(conversation != null) {
			conversation.setContact(contact);
		}
	}

	private long getConversationId(IMMessage message) {
		return message.mChatType == 1 ? message.mToContact.mId
				: message.getParticipantUid();
	}

	public int getTotalUnreadCount() {
		int count = 0;
		// Conversations without a contact are skipped, as are contacts whose chat config has
		// isDisturb set. A contact with no chat config is counted.
		for (ConversationMessages conversation : this.conversations.values()) {
			if (conversation.contact != null
					&& (conversation.contact.mChatConfig == null || !conversation.contact.mChatConfig.isDisturb)) {
				count += conversation.contact.mUnreadCount;
			}
		}
		return count;
	}

	/**
	 * Does nothing if the id is not in memory. Only sendRequest true asks the server to delete the
	 * contact. The chat-history flag is saved either way.
	 */
	public void removeConversation(long id, boolean sendRequest) {
		ConversationMessages conversation = this.conversations.get(id);
		if (conversation != null) {
			conversation.clearUnread();
			MessageDatabase.getInstance().deleteMessages(id, conversation.chatType);
			this.conversations.remove(id);
			MessageNotifier.getInstance().cancelNotification(id);
			notifyConversationsChanged();
			if(sendRequest){
				Packet packet = PacketBuilder.buildDeleteContactPacket(id);
				ImSdk.getInstance().sendRequest(packet);
			}
			ImHelper.saveChatHistoryFlag(id, true);
		}
	}
	
	private void notifyConversationsChanged() {
		Context context = ImSdk.getInstance().getContext();
		// Before init or login supplies a context, no broadcast is sent.
		if(context != null) {
			context.sendBroadcast(new Intent(ActionNames.conversationChangeAction(context)));
		}
	}

	/**
	 * Only drops the in-memory conversations; the message database is not touched here.
	 */
	public void clear() {
		if(this.conversations!=null){
			this.conversations.clear();
			notifyConversationsChanged();
		}
	}
	
	/**
	 * 同步会话,从服务器上
	 * @param listener
	 */
	public void syncFromServer(final RoamingListener listener){
		// The sync time is stored per user under uid + "load_conversation_time" and is 0 before
		// the first sync. Every page of one sync is sent with this same time.
		long time = ImHelper.getImInfoPrefs().
				getLong(IMSessionManager.getInstance().getUid() + "load_conversation_time", 0L);
		loadRoamingPage(0,listener,new HashSet<Long>(),new HashSet<Long>(),time);
	}
	
	/**
	 * True when either database query, filtered by the in-memory key set, returns any id.
	 */
	public boolean hasRoamingCandidates() {
		List<Long> singleList = MessageDatabase.getInstance().getParticipantIds(conversations.keySet());
		List<Long> groupList = MessageDatabase.getInstance().
				getRecentGroupIds(conversations.keySet());
		return (singleList != null && singleList.size() > 0)
				|| (groupList != null && groupList.size() > 0);
	}
	/**
	 * Pages recurse: each successful page requests page + 1, 100 contacts at a time, and
	 * accumulates ids into changedIds and deletedIds. The first page with no contacts and no
	 * deletions ends the sync. An error on any page only calls onError, so the collected deletions
	 * are never applied.
	 */
	final void loadRoamingPage(final int page,
			final RoamingListener listener,
			final Set<Long> changedIds,
			final Set<Long> deletedIds,
			final long time){
		logger.debug("IMMsgRoaming-load all conversation from server,page:"+page);
        Packet packet = PacketBuilder.buildContactListPacket(page,100,time);
        ImSdk.getInstance().sendRequest(packet, new FollowContactsHandler() {
			@Override
			public void handleResult(FollowContactsResult result) {
				List<IMChatContact> contactList = result.contacts;
				List<IMChatContact> deletedList = result.deletedContacts;
				long updateTime = result.time;
				if((contactList == null || contactList.size() == 0)&&
						(deletedList == null || deletedList.size() == 0)){
					// Deletions are applied only here, once every page has arrived.
					deleteConversations(deletedIds);
					if(listener!=null){
						listener.onSuccess(changedIds,deletedIds);
					}
					Context context = ImSdk.getInstance().getContext();
					if(context != null){
						context.sendBroadcast(new Intent(ActionNames.
								contactHistoryAction(context)));
					}
					return;
				}
				if(contactList != null){
					LOG.debug("IMMsgRoaming-update Contact:"+contactList.size()); 
				}
				if(deletedList != null){
					LOG.debug("IMMsgRoaming-delete Contact:"+deletedList.size()); 
				}
				//第一页时保存服务器返回的更新时间
				if(updateTime > 0 && page <= 0) {
					// Only page 0's time is saved, so the next sync starts from the time of this
					// sync's first response.
					ImHelper.getImInfoPrefs().putLong(IMSessionManager.getInstance().getUid() + "load_conversation_time", updateTime);
				}
				//得到要删除的会话ID
				if(deletedList != null && deletedList.size() > 0){
					for(IMChatContact contact : deletedList){
						if(deletedIds!=null){
							deletedIds.add(contact.mId);
						}
					}
				}
				//得到更新的会话
				List<IMChatContact> conversationList = new ArrayList<IMChatContact>();
				if(contactList != null && contactList.size() > 0){
					conversationList.addAll(contactList);
				}
				if(conversationList != null && conversationList.size()>0 ){
					// Message points are recorded before the restore below, which filters stored
					// messages through RoamingManager; keep this order.
					for (IMChatContact contact : conversationList) {
						RoamingManager.getInstance()
						.addMessagePoint(contact.mId, contact.mLastMsg);
					}
					//更新缓存
					ContactManager.cacheContacts(conversationList);
					//更新本地会话
					List<Long> talkkerIds = new ArrayList<Long>();
					for(int i = 0; i < conversationList.size(); i++) {
						talkkerIds.add(conversationList.get(i).mId);
					}
					restoreConversations(talkkerIds, 0);
					//设置刷新列表
					changedIds.addAll(talkkerIds);
				}
				//更新未读消息
				ContactManager.updateUnreadCounts(conversationList);
				//翻页
				loadRoamingPage(page + 1,listener,changedIds,deletedIds,time);
				LOG.debug("had load the follow contact list from server("+page+"), changed size:"+
						conversationList.size() + " "+conversationList.toString());
			}
			@Override
			public void onError(int errcode, String errMsg) {
				if(listener!=null){
					listener.onError(errcode, errMsg);
				}
			}
		});
	}
	/**
	 * 漫游需求,加载所有本地会话
	 */
	private void restoreConversations(List<Long> talkerList,
			int chatType){
		// A null or empty list does nothing and sends no broadcast.
		if(talkerList==null||talkerList.size()==0){
			return;
		}
		logger.debug("IMMsgRoaming-recent "+
				(chatType == 0 ? 
						"contact":"group")+" list:"+talkerList.toString());
		//遍历列表
		for (int i = 0;i < talkerList.size(); i ++) {
			long talkerId = talkerList.get(i);
			if (!ImConfig.debugEnabled && (talkerId == 100)) {
				continue;
			}
			List<IMMessage> messageList = MessageDatabase.getInstance().
					getMessages(talkerId, chatType);
			messageList = RoamingManager.getInstance().filterMessages(talkerId,
					messageList, chatType);
			IMMessage userSysMessage = null;
			//群聊时取出系统消息
			if(chatType == 1){
				// For groups, the system message is taken out of the list before it becomes the
				// conversation's messages. Only its time is kept.
				userSysMessage = extractSystemMessage(messageList);
			}
			ConversationMessages conversation = this.conversations.get(talkerId);
			//new 创建本地会话
			if(conversation==null){
				conversation = new ConversationMessages(talkerId, messageList, chatType);
				this.conversations.put(talkerId, conversation);
			}else{
				// An existing conversation keeps its object, so holders of it see the reset
				// messages.
				conversation.resetMessages(messageList);
			}
			//重设fallbackTime
			if (userSysMessage != null && userSysMessage.mMsgTime > 0) {
				conversation.fallbackTime = userSysMessage.mMsgTime;
			}
		}
		logger.debug("IMMsgRoaming-loadAllMessage end and mCoversations size() is:"+
				conversations.size());
		// One broadcast per call, sent after all ids are processed.
		notifyConversationsChanged();
	}
	/**
     * 从列表中移除并返回系统消息
     */
	private IMMessage extractSystemMessage(List<IMMessage> messages) {
		if (messages != null) {
			IMMessage systemMessage = null;
			for (IMMessage message : messages) {
				if (message.mMsgID == 1) {
					systemMessage = message;
					break;
				}
			}
			if (systemMessage != null) {
				messages.remove(systemMessage);
			}
			return systemMessage;
		}
		return null;
	}
	/**
     * 某个聊天的接下来的最大id
     * 计算方法:最后一条消息的服务器Msgid+1
     */
	public long getNextServerMsgId(long talkerId) {
		ConversationMessages conversation = this.conversations.get(talkerId);
		if (conversation != null) {
			IMMessage message = conversation.getLastMessage();
			if (message != null) {
				return message.mServerMsgID + 1;
			}
		}
		return -1;
	}
	/**
	 * 删除列表上会话
	 */
	public void deleteConversations(Set<Long> deletedList){
		List<Long> arrList = new ArrayList<Long>();
		arrList.addAll(deletedList);
		if(arrList!=null&&arrList.size()>0){
			for(Long id : arrList){
				ConversationManager.getInstance().removeConversation(id, false);
				ImHelper.getLogger().verbose("delete conversation list:"+arrList.toString());
			}
		}
	}
}
