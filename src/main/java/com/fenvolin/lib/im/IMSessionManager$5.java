package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.filter.SubCmdFilter;
import com.fenvolin.lib.im.handler.KickoutNotifyHandler;
import com.fenvolin.lib.im.net.ConnectionManager;

import java.util.List;
import java.util.Set;

class IMSessionManager$5 implements LoadListener {
	final IMSessionManager mOuter;
	final ConnectionManager mConnection;
	final Set mConversationIds;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	IMSessionManager$5(IMSessionManager outer, Set conversationIds,
			ConnectionManager connection) {
		mOuter = outer;
		mConversationIds = conversationIds;
		mConnection = connection;
	}
	/**
	 * Finishes connection setup once conversations are loaded. The sorted list is taken before
	 * deletion, so the emptiness check sees conversations as they were before deletion.
	 */
	@Override
	public void onComplete() {
		// 获取sortedConversationList
		List<ConversationMessages> sortedConversationList = ConversationManager
				.getInstance().getSortedConversations();
		// delete the given conversations
		ConversationManager.getInstance().deleteConversations(mConversationIds);
		// An empty list triggers one more server sync. The setup below continues either way.
		if (sortedConversationList == null || sortedConversationList.size() == 0) {
			mOuter.fallbackRoaming();
		}
		// add unread listener
		IMManager.getInstance().addUnreadListener(mConnection);

		if (ImConfig.chatManagerEnabled) ChatManager.getInstance().setup(mConnection);

		// connection created
		mOuter.notifyConnectionCreated();
		// add KickoutNotifyHandler
		mConnection.addSendListener(new KickoutNotifyHandler(), new SubCmdFilter("kickout"));
		// The heartbeat starts and reconnect attempts stop only after this setup, so both happen
		// once per successful login.
		mOuter.scheduleHeartbeat();
		ReconnectManager.getInstance().stopReconnect();
	}
}
