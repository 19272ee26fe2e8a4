/*
 * Keeps an in-memory cache of users and groups keyed by id, backed by MessageDatabase, and fills
 * it from the server when a stored record is missing or has no name. Lookups try the cache first,
 * then the database, then a remote request. The answer to that request is merged into the cached
 * object and written back to the database. A type of 0 means a single user contact, and any other
 * type is treated as a group. Member lists, nicknames, silence times and unread counts are changed
 * on the cached objects in place, so anyone holding those objects sees the update.
 */
package com.fenvolin.lib.im;

import android.text.TextUtils;

import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.db.MessageDatabase;
import com.fenvolin.lib.im.handler.ContactInfoHandler;
import com.fenvolin.lib.im.handler.ContactListHandler;
import com.fenvolin.lib.im.handler.GroupInfoHandler;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every member is static, so the cache is shared by the whole process until clearCache empties it.
 */
public class ContactManager {
    private static Logger2 logger = ImHelper.getLogger();
    /**
     * Maps an id to the one object handed out for it; cacheContact merges later data into an
     * existing entry with copyFrom rather than replacing it, so references callers already hold
     * stay current.
     */
    private static Map<Long, IMContact> contactCache = new ConcurrentHashMap<Long, IMContact>();

    /**
     * Answers at once with whatever is available: the cached object, else the database record,
     * else a blank placeholder from createContact. It never returns null, because the id 100
     * fallback and createContact always produce an object. A missing or nameless record also
     * starts an asynchronous server request, whose result later fills the placeholder.
     */
    public synchronized static IMContact getContact(final long id, final int type) {
        IMContact contact = contactCache.get(id);
        if (contact == null) {
            contact = loadContactFromDb(id, type);
            // A record with an empty name counts as not loaded, so it is replaced by a blank
            // placeholder and fetched again.
            if (contact == null || TextUtils.isEmpty(contact.mName)) {
                // id 100 is the built-in system notification contact, never requested remotely
                if (id != 100) {
                    contact = createContact(id, type);
                    // This placeholder is what gets cached below; when the answer arrives,
                    // cacheContact finds it by id and copies the fetched fields into it.
                    final IMContact placeholder = contact;
                    requestContact(id, type, new ContactCallback() {
                        @Override
                        public void onContactLoaded(IMContact contact) {
                            // the info answer carries no unread count: messages counted meanwhile stay
                            contact.mUnreadCount = placeholder.mUnreadCount;
                            cacheContact(contact, type);
                        }
                    });
                }
            }
            // Even a bare placeholder is cached, so later calls for the same id return it from the
            // map and do not send another request.
            contactCache.put(id, contact);
        }
        return contact;
    }

    /**
     * Asynchronous lookup that bypasses the in-memory cache: it uses the database record if there
     * is one, otherwise it asks the server.
     */
    public static void fetchContact(final long id, final int type, final ContactCallback callback) {
        fetchContactOrRefresh(id, type, callback, false);
    }

    /**
     * With isRefresh false and both a stored record and a callback present, the record is
     * delivered on the calling thread and no request is sent. In every other case the server is
     * asked, and its answer is cached and saved before the callback runs.
     */
    public static void fetchContactOrRefresh(final long id, final int type, final ContactCallback callback,
                                             final boolean isRefresh) {
        if (!isRefresh){
            IMContact contact = loadContactFromDb(id, type);
            if (contact != null && callback != null) {
                callback.onContactLoaded(contact);
                return;
            }
        }
        requestContact(id, type, new ContactCallback() {
            @Override
            public void onContactLoaded(IMContact contact) {
                cacheContact(contact, type);
                if (callback != null){
                    callback.onContactLoaded(contact);
                }
            }
        });
    }

    /**
     * Saves an empty user or group record under the id, then returns a second, separate empty
     * object of the same kind.
     */
    private static IMContact createContact(long id, int type) {
        IMContact contact = null;
        if (type == 0) {
            IMChatContact oldContact = new IMChatContact(id);
            MessageDatabase.getInstance().saveContact(oldContact);
            contact = new IMChatContact(id);
        } else {
            IMChatGroup oldGroup = new IMChatGroup(id);
            MessageDatabase.getInstance().saveGroup(oldGroup);
            contact = new IMChatGroup(id);
        }
        return contact;
    }

    /**
     * If an entry already exists, the new fields are copied into it, so objects returned earlier
     * by getContact see them; otherwise the given object becomes the cached one. Either way the
     * given object, not the cached one, is written to the database. The type decides the cast: 0
     * needs an IMChatContact and anything else an IMChatGroup.
     */
    public static void cacheContact(IMContact contact, int type) {
        if (contact == null) {
            return;
        }
        IMContact cachedContact = null;
        // The lookup and the insert run under the map's monitor, so two callers caching the same
        // id cannot both insert.
        synchronized (contactCache) {
            cachedContact = contactCache.get(contact.mId);
            if (cachedContact != null) {
                cachedContact.copyFrom(contact);
            } else {
                contactCache.put(contact.mId, contact);
            }
        }
        if (type == 0) {
            MessageDatabase.getInstance().saveContact((IMChatContact) contact);
        } else {
            MessageDatabase.getInstance().updateGroup((IMChatGroup) contact);
        }
    }

    /**
     * Only the message source is copied onto an existing entry, and nothing is written to the
     * database.
     */
    public static void cacheChatContact(IMChatContact contact) {
        if (contact == null) {
            return;
        }
        IMChatContact cachedContact = null;
        synchronized (contactCache) {
            cachedContact = (IMChatContact) contactCache.get(contact.mId);
            if (cachedContact != null) {
                cachedContact.mIMMessageSource = contact.mIMMessageSource;
            } else {
                contactCache.put(contact.mId, contact);
            }
        }
    }

    /**
     * The list removal matches through equals against a new member object built from the two ids.
     * The database row is deleted whether or not the group is cached.
     */
    public static void removeGroupMember(long groupId, long memberId) {
        IMChatGroup cachedGroup = (IMChatGroup) contactCache.get(groupId);
        if (cachedGroup != null) {
            if (cachedGroup.mMembers != null) {
                cachedGroup.mMembers.remove(new IMGroupMemberContact(groupId, memberId));
            }
        }
        MessageDatabase.getInstance().deleteGroupMember(groupId, memberId);
    }

    /**
     * Only a group that is already cached is reloaded. The answer replaces its member list, then
     * cacheContact with type 1 merges the group and updates it in the database.
     */
    public static void syncGroupMembers(long groupId, long time) {
        final IMChatGroup cachedGroup = (IMChatGroup) contactCache.get(groupId);
        if (cachedGroup != null) {
            ChatManager.getInstance().loadGroupMembers(cachedGroup, new GroupInfoHandler() {
                @Override
                public void onGroupInfo(IMChatGroup group) {
                    super.onGroupInfo(group);
                    cachedGroup.mMembers = group.mMembers;
                    cacheContact(group, 1);
                }
            });
        }
    }

    /**
     * Reads every id from the database and collects the ones with no row. If none are missing and
     * a callback exists, the stored records are delivered at once in the order of ids. Otherwise
     * one request asks for the rest; for ids {5,7,9} with rows for 5 and 9, only {7} is requested.
     */
    public static void getContacts(final long[] ids, final ContactListCallback callback) {
        List<IMChatContact> contacts = MessageDatabase.getInstance().getContacts(ids);
        List<Long> select = new ArrayList<Long>();
        for (int index = 0; index < ids.length; index++) {
            IMChatContact item = new IMChatContact(ids[index]);
            // item holds only the id, so whether contains finds a match depends on how
            // IMChatContact.equals compares objects.
            if (!contacts.contains(item)) {
                select.add(ids[index]);
            }
        }

        if (select.size() == 0 && callback != null) {
            List<IMChatContact> result = collectContacts(ids, contacts);
            callback.onContactsLoaded(result);
            return;
        }

        final List<IMChatContact> cached = contacts;
        final long[] copyIds = new long[select.size()];
        for (int index = 0; index < copyIds.length; index++) {
            copyIds[index] = select.get(index);
        }
        Packet packet = PacketBuilder.buildGetInfosPacket(copyIds);
        ContactListHandler handler = new ContactListHandler() {
            @Override
            public void handleContacts(List<IMChatContact> contacts) {
                if (contacts != null && contacts.size() > 0) {
                    for (int index = 0; index < contacts.size(); index++) {
                        cacheContact(contacts.get(index), 0);
                    }
                }
                // The result is built through getContact for every requested id, in the order of
                // ids. An id the server did not return still gets a placeholder, and getContact
                // sends a single request for it.
                List<IMChatContact> result = new ArrayList<IMChatContact>();
                for (int index = 0; index < ids.length; index++) {
                    result.add((IMChatContact) getContact(ids[index], 0));
                }
                if (callback != null) {
                    callback.onContactsLoaded(result);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onContactsLoaded(cached);
                }
            }
        };
        ImSdk.getInstance().sendRequest(packet, handler);
    }

    /**
     * Follows the order of ids; findContact gives null for an id with no record, which would leave
     * a null slot in the list.
     */
    private static List<IMChatContact> collectContacts(long[] ids, List<IMChatContact> contacts) {
        List<IMChatContact> select = new ArrayList<IMChatContact>();
        for (int index = 0; index < ids.length; index++) {
            select.add(findContact(ids[index], contacts));
        }
        return select;
    }

    private static IMChatContact findContact(long id, List<IMChatContact> contacts) {
        for (int index = 0; index < contacts.size(); index++) {
            IMChatContact contact = contacts.get(index);
            if (id == contact.mId) {
                return contact;
            }
        }
        return null;
    }

    /**
     * Type 0 reads a user row; any other type reads a group row.
     */
    private static IMContact loadContactFromDb(long id, int type) {
        IMContact contact = null;
        if (type == 0) {
            contact = MessageDatabase.getInstance().getContact(id);
        } else {
            contact = MessageDatabase.getInstance().getGroup(id);
        }
        // Fallback for the built-in system notification contact
        if (contact == null && id == 100) {
            contact = new IMChatContact(id);
            contact.mName = "系统通知";
        }
        return contact;
    }

    /**
     * Only non-null answers are passed on. A null contact or group never reaches the callback, so
     * a caller waiting on it gets no reply in that case.
     */
    private static void requestContact(final long id, final int type, final ContactCallback callback) {
        if (type == 0) {
            Packet packet = PacketBuilder.buildGetInfosPacket(new long[]{
                    id
            });
            ContactInfoHandler handler = new ContactInfoHandler() {
                @Override
                public void handleContact(IMChatContact contact) {
                    if (contact != null && callback != null) {
                        callback.onContactLoaded(contact);
                    }
                }
            };
            ImSdk.getInstance().sendRequest(packet, handler);
        } else {
            ChatManager.getInstance().loadChatGroup(id, true, new GroupInfoHandler() {
                @Override
                public void onGroupInfo(IMChatGroup group) {
                    if (group != null && callback != null) {
                        callback.onContactLoaded(group);
                    }
                }
            });
        }
    }

    /**
     * Copies each incoming unread count onto the cached object when one exists. Ids that are not
     * cached are still written to the database, and unread listeners are notified once for the
     * whole list.
     */
    public static void updateUnreadCounts(List<IMChatContact> contacts) {
        if (contacts == null || contacts.size() == 0) {
            return;
        }

        for (int index = 0; index < contacts.size(); index++) {
            IMChatContact temp = contacts.get(index);
            IMContact target = contactCache.get(temp.mId);
            if (target != null) {
                target.mUnreadCount = temp.mUnreadCount;
            }
        }
        MessageDatabase.getInstance().updateUnreadCounts(contacts);
        IMManager.getInstance().notifyUnreadListeners();
    }

    /**
     * Batch version of cacheContact for users. It does not lock the map and saves the whole list
     * in one database call.
     */
    public static void cacheContacts(List<IMChatContact> contacts) {
        if (contacts == null || contacts.size() == 0) {
            return;
        }
        for (int index = 0; index < contacts.size(); index++) {
            IMChatContact contact = contacts.get(index);
            IMContact cached = contactCache.get(contact.mId);
            if (cached != null) {
                cached.copyFrom(contact);
            } else {
                contactCache.put(contact.mId, contact);
            }
        }
        MessageDatabase.getInstance().saveContacts(contacts);
    }

    /**
     * Prefers the cached group's member list. It reads a single member from the database when the
     * group is not cached, is not a group, has no member list, or does not contain the user.
     */
    public static IMGroupMemberContact getGroupMember(long groupId, long userId) {
        IMContact cachedContact = contactCache.get(groupId);
        if (cachedContact != null && cachedContact instanceof IMChatGroup) {
            List<IMGroupMemberContact> members = ((IMChatGroup) cachedContact).mMembers;
            if (members != null) {
                IMGroupMemberContact contact = findGroupMember(members, userId);
                if (contact == null) {
                    contact = MessageDatabase.getInstance().getGroupMember(groupId, userId);
                }
                return contact;
            }
        }
        return MessageDatabase.getInstance().getGroupMember(groupId, userId);
    }

    /**
     * Uses the group nickname when there is one, otherwise the user's own contact name. getContact
     * may return a blank placeholder and start a server fetch, so the name can be empty at first.
     */
    public static String getMemberDisplayName(long groupId, long userId) {
        IMGroupMemberContact contact = getGroupMember(groupId, userId);
        if (contact != null && !TextUtils.isEmpty(contact.mNickName)) {
            return contact.mNickName;
        }
        IMContact userContact = getContact(userId, 0);
        return userContact.getName();
    }

    /**
     * A null name becomes an empty string, which clears the nickname. When the member is the
     * signed-in user, the group's own mNickName is set as well. The database is updated even if
     * the group is not cached.
     */
    public static void setGroupMemberNickName(long groupId, long userId, String newName) {
        if (newName == null) {
            newName = "";
        }

        IMContact cachedContact = contactCache.get(groupId);
        if (cachedContact != null && cachedContact instanceof IMChatGroup) {
            IMChatGroup group = (IMChatGroup) cachedContact;
            if (userId == IMSessionManager.getInstance().getUid()) {
                group.mNickName = newName;
            }
            List<IMGroupMemberContact> members = group.mMembers;
            if (members != null) {
                IMGroupMemberContact member = findGroupMember(members, userId);
                if (member != null) {
                    member.mNickName = newName;
                }
            }
        }
        MessageDatabase.getInstance().updateGroupMemberNickName(groupId, userId, newName);
    }

    /**
     * The silence time is set only on cached objects, for the group itself when the member is the
     * signed-in user and for the member entry. Nothing is written to the database, so the value is
     * gone after clearCache.
     */
    public static void setGroupMemberSilenced(long groupId, long userId, long time) {
        IMContact cachedContact = contactCache.get(groupId);
        if (cachedContact != null && cachedContact instanceof IMChatGroup) {
            IMChatGroup group = (IMChatGroup) cachedContact;
            if (userId == IMSessionManager.getInstance().getUid()) {
                group.mSilenced = time;
            }
            List<IMGroupMemberContact> members = group.mMembers;
            if (members != null) {
                IMGroupMemberContact member = findGroupMember(members, userId);
                if (member != null) {
                    member.mSilenced = time;
                }
            }
        }
    }

    /**
     * Linear search by member id that returns the first match, or null when none matches or the
     * list is null.
     */
    private static IMGroupMemberContact findGroupMember(List<IMGroupMemberContact> members, long userId) {
        if (members != null) {
            Iterator<IMGroupMemberContact> iterator = members.iterator();
            while (iterator.hasNext()) {
                IMGroupMemberContact member = iterator.next();
                if (member.mId == userId) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * Objects already handed out stay usable, but later lookups build new instances from the
     * database or the server.
     */
    public static void clearCache() {
        contactCache.clear();
    }
}
