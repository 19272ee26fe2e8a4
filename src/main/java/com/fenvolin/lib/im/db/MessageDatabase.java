/*
 * Singleton front end to the current user's message store, reached through a ContentProvider whose
 * table URIs and batch authority are derived from the logged-in uid. Reads (messages, contacts,
 * groups, unread sums, id lists) run synchronously on the caller's thread and build cursors into
 * IMMessage, IMChatContact and IMChatGroup objects. Writes either run inline as single calls or
 * ContentProviderOperation batches, or are handed as small Runnable tasks to a cached thread pool.
 * Almost every method first checks isLoggedIn and returns an empty, null, zero or false result
 * when no uid is set.
 */
package com.fenvolin.lib.im.db;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.fenvolin.lib.im.ContactManager;
import com.fenvolin.lib.im.IMChatContact;
import com.fenvolin.lib.im.IMChatGroup;
import com.fenvolin.lib.im.IMContact.ChatConfig;
import com.fenvolin.lib.im.IMGroupMemberContact;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.IMMessageSource;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.ImConfig;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.body.MsgBodyFactory;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.ui.shortcut.ShortCutMessage;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageDatabase {

	/**
	 * Package-visible so the task classes log through the same logger.
	 */
	Logger2 logger = ImHelper.getLogger();

	/**
	 * A cached pool runs each submitted task on any free or new thread. Two queued tasks can
	 * therefore run at the same time and finish in either order, and callers get no completion
	 * signal.
	 */
	private ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static MessageDatabase instance;

	/**
	 * Read once when the singleton is built, so ImSdk must already hold a context before the first
	 * getInstance call.
	 */
	Context context = ImSdk.getInstance().getContext();

	private MessageDatabase() {
	}

	public synchronized static MessageDatabase getInstance() {
		if (instance == null) {
			instance = new MessageDatabase();
		}
		return instance;
	}

	/**
	 * Returns up to 150 distinct single-chat participants, newest msg_time first, skipping the
	 * given ids and any id of zero or below.
	 */
	public List<Long> getParticipantIds(Set<Long> excludeIds) {
		List<Long> participants = new ArrayList<Long>();
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
			return participants;
		}

		String selection = "";
		List<String> selectionArgs = new ArrayList<String>();
		// The excluded ids become bound "?" placeholders; for {5, 7} the clause is participant not
		// in(?,?) with arguments "5" and "7".
		if (excludeIds != null && excludeIds.size() > 0) {
			Iterator<Long> it = excludeIds.iterator();
			String ids = "";
			while (it.hasNext()) {
				ids += "?,";
				selectionArgs.add("" + it.next());
			}
			selection += "participant not in(" + ids.substring(0, ids.length() - 1) + ")";
		}

		// The "distinct" keyword is carried inside the projection and the row limit inside the
		// sort-order string, so both reach the SQL only through the provider's query building.
		Cursor cursor = context.getContentResolver().query(getTableUri("chat"),
				new String[] { "distinct participant" }, selection,
				selectionArgs.toArray(new String[0]), "msg_time DESC LIMIT 150");
		if (null != cursor) {
			while (cursor.moveToNext()) {
				long id = cursor.getLong(0);
				if (id > 0) {
					participants.add(id);
				}
			}
			cursor.close();
		}
		return participants;
	}

	/**
	 * An empty exclude set means only the id filter from ImConfig applies.
	 */
	public List<Long> getRecentGroupIds() {
		return getRecentGroupIds(new HashSet<Long>());
	}

	/**
	 * Returns up to 50 distinct group ids from the chat table, newest msg_time first. Single-chat
	 * rows carry group_id 0 and are dropped by the id > 0 check.
	 */
	public List<Long> getRecentGroupIds(Set<Long> excludeIds) {
		List<Long> groupIds = new ArrayList<Long>();
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
			return groupIds;
		}

		String selection = "";
		// When ImConfig.includeAllGroups is false, only group ids of 100000000 and above are
		// listed.
		if (!ImConfig.includeAllGroups) {
			selection += "group_id>=100000000";
		}
		// Excluded ids are written straight into the clause. With the filter on and {200000001}
		// excluded, the selection reads group_id>=100000000 and group_id not in(200000001).
		if (excludeIds != null && excludeIds.size() > 0) {
			Iterator<Long> it = excludeIds.iterator();
			String ids = "";
			while (it.hasNext()) {
				ids += it.next() + ",";
			}
			selection += (selection.length() > 0 ? " and " : "") + "group_id not in(" + ids.substring(0, ids.length() - 1)
					+ ")";
		}

		Cursor cursor = context.getContentResolver().query(getTableUri("chat"),
				new String[] { "distinct group_id" }, selection, null,
				"msg_time DESC LIMIT 50");
		if (null != cursor) {
			while (cursor.moveToNext()) {
				long id = cursor.getLong(0);
				if (id > 0) {
					groupIds.add(id);
				}
			}
			cursor.close();
		}
		return groupIds;
	}

	/**
	 * Loads the newest 20 messages; Long.MAX_VALUE as both start points means no upper bound.
	 */
	public List<IMMessage> getMessages(long id, int chatType) {
		return getMessages(id, chatType, Long.MAX_VALUE, Long.MAX_VALUE, 20);
	}

	/**
	 * Pages backwards through one conversation. Single chats use startServerMsgId against
	 * server_msg_id; group chats use startUnsendedMsgId against the local _id, and each ignores
	 * the other start value.
	 */
	public List<IMMessage> getMessages(long id, int chatType, long startServerMsgId, long startUnsendedMsgId, int limit) {
		List<IMMessage> messages = new ArrayList<IMMessage>();
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
			return messages;
		}

		String selection = "participant=" + id + " and group_id=0";

		String orderBy = null;
		// chat type 1 is a group chat, anything else is read as a single chat
		if (chatType == 1) {
			selection = "group_id=" + id + " and msg_id>0";
			selection += " and _id<" + startUnsendedMsgId;
			// The order sorts is_history_msg ascending first and then _id descending, so rows with
			// is_history_msg 0 come before history rows within the limit.
			orderBy = "is_history_msg,_id DESC LIMIT " + limit;
		} else {
			selection += " and server_msg_id<" + startServerMsgId;
			orderBy = "server_msg_id DESC LIMIT " + limit;
		}
		Cursor cursor = context.getContentResolver().query(
				getTableUri("chat"),
				new String[] { "msg_dir", "msg_media_type",
						"msg_id", "msg_time", "msg_status",
						"msg_body", "is_acked", "is_deliveryed",
						"participant", "group_id",
						"_id", "msg_detail",
						"msg_attribute", "all_flag",
						"server_msg_id" }, selection, null, orderBy);

        // Reused across cursor rows; each iteration assigns a fresh message.
        IMMessage msg;
        boolean isAll;

		if (null != cursor) {
			while (cursor.moveToNext()) {
				int direction = cursor.getInt(0);
				int mediaType = cursor.getInt(1);
                String detailJson = cursor.getString(11);
                String attributeJson = cursor.getString(12);
                // Column indexes follow the projection array above, so any change to that array
                // must move these getters too.
                isAll = cursor.getInt(13) == 1 ? true : false;

				// direction 2 is a received message, 1 a sent one
				if (direction == 2) {
					msg = IMMessage.createReceiveMessage(mediaType);
				} else {
					msg = IMMessage.createSendMessage(mediaType);
				}
				// The chat type comes from the caller, not from the row.
				msg.mChatType = chatType;
				msg.mMsgID = cursor.getLong(2);
				msg.mMsgTime = cursor.getLong(3);
				msg.mMsgStatus = cursor.getInt(4);
				// The body is rebuilt by MsgBodyFactory from the stored media type, body string
				// and the two JSON maps of detail and attributes.
				msg.mMsgBody = MsgBodyFactory.create(mediaType, cursor.getString(5), ImHelper.jsonToMap(detailJson),
				        ImHelper.jsonToMap(attributeJson));
				msg.isAcked = cursor.getInt(6) == 1;
				msg.isDelivered = cursor.getInt(7) == 1;
				msg.mDBIndexID = cursor.getLong(10);
				msg.mGroupAllFlag = isAll;
                msg.mServerMsgID = cursor.getLong(14);

				// In single chats the other side is always contact id and the local side is the
				// current session contact; direction decides which one is sender. In group chats
				// the sender is read from participant and the recipient is the group from
				// group_id.
				if (chatType == 0) {
					if (direction == 1) {
						msg.mToContact = ContactManager.getContact(id, 0);
						msg.mFromContact = IMSessionManager.getInstance().getCurrentContact();
					} else {
						msg.mFromContact = ContactManager.getContact(id, 0);
						msg.mToContact = IMSessionManager.getInstance().getCurrentContact();
					}
				} else {
					if (direction == 1) {
						msg.mFromContact = ContactManager.getContact(cursor.getLong(8), 1);
					} else {
						msg.mFromContact = ContactManager.getContact(cursor.getLong(8), 0);
					}
					msg.mToContact = ContactManager.getContact(cursor.getLong(9), 1);
				}
				// Inserting at index 0 reverses the descending cursor order, so the list ends
				// oldest first: rows 30, 29, 28 become 28, 29, 30. For single-chat id 100 the
				// index is the list size, so those rows are appended in the cursor's newest-first
				// order.
				int index = 0;
				if (chatType == 0) {
					// messages of the system contact (uid 100) keep ascending order
					if (id == 100) {
						index = messages.size();
					}
				}
				// Rows equal under IMMessage equality to one already in the list are dropped.
				if (!messages.contains(msg)) {
					messages.add(index, msg);
				}
			}
			cursor.close();
		}
		return messages;
	}

	/**
	 * Returns null when no user is logged in, otherwise a list that may be empty. uids must hold
	 * at least one id, because the trailing comma is cut with substring.
	 */
	public List<IMChatContact> getContacts(long[] uids) {
		List<IMChatContact> imContacts = null;
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
		} else {
			imContacts = new ArrayList<IMChatContact>();
			String uIds = "";
			for (int i = 0; i < uids.length; i++) {
				uIds += uids[i] + ",";
			}
			String selection = "uid in(" + uIds.substring(0, uIds.length() - 1) + ")";
			Cursor cursor = context.getContentResolver().query(
					getTableUri("contact"),
					new String[] { "user_name", "head_url",
							"unread_count", "user_id", "config",
							"sid", "memo", "uid" }, selection, null, null);
			if (cursor != null) {
				IMChatContact contact = null;
				while (cursor.moveToNext()) {
					// Unlike getContact, this projection leaves out message_source, so these
					// contacts carry no IMMessageSource.
					contact = new IMChatContact(cursor.getLong(7));
					contact.mName = cursor.getString(0);
					contact.mHeadUrl = cursor.getString(1);
					contact.mUnreadCount = cursor.getInt(2);
					contact.mUserID = cursor.getString(3);
					contact.mChatConfig = ChatConfig.parse(cursor.getString(4));
					contact.mSid = cursor.getString(5);
					contact.mMemo = cursor.getString(6);
					imContacts.add(contact);
				}
				cursor.close();
			}
		}
		return imContacts;
	}
	
	/**
	 * Returns null when not logged in or when no contact row has this uid. Only the first matching
	 * row is read.
	 */
	public IMChatContact getContact(long uid) {
		IMChatContact contact = null;
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
		} else {
			String selection = "uid=" + uid;
			Cursor cursor = context.getContentResolver().query(
					getTableUri("contact"),
					new String[] { "user_name", "head_url",
							"unread_count", "user_id", "config",
							"sid", "memo", "message_source" }, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToNext()) {
					contact = new IMChatContact(uid);
					contact.mName = cursor.getString(0);
					contact.mHeadUrl = cursor.getString(1);
					contact.mUnreadCount = cursor.getInt(2);
					contact.mUserID = cursor.getString(3);
					contact.mChatConfig = ChatConfig.parse(cursor.getString(4));
					contact.mSid = cursor.getString(5);
					contact.mMemo = cursor.getString(6);
					contact.mIMMessageSource = IMMessageSource.parseJson(cursor.getString(7));
				}
				cursor.close();
			}
		}
		return contact;
	}

	/**
	 * The single-user count is always included. Group and uid 100 counts are added only when
	 * ImConfig.countAllUnread is set.
	 */
	public int getTotalUnreadCount() {
		int unreadCount = getUserUnreadCount();
		if (ImConfig.countAllUnread) {
			unreadCount += getGroupUnreadCount() + getSystemUnreadCount();
		}
		return unreadCount;
	}

	/**
	 * Sums unread_count over all contact rows except uid 100, which getSystemUnreadCount covers.
	 * The result is 0 when not logged in or when the cursor is null.
	 */
	public int getUserUnreadCount() {
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
		} else {
			String selection = "uid!=100";
			Cursor cursor = context.getContentResolver().query(getTableUri("contact"),
					new String[] { "sum(unread_count)" }, selection, null, null);
			if (cursor != null) {
				int unreadCount = 0;
				if (cursor.moveToNext()) {
					unreadCount = cursor.getInt(0);
				}
				cursor.close();
				return unreadCount;
			}
		}
		return 0;
	}
	
	/**
	 * Same sum as getUserUnreadCount, limited to the contact row with uid 100.
	 */
	public int getSystemUnreadCount() {
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
		} else {
			String selection = "uid=100";
			Cursor cursor = context.getContentResolver().query(getTableUri("contact"),
					new String[] { "sum(unread_count)" }, selection, null, null);
			if (cursor != null) {
				int unreadCount = 0;
				if (cursor.moveToNext()) {
					unreadCount = cursor.getInt(0);
				}
				cursor.close();
				return unreadCount;
			}
		}
		return 0;
	}

	/**
	 * Sums group unread counts. It uses the same 100000000 floor as the id lists unless
	 * ImConfig.includeAllGroups is set, in which case a null selection sums every group row.
	 */
	public int getGroupUnreadCount() {
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
		} else {
			String selection = ImConfig.includeAllGroups ? null : "group_id>=100000000";
			Cursor cursor = context.getContentResolver().query(getTableUri("chatgroup"),
					new String[] { "sum(unread_count)" }, selection, null, null);
			if (cursor != null) {
				int unreadCount = 0;
				if (cursor.moveToNext()) {
					unreadCount = cursor.getInt(0);
				}
				cursor.close();
				return unreadCount;
			}
		}
		return 0;
	}

	/**
	 * Returns null when not logged in or when the group has no row. Members are not loaded here.
	 */
	public IMChatGroup getGroup(long groupId) {
		IMChatGroup group = null;
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
		} else {
			String selection = "group_id=" + groupId;
			Cursor cursor = context.getContentResolver().query(
					getTableUri("chatgroup"),
					new String[] { "group_name", "group_head",
							"group_description", "unread_count",
							"config", "owner", "join_type",
							"max_number", "member_type", "nick_name" },
							selection, null, null);
			if (cursor != null) {
				if (cursor.moveToNext()) {
					group = new IMChatGroup(groupId);
					group.mName = cursor.getString(0);
					group.mHeadUrl = cursor.getString(1);
					group.mDescription = cursor.getString(2);
					group.mUnreadCount = cursor.getInt(3);
					group.mChatConfig = ChatConfig.parse(cursor.getString(4));
					group.mOwner = cursor.getLong(5);
					group.mJoinType = cursor.getInt(6);
					group.mMaxNumberCount = cursor.getInt(7);
					group.mMemberType = cursor.getInt(8);
					group.mNickName = cursor.getString(9);
				}
				cursor.close();
			}
		}
		return group;
	}

	/**
	 * Runs asynchronously; the selection string is applied as given to the chat table.
	 */
	public void updateMessage(String selection, ContentValues values) {
		executor.execute(new UpdateMessageTask(this, values, selection));
	}

	/**
	 * Queued, so a read issued right after this call may still see the old id.
	 */
	public void updateGroupMessageId(long oldMsgId, long newMessageId, long newMsgTime) {
		executor.execute(new UpdateGroupMessageIdTask(this, newMessageId, newMsgTime, oldMsgId));
	}

	/**
	 * 批量保存聊天列表消息
	 */
	public int saveMessages(List<IMMessage> messages) {
		// Returns how many rows were inserted: 0 for empty input, when not logged in, when no
		// message is new, or when the batch throws.
		if (messages == null || messages.size() == 0) {
			return 0;
		}
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
			return 0;
		}
		// Only messages whose msg_id is not yet stored for the first message's participant are
		// kept. The whole list is therefore expected to belong to one conversation.
		List<IMMessage> ms = filterNewMessages(messages);
		int size = 0;
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		for (int i = 0; i < ms.size(); i++) {
			IMMessage msg = ms.get(i);
			ContentValues values = toMessageValues(msg);
			ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(getTableUri("chat"));
			builder.withValues(values);
			operations.add(builder.build());
			logger.verbose("insert a message, msgID:" + msg.mMsgID + " participant:" + msg.getParticipantUid()
					+ " chatType:" + msg.mChatType);
		}
		try {
			if (operations.size() > 0) {
				context.getContentResolver().applyBatch(getDatabaseName(), operations);
				// The count is added only after applyBatch returns without throwing.
				size += ms.size();
			}
		} catch (Exception e) {
			logger.error("insert message error", e);
		}
		return size;
	}

	/**
	 * Returns null for empty input or when not logged in. When the query yields no cursor, the
	 * input list itself comes back unfiltered, temp messages included.
	 */
	private List<IMMessage> filterNewMessages(List<IMMessage> messages) {
		List<IMMessage> newMessages = null;
		if (messages == null || messages.size() == 0) {
			return newMessages;
		}
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
			return newMessages;
		}
		newMessages = new ArrayList<IMMessage>();
		String msgIds = "";
		for(int i = 0; i < messages.size(); i++) {
			msgIds += messages.get(i).mMsgID + ",";
		}
		// Stored ids are checked against the participant of the first message only; for ids 4 and
		// 9 with participant 12, the clause is msg_id in(4,9) and participant=12.
		String selection = "msg_id in(" + msgIds.substring(0, msgIds.length() - 1) + ")" 
				+ " and participant=" + messages.get(0).getParticipantUid();
		Cursor cursor = context.getContentResolver().query(getTableUri("chat"),
				new String[] { "msg_id" }, selection, null, null);
		if (cursor == null) {
			newMessages = messages;
		} else {
			try {
				Set<Long> ids = new HashSet<Long>();
				while (cursor.moveToNext()) {
					ids.add(cursor.getLong(0));
				}
				for (int i = 0; i < messages.size(); i++) {
					IMMessage msg = messages.get(i);
					if (!ids.contains(msg.mMsgID)) {
						// With a cursor, temporary messages are dropped even when their id is not
						// stored.
						if(!msg.mIsTempMsg) {
							newMessages.add(msg);
						}
					}
				}
			} finally {
				cursor.close();
			}
		}
		return newMessages;
	}

	/**
	 * Null is ignored; otherwise this is saveContacts with a one-element list, and it runs
	 * synchronously.
	 */
	public void saveContact(IMChatContact contact) {
		if(contact != null) {		
			List<IMChatContact> contacts = new ArrayList<IMChatContact>(); 
			contacts.add(contact);
			saveContacts(contacts);
		}
	}
	
	/**
	 * Builds one update per contact, keyed on uid, and applies them as one batch. There is no
	 * login check here, and failures are only logged.
	 */
	public void updateUnreadCounts(List<IMChatContact> contacts) {
		if(contacts == null || contacts.size() == 0) {
			return;
		}
		ContentValues values;
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		for (int i = 0; i < contacts.size(); i++) {
			values = new ContentValues();
			values.put("unread_count", contacts.get(i).mUnreadCount);
			ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(getTableUri("contact"));
			builder.withValues(values);
			builder.withSelection("uid=" + contacts.get(i).mId, null);
			operations.add(builder.build());
		}
		try {
			if (operations.size() > 0) {
				context.getContentResolver().applyBatch(getDatabaseName(), operations);
			}
		} catch (Exception e) {
			logger.error("bulk update unread count error", e);
		}
	}

	/**
	 * 保存好友列表
	 */
	public void saveContacts(List<IMChatContact> contacts) {
		// contacts must be non-null, because its size is read right after the login check.
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
			return;
		}

		ContentValues values;
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		for (int i = 0; i < contacts.size(); i++) {
			IMChatContact contact = contacts.get(i);
			
			// A synchronous lookup per contact. It keeps the stored message source when the
			// incoming contact has none, and it writes that value back onto the caller's object.
			IMChatContact lastContact = getContact(contact.mId);
			if(lastContact != null && contact.mIMMessageSource == null) {
				contact.mIMMessageSource = lastContact.mIMMessageSource;
			}
			
			// Each contact is replaced by a delete followed by an insert. Columns left out of the
			// new values below are not carried over from the old row.
			ContentProviderOperation.Builder deleteBuilder = ContentProviderOperation.newDelete(getTableUri("contact"));
			deleteBuilder.withSelection("uid=" + contact.mId, null);
			operations.add(deleteBuilder.build());
			
			values = new ContentValues();
			values.put("uid", contact.mId);
			if (!TextUtils.isEmpty(contact.mName)) {
				values.put("user_name", contact.mName);
			}
			if (!TextUtils.isEmpty(contact.mHeadUrl)) {
				values.put("head_url", contact.mHeadUrl);
			}
			if (!TextUtils.isEmpty(contact.mUserID)) {
				values.put("user_id", contact.mUserID);
			}
			if (!TextUtils.isEmpty(contact.mMemo)) {
				values.put("memo", contact.mMemo);
			}
			if (!TextUtils.isEmpty(contact.mSid)) {
				values.put("sid", contact.mSid);
			}

			if (contact.mChatConfig != null) {
				values.put("config", contact.mChatConfig.toJsonStr());
			}
			
			// A message source is stored only when its type is above 0.
			if(contact.mIMMessageSource != null && contact.mIMMessageSource.mType > 0) {
				values.put("message_source", contact.mIMMessageSource.toJsonString());
			}
			
			values.put("unread_count", contact.mUnreadCount);
			values.put("enabled", 1);
			ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(getTableUri("contact"));
			builder.withValues(values);
			operations.add(builder.build());
			
			// When the contact has a last message, it is inserted into chat in the same batch with
			// no duplicate check.
			if(contact.mLastMsg != null) {
				ContentValues messageValues = toMessageValues(contact.mLastMsg);
				builder = ContentProviderOperation.newInsert(getTableUri("chat"));
				builder.withValues(messageValues);
				operations.add(builder.build());
			}
		}
		try {
			if (operations.size() > 0) {
				context.getContentResolver().applyBatch(getDatabaseName(), operations);
			}
		} catch (Exception e) {
			logger.error("save or update contact error", e);
		}

		// Logged whether or not the batch succeeded.
		logger.verbose("has insert a contact:" + contacts.toString());
	}

	/**
	 * 保存群
	 */
	public void saveGroup(IMChatGroup group) {
		// Asynchronous insert; see InsertGroupTask.
		executor.execute(new InsertGroupTask(this, group));
	}

	/**
	 * 更新未读数
	 */
	public void updateUnreadCount(long entityId, int unreadedCount, int entityType) {
		// Queued; entityType 0 updates a contact row and any other value updates a group row.
		executor.execute(new UpdateUnreadCountTask(this, entityId, entityType, unreadedCount));
	}

	public void deleteMessages(long entityId, int entityType) {
		// Queued; entityType chooses matching on participant (0) or on group_id.
		executor.execute(new DeleteChatTask(this, entityId, entityType));
	}

	/**
	 * 更新群信息
	 */
	public void updateGroup(IMChatGroup group) {
		// A null group is ignored. The update replaces the group row and all of its member rows.
		if (group != null) {
			executor.execute(new UpdateGroupInfoTask(this, group));
		}
	}

	/**
	 * Queued removal of the group row, its members and its chat rows in one batch.
	 */
	public void deleteGroup(long groupId) {
		executor.execute(new RemoveGroupTask(this, groupId));
	}

	/**
	 * True only when a chatgroup row exists. It returns false when not logged in or when there is
	 * no row.
	 */
	public boolean hasGroup(long groupId) {
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
		} else {
			String selection = "group_id=" + groupId;
			Cursor cursor = context.getContentResolver().query(getTableUri("chatgroup"),
					new String[] { "_id" }, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToNext()) {
					boolean has = cursor.getCount() > 0;
					cursor.close();
					return has;
				}
			}
		}
		return false;
	}
	
	public boolean hasMessage(long msgID) {
		// An id of 0 counts as already present and returns true without a query. Any other id is
		// matched across all conversations.
		if (msgID == 0) {
			return true;
		}
        if (!isLoggedIn()) {
        	logger.error("Before the user is not logged on the database operations are not allowed");
        } else {
            String selection = "msg_id=" + msgID;
            Cursor cursor = context.getContentResolver().query(getTableUri("chat"),
                    new String[]{ "_id" }, selection, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    boolean has = cursor.getCount() > 0;
                    cursor.close();
                    return has;
                }
            }
        }
        return false;
    }

	/**
	 * True only when a group_member row has both ids.
	 */
	public boolean isGroupMember(long gid, long uid) {
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
		} else {
			String selection = "gid=" + gid + " and uid=" + uid;
			Cursor cursor = context.getContentResolver().query(getTableUri("group_member"),
					new String[] { "_id" }, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToNext()) {
					boolean is = cursor.getCount() > 0;
					cursor.close();
					return is;
				}
			}
		}
		return false;
	}

	/**
	 * Like filterNewMessages, but the session is given explicitly and temp messages are kept.
	 * chatType 1 matches group_id, and anything else matches participant. It returns null for
	 * empty input or when not logged in.
	 */
	public List<IMMessage> filterUnsavedMessages(int chatType, long sessionId, List<IMMessage> messages) {
		List<IMMessage> unSavedMsgs = null;
		if (messages == null || messages.size() == 0) {
			return unSavedMsgs;
		}
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
			return unSavedMsgs;
		}
		unSavedMsgs = new ArrayList<IMMessage>();
		String msgIds = "";
		for(int i = 0; i < messages.size(); i++) {
			msgIds += messages.get(i).mMsgID + ",";
		}
		String commonSelection = "msg_id in(" + msgIds.substring(0, msgIds.length() - 1) + ")";
		String selection = commonSelection + " and participant=" + sessionId;
		if(chatType == 1) {
			selection = commonSelection + " and group_id=" + sessionId;
		}
		Cursor cursor = context.getContentResolver().query(getTableUri("chat"),
				new String[] { "msg_id" }, selection, null, null);
		if (cursor == null) {
			// Without a cursor, the input list itself is returned.
			unSavedMsgs = messages;
		} else {
			try {
				Set<Long> ids = new HashSet<Long>();
				while (cursor.moveToNext()) {
					ids.add(cursor.getLong(0));
				}
				for (int i = 0; i < messages.size(); i++) {
					IMMessage msg = messages.get(i);
					if (!ids.contains(msg.mMsgID)) {
						unSavedMsgs.add(msg);
					}
				}
			} finally {
				cursor.close();
			}
		}
		
		return unSavedMsgs;
	}

	public void deleteGroupMember(long gid, long uid) {
		executor.execute(new DeleteGroupMemberTask(this, gid, uid));
	}

	public void deleteMessage(IMMessage msg) {
        // Messages without a body are skipped. The delete matches second_key, the same value
        // toMessageValues stores, and it runs on the caller's thread.
        if (msg.mMsgBody != null) {
            if (!isLoggedIn()) {
                logger.error("Before the user is not logged on the database operations are not allowed");
            } else {
                try {
                    context.getContentResolver().delete(getTableUri("chat"),
                            "second_key='" + msg.getSecondKey() + "'", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the stored attribute JSON, merges the new entries over it and writes it back. Stored
     * {"a":1} plus {"a":2,"b":3} becomes {"a":2,"b":3}. Nothing is written when msg_id is 0, when
     * attributes are empty, or when no row matches.
     */
    public void updateMessageAttributes(long msgId, Map<String, Object> attributes) {
        if (msgId == 0) {
            return;
        }
        if (attributes == null || attributes.size() == 0) {
            return;
        }
        String selection = "msg_id=" + msgId;
        Cursor cursor = context.getContentResolver().query(getTableUri("chat"),
                new String[]{ "msg_attribute" }, selection, null, null);
        if (cursor != null && cursor.moveToNext()) {
            String attrJson = cursor.getString(0);
            Map<String, Object> attrs = ImHelper.jsonToMap(attrJson);
            // A missing or unparsable stored value starts from an empty map.
            if (attrs == null) {
                attrs = new HashMap<String, Object>();
            }
            attrs.putAll(attributes);
            ContentValues contentValues = new ContentValues();
            contentValues.put("msg_attribute", ImHelper.mapToJsonString(attrs));
            try {
                // The first matching row is the one merged, but the update applies to every row
                // with this msg_id.
                context.getContentResolver().update(getTableUri("chat"),
                        contentValues, "msg_id=" + msgId, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
    }
	
	/**
	 * Lists distinct conversation ids with no limit or order. contactType 0 lists single-chat
	 * participants, and any other value lists group ids under the same floor rule as
	 * getRecentGroupIds. Ids of 0 or below and id 100 are dropped.
	 */
	public List<Long> getChatIds(Set<Long> excludeIds, int contactType) {
        List<Long> chatIds = new ArrayList<Long>();
        if (!isLoggedIn()) {
            logger.error("Before the user is not logged on the database operations are not allowed");
            return chatIds;
        }

        String selection;
        String chatField;
        if (contactType == 0) {
            selection = "group_id=0";
            chatField = "participant";
        } else {
            selection = ImConfig.includeAllGroups ? "group_id>0"
                : "group_id>=100000000";
            chatField = "group_id";
        }
        if (excludeIds != null && excludeIds.size() > 0) {
            Iterator<Long> it = excludeIds.iterator();
            String ids = "";
            while (it.hasNext()) {
                ids += it.next() + ",";
            }
            selection += " and " + chatField + " not in(" + ids.substring(0, ids.length() - 1) + ")";
		}

        Cursor cursor = context.getContentResolver().query(getTableUri("chat"),
                new String[]{ "distinct " + chatField }, selection, null, null);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                if (id > 0 && id != 100) {
                    chatIds.add(id);
                }
            }
            cursor.close();
        }
        return chatIds;
    }

    /**
     * The uid is read on every call, so each logged-in user gets their own tables, and a uid
     * change between calls changes where the next call goes.
     */
    Uri getTableUri(String tableName) {
		return DbUris.buildContentUri(context, "" + IMSessionManager.getInstance().getUid(), tableName);
	}

	/**
	 * Used as the authority passed to applyBatch, derived from the same uid as getTableUri.
	 */
	final String getDatabaseName() {
		return DbUris.getDbNameFor(context, "" + IMSessionManager.getInstance().getUid());
	}

    /**
     * A uid above 0 is the only login test that every guarded method uses.
     */
    final boolean isLoggedIn() {
        return IMSessionManager.getInstance().getUid() > 0;
    }

    /**
     * Writes every group column, including null text. mChatConfig must be non-null because
     * toJsonStr is called unconditionally. at_enable is not among these columns.
     */
    ContentValues toGroupValues(IMChatGroup group) {
        ContentValues values = new ContentValues();
        values.put("group_id", group.mId);
        values.put("group_name", group.mName);
        values.put("group_head", group.mHeadUrl);
        values.put("group_description", group.mDescription);
        values.put("owner", group.mOwner);
        values.put("join_type", group.mJoinType);
        values.put("max_number", group.mMaxNumberCount);
        values.put("config", group.mChatConfig.toJsonStr());
        values.put("unread_count", group.mUnreadCount);
        values.put("member_type", group.mMemberType);
        values.put("nick_name", group.mNickName);
        return values;
    }

    /**
     * Builds the chat-table row that saveMessages and saveContacts insert.
     */
    private ContentValues toMessageValues(IMMessage message) {
        ContentValues values = new ContentValues();
        values.put("msg_id", message.mMsgID);
        values.put("msg_time", message.mMsgTime);
        values.put("msg_dir", message.mMsgDirect);
        // statuses 3 and 0 are stored as status 2
        if (message.mMsgStatus == 3 || message.mMsgStatus == 0) {
            values.put("msg_status", 2);
        } else {
            values.put("msg_status", message.mMsgStatus);
        }
        // The stored media type is getShowType, and getMessages later passes that value back to
        // MsgBodyFactory as the media type.
        values.put("msg_media_type", message.getShowType());
        values.put("is_acked", message.isAcked ? 1 : 0);
        values.put("is_deliveryed", message.isDelivered ? 1 : 0);
        values.put("participant", message.getParticipantUid());
        values.put("msg_body", message.getMsgBodyData());
        values.put("msg_detail", message.getMsgDetailData());
        values.put("msg_attribute", message.getExtraAttributes());
        values.put("second_key", message.getSecondKey());
        values.put("is_history_msg", message.mIsHistoryMsg ? 1 : 0);
        values.put("all_flag", message.mGroupAllFlag ? 1 : 0);
        values.put("server_msg_id", message.mServerMsgID);

        // Group messages take group_id from the recipient contact's id; all other chat types store
        // 0, which the single-chat queries select on.
        if (message.mChatType == 1) {
            values.put("group_id", message.mToContact.mId);
        } else {
            values.put("group_id", 0);
        }
        return values;
    }
    
	/**
	 * No login check. Columns are found by name because the projection is null.
	 */
	public List<ShortCutMessage> getShortCutMessages() {
		List<ShortCutMessage> shortCutMessages = new ArrayList<ShortCutMessage>();
		Cursor cursor = null;
        cursor = context.getContentResolver().query(getTableUri("shortcut_message"), null, null, null, null);
        if (cursor != null) {
        	while(cursor.moveToNext()) {
        		ShortCutMessage shortCutMsg = new ShortCutMessage();
        		shortCutMsg.msgId = cursor.getInt(cursor.getColumnIndex("message_id"));
        		shortCutMsg.content = cursor.getString(cursor.getColumnIndex("message"));
        		shortCutMessages.add(shortCutMsg);
        	}
        	cursor.close();
        }
        return shortCutMessages;
	}
	
	/**
	 * A single insert with no delete first; errors are only logged.
	 */
	public void saveShortCutMessage(ShortCutMessage message) {
        ContentValues values = new ContentValues();
        values.put("message_id", message.msgId);
        values.put("message", message.content);
        values.put("message_is_default", message.isDefault);
        try {
            context.getContentResolver().insert(getTableUri("shortcut_message"), values);
        } catch (Exception e) {
            logger.error("insert shortcut message failed: " + e.getMessage());
        }
    }
	
	/**
	 * The first operation deletes every shortcut row, and the inserts follow it. The list
	 * therefore replaces the whole table, and an empty list just clears it.
	 */
	public void saveShortCutMessages(List<ShortCutMessage> messages) {
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		ContentValues values;
		operations.add(ContentProviderOperation.newDelete(getTableUri(
				"shortcut_message")).build());
		for (int i = 0; i < messages.size(); i++) {
			ShortCutMessage message = messages.get(i);
			values = new ContentValues();
			values.put("message_id", message.msgId);
	        values.put("message", message.content);
	        values.put("message_is_default", message.isDefault);
	        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(getTableUri("shortcut_message"));
	        builder.withValues(values);
	        operations.add(builder.build());
		}
		try {
			// Always true here, because the delete operation is added unconditionally.
			if (operations.size() > 0) {
				context.getContentResolver().applyBatch(getDatabaseName(), operations);
			}
		} catch (Exception e) {
			logger.error("insert message error", e);
		}
	}
	
	/**
	 * Matches on message_id and rewrites only the text and default flag.
	 */
	public void updateShortCutMessage(ShortCutMessage message) {
		ContentValues values = new ContentValues();
        values.put("message", message.content);
        values.put("message_is_default", message.isDefault);
        try {
            context.getContentResolver().update(getTableUri("shortcut_message"), values,
                    "message_id=" + message.msgId, null);
        } catch (Exception e) {
            logger.error("update shortcut message failed: "+ e.getMessage());
        }
	}
	
	/**
	 * Returns true when at least one row was removed. Provider exceptions are not caught here.
	 */
	public boolean deleteShortCutMessage(ShortCutMessage message) {
        int line = context.getContentResolver().delete(getTableUri("shortcut_message"), 
        		"message_id=" + message.msgId, null);
        if(line > 0) {
        	return true;
        } else {
        	return false;
        }
	}
	
	/**
	 * Returns null only when not logged in or when the cursor is null. Otherwise a contact comes
	 * back even without a matching row, with its fields left at their defaults.
	 */
	public IMGroupMemberContact getGroupMember(long gid, long uid) {
		IMGroupMemberContact contact = null;
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
		} else {
			String selection = "gid=" + gid + " and uid=" + uid;
			Cursor cursor = context.getContentResolver().query(getTableUri("group_member"),
					new String[] { "nick_names", "member_type" },
					selection, null, null);
			if (cursor != null) {
				contact = new IMGroupMemberContact(gid, uid);
				if (cursor.moveToNext()) {
					contact.mNickName = cursor.getString(0);
					contact.mGroupMemberType = cursor.getInt(1);
				}
				cursor.close();
			}
		}
		return contact;
	}
	
	public void updateGroupMemberNickName(long gid, long uid, String nickName) {
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
			return;
		}
		// Null becomes an empty string, so the column never receives null from this method.
		if(nickName == null) {
			nickName = "";
		}
		ContentValues values = new ContentValues();
        values.put("nick_names", nickName);
        String selection = "gid=" + gid + " and uid = " + uid;
        try {
            context.getContentResolver().update(getTableUri("group_member"), values, selection, null);
        } catch (Exception e) {
        	logger.error("update user nickname int group fail");
        }
	}
	
	public void updateGroupAtFlag(long gid, boolean at) {
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
			return;
		}
		// Stored as 1 or 0, which isAtEnabled reads back.
		int flag = at ? 1 : 0;
		ContentValues values = new ContentValues();
        values.put("at_enable", flag);
        try {
        	context.getContentResolver().update(getTableUri("chatgroup"), 
        			values, "group_id = " + gid, null);
        } catch (Exception e) {
        	logger.error("update user at flag in group fail");
        }
	}
	
	/**
	 * True only when the group row has at_enable equal to 1. A missing row or any other value
	 * gives false.
	 */
	public boolean isAtEnabled(long gid) {
		boolean enable = false;
		if (!isLoggedIn()) {
			logger.error("Before the user is not logged on the database operations are not allowed");
		} else {
			String selection = "group_id=" + gid;
			Cursor cursor = context.getContentResolver().query(getTableUri("chatgroup"),
					new String[] { "at_enable" }, selection, null, null);
			if (cursor != null) {
				int e = 0;
				if (cursor.moveToNext()) {
					e = cursor.getInt(0);
					if (e == 1) {
						enable = true;
					}
				}
				cursor.close();
			}
		}
		return enable;
	}

    /**
     * Inserts one conversation and point pair. Failures are swallowed without logging.
     */
    public void insertRoamingPoint(long sessionId, long msgPoint) {
        if (!isLoggedIn()) {
            logger.error("Before the user is not logged on the database operations are not allowed");
        } else {
            ContentValues values = new ContentValues();
            values.put("conversation_id", sessionId);
            values.put("msg_point", msgPoint);
            try {
                context.getContentResolver().insert(getTableUri("msg_roaming_point"), values);
            } catch (Exception e) {
            }
        }
    }

    public void deleteRoamingPoint(long sessionId, long msgPoint) {
        if (!isLoggedIn()) {
            logger.error("Before the user is not logged on the database operations are not allowed");
        } else {
            String selection = "conversation_id=" + sessionId + " and msg_point = " + msgPoint;
            try {
                context.getContentResolver().delete(getTableUri("msg_roaming_point"), selection, null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Joins the points into one IN list: session 5 with points 10 and 11 gives conversation_id = 5
     * and msg_point in (10,11). An empty or null list returns early, before any clause is built.
     */
    public void deleteRoamingPoints(long sessionId , List<Long> points) {
        if (!isLoggedIn()) {
            logger.error("Before the user is not logged on the database operations are not allowed");
            return;
        } else if(points == null || points.size() <= 0) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("conversation_id = " + sessionId + " and ");
        builder.append("msg_point in (");
        for (int i = 0; i < points.size(); i++) {
            builder.append(points.get(i));
            if (i == points.size()-1) {
                builder.append(")");
            } else {
                builder.append(",");
            }
        }

        String selection = builder.toString();

        try {
            context.getContentResolver().delete(getTableUri("msg_roaming_point"), selection, null);
        } catch (Exception e) {
        }
    }

    /**
     * Groups every stored point under its conversation id; the map may be empty but is never null.
     */
    public Map<Long, List<Long>> getRoamingPoints() {
        Map<Long, List<Long>> result = new ConcurrentHashMap<Long, List<Long>>();
        if (!isLoggedIn()) {
            logger.error("Before the user is not logged on the database operations are not allowed");
        } else {
            Cursor cursor = context.getContentResolver().query(getTableUri("msg_roaming_point"),
                    new String[] { "conversation_id", "msg_point"},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long sessionId = cursor.getLong(0);
                    long roaming = cursor.getLong(1);
                    // The first row for a session creates its list, and later rows append in
                    // cursor order.
                    List<Long> rs = result.get(sessionId);
                    if (rs == null) {
                        rs = new ArrayList<Long>();
                        result.put(sessionId, rs);
                    }
                    rs.add(roaming);
                }
                cursor.close();
            }
        }
        return  result;
    }
}
