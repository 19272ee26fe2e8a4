/*
 * Holds process-wide static settings and intent hooks read throughout the IM library. Changing one
 * affects every later reader, so setting them before init keeps every reader consistent.
 */
package com.fenvolin.lib.im;

import android.content.Intent;
import android.net.Uri;

/**
 * Switches the host app sets before {@link ImSdk#init}, and the hooks that give it the intents the
 * library opens. Every switch is off and every hook empty until the app sets it.
 */
public class ImConfig {

	public static boolean enabled;
	public static boolean debugEnabled;
	public static boolean verboseEnabled;
	/** Group chats: the group list, group pushes and group handlers (ChatManager). */
	public static boolean chatManagerEnabled;
	/** Group notifications found among the offline messages. */
	public static boolean groupEnabled;
	/** Counts every group, not only those with ids from 100000000 on. */
	public static boolean includeAllGroups;
	public static boolean showAllGroupChats;
	/** The unread total adds group and system conversations to the 1:1 ones. */
	public static boolean countAllUnread;
	public static boolean loginWithoutAccount;
	public static boolean exitWhenKickout;
	/** The library's intents are sent as broadcasts instead of starting activities. */
	public static boolean useBroadcast;
	public static boolean sendChatIntentAsBroadcast;
	public static Uri notificationSound;

	/** The intent a status-bar notification opens. */
	public static NotificationIntentFactory intentFactory;
	/** The intent a conversation of the list opens. */
	public static ChatIntentProvider chatIntentProvider;
	/** The chat and web pages a message opens. */
	public static IntentProvider intentProvider;

	public interface NotificationIntentFactory {
		Intent createIntent(long toId, int channel);
	}

	/**
	 * Given only the contact uid and the chat type, unlike IntentProvider, which also receives the
	 * contact object and a group id.
	 */
	public interface ChatIntentProvider {
		Intent createChatIntent(long contactUid, int chatType);
	}

	/**
	 * One provider serves two cases: a chat page chosen by chat type, contact and group id, and a
	 * web page built with no arguments.
	 */
	public interface IntentProvider {
		Intent getChatIntent(int chatType, IMChatContact contact, long gid);

		Intent getWebIntent();
	}
}
