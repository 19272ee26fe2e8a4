package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.net.ConnectionManager;

import java.util.HashSet;
import java.util.Set;

class IMSessionManager$4 implements RoamingListener {
	final IMSessionManager mOuter;
	final ConnectionManager mConnection;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	IMSessionManager$4(IMSessionManager outer,
			ConnectionManager connection) {
		mOuter = outer;
		mConnection = connection;
	}
	@Override
	public void onSuccess(Set<Long> loadContactSet, final Set<Long> conversationToDeleted) {
		mOuter.syncConversations(loadContactSet, conversationToDeleted, mConnection);
		mOuter.mLogger.debug("IMMsgRoaming-connection success and loadAllConversationsFromServer " +
				"loadContactSet size() is :" + loadContactSet.size());
		mOuter.notifyReceiveComplete();
	}
	@Override
	public void onError(int code, String msg) {
		mOuter.syncConversations(new HashSet<Long>(), new HashSet<Long>(), mConnection);
	}
}
