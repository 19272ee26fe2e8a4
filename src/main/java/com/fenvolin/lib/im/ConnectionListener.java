package com.fenvolin.lib.im;

/**
 * <p>Title:ConnectionListener</p>
 * <p>Description:socket connection listener</p>
 */
public interface ConnectionListener 
{

	/**
	 * Callbacks for changes in the socket connection and the login state.
	 */
	void onConnected();
	
	void onConnectionError(int status);
	
	void onDisconnected();
	
	void onReconnecting();

	void onReconnected();
	
	void onLoggedIn();

	void onLoggedOut();
	
}
