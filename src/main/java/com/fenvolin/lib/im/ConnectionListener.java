/*
 * Callbacks for the socket connection's lifecycle: starting, reconnect attempts with their count,
 * connection up, closing, and receiving data.
 */
package com.fenvolin.lib.im;

/**
 * <p>Title:ConnectionListener</p>
 * <p>Description:socket connection listener</p>
 */
public interface ConnectionListener 
{

	void onStartConnect();
	
	void onReconnectAttempt(int retryTimes);
	
	void onConnectionCreated();
	
	void onSocketClosed();

	void onReconnecting();
	
	void onReceivingData();

	void onReceiveComplete();
	
}
