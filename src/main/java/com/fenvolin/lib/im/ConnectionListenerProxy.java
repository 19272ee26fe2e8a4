package com.fenvolin.lib.im;

/**
 * Forwards events to the current delegate when it is set. A closed socket, reconnecting and
 * reconnect attempts also clear owner.loggedIn so the next login call is not ignored.
 */
class ConnectionListenerProxy implements ConnectionListener {
	
	private ConnectionListener delegate;
	final ImSdk owner;
	ConnectionListenerProxy(ImSdk impl) {
		this.owner = impl;
	}
	
	public void setDelegate(ConnectionListener delegate){
		this.delegate = delegate;
	}

	@Override
	public void onStartConnect() {
		if(this.delegate != null) {
			this.delegate.onStartConnect();
		}
	}

	@Override
	public void onConnectionCreated() {
		if(this.delegate != null) {
			this.delegate.onConnectionCreated();
		}
	}

	@Override
	public void onSocketClosed() {
		if(this.delegate != null) {
			this.delegate.onSocketClosed();
		}
		// Cleared after the delegate returns, so a login call made inside the delegate still sees
		// loggedIn as true.
		this.owner.loggedIn = false;
	}

	@Override
	public void onReconnecting() {
		if(this.delegate != null) {
			this.delegate.onReconnecting();
		}
		this.owner.loggedIn = false;
	}

	@Override
	public void onReconnectAttempt(int retryTimes) {
		if(this.delegate != null) {
			this.delegate.onReconnectAttempt(retryTimes);
		}
		this.owner.loggedIn = false;
	}

	@Override
	public void onReceivingData() {
		if(this.delegate != null) {
			this.delegate.onReceivingData();
		}
	}

	@Override
	public void onReceiveComplete() {
		if(this.delegate != null) {
			this.delegate.onReceiveComplete();
		}
	}

}
