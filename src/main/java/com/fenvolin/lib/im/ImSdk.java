/*
 * Provides the single SDK entry point that starts and ends an IM login and routes outgoing
 * messages and packets to other managers. login returns early while loggedIn or
 * autoConnectDisabled is set, or outside the main process; otherwise it installs the listener
 * proxy and asks IMSessionManager to start. The proxy clears loggedIn on socket close or
 * reconnect, and logout clears both flags and resets session, caches, notifications and roaming
 * state, so a later login goes ahead.
 */
package com.fenvolin.lib.im;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.lib.device.ProcessUtils;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.db.RoamingManager;
import com.fenvolin.lib.im.handler.ResultHandler;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

public class ImSdk {

	private static ImSdk instance;
	private Context context;
	private Logger2 logger = ImHelper.getLogger();
	private ConnectionListenerProxy connectionListener;
	boolean loggedIn = false;
	private boolean autoConnectDisabled = false;
	
	private ImSdk() {
		
	}
	
	public static ImSdk getInstance() {
		if(instance == null) {
			instance = new ImSdk();
		}
		return instance;
	}
	
	public Context getContext() {
		return this.context;
	}
	
	public void setConnectionListener(ConnectionListener listener) {
		// The proxy is created once and reused, so later calls only swap its delegate. A null
		// delegate drops the events, but the proxy still clears loggedIn.
		if(connectionListener == null) {
			connectionListener = new ConnectionListenerProxy(this);
		}
		connectionListener.setDelegate(listener);
		IMSessionManager.getInstance().addListener(connectionListener);
	}
	
	public void removeConnectionListener() {
		if(connectionListener != null) {
			IMSessionManager.getInstance().removeListener(connectionListener);
		}
	}
	
	public void init(Context context) {
		this.context = context;
		if(ProcessUtils.isMainProcess(context)) {
			ErrorCodeManager.checkUpdate(context);
		}
	}
	
	public synchronized void login(Context context, IMConstants.LoginUserType userType, 
			String userID, String kduss, boolean canReFresh) {
		this.login(context, userType, userID, kduss, null, canReFresh);
	}
	
	public synchronized void login(Context context, IMConstants.LoginUserType userType,
			String userID, String kduss, ConnectionListener listener, boolean canReFresh) {
		this.context = context.getApplicationContext();
		// When a login is still pending and a user id is given, logout clears loggedIn and
		// autoConnectDisabled so the check below does not skip this call.
		if(IMSessionManager.getInstance().isLoginPending() &&
				!TextUtils.isEmpty(userID)){
			logout();
		}
		if (loggedIn || autoConnectDisabled) {
			logger.debug("im sdk has init or user ignore auto connect:" + loggedIn + "-" + autoConnectDisabled);
			return;
		}
		if (!ProcessUtils.isMainProcess(context)) {
			logger.debug("sdk should in main process");
			return;
		}
		// Null credentials become empty strings so the length checks and the log line below cannot
		// throw.
		if (userID == null) {
			userID = "";
		}
		if (kduss == null) {
			kduss = "";
		}
		// The token is logged as *** when present and as empty brackets otherwise.
		logger.debug("start to login, userID:[" + userID + "] kduss:[" + (kduss.length() > 0 ? "***" : "") + "]");
		this.setConnectionListener(listener);
		IMSessionManager.getInstance().startLogin(userType, userID, kduss, canReFresh);
		// Set only after startLogin has been called. A login without an account, which loginSync
		// refuses unless ImConfig.loginWithoutAccount, leaves it clear for the user's login.
		loggedIn = ImConfig.loginWithoutAccount || (userID.length() > 0 && kduss.length() > 0);
	}
	
	public void logout() {
		loggedIn = false;
		this.autoConnectDisabled = false;
		IMSessionManager.getInstance().logout();
		this.removeConnectionListener();
		ConversationManager.getInstance().clear();
		ContactManager.clearCache();
		MessageNotifier.getInstance().clearAllNotifications();
		RoamingManager.getInstance().reset();
	}
	
	
	
	/**
	 * 设置后，不会自动连接im服务器，后续需要调用{@link #login}重新连接.
	 */
	public void setIgnoreAutoConnect(boolean ignoreAutoConnect) {
		this.autoConnectDisabled = ignoreAutoConnect;
	}
	
	public void sendMessage(IMMessage message, ResultHandler handler) {
		if(message == null) {
			throw new RuntimeException("message must be null");
		}
		// A chat type of 0 goes to IMManager, any other value to ChatManager.
		if(message.mChatType == 0) {
			IMManager.getInstance().sendMessage(message, handler);
		} else {
			ChatManager.getInstance().sendMessage(message, handler);
		}
	}
	
	public void sendRequest(Packet packet) {
		sendRequest(packet, null);
	}
	
	public void sendRequest(Packet packet, ResultHandler handler) {
		MessageSender.getInstance().send(packet,handler);
	}
}
