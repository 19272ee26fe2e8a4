package com.fenvolin.lib.im;

/**
 * Forwards events to the current delegate when it is set. Reconnecting, reconnected and connection
 * errors also clear owner.loggedIn so the next login call is not ignored.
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
	public void onConnected() {
		if(this.delegate != null) {
			this.delegate.onConnected();
		}
	}

	@Override
	public void onDisconnected() {
		if(this.delegate != null) {
			this.delegate.onDisconnected();
		}
	}

	@Override
	public void onReconnecting() {
		if(this.delegate != null) {
			this.delegate.onReconnecting();
		}
		// Cleared after the delegate returns, so a login call made inside the delegate still sees
		// loggedIn as true.
		this.owner.loggedIn = false;
	}

	@Override
	public void onReconnected() {
		if(this.delegate != null) {
			this.delegate.onReconnected();
		}
		this.owner.loggedIn = false;
	}

	@Override
	public void onConnectionError(int errCode) {
		if(this.delegate != null) {
			this.delegate.onConnectionError(errCode);
		}
		this.owner.loggedIn = false;
	}

	@Override
	public void onLoggedIn() {
		if(this.delegate != null) {
			this.delegate.onLoggedIn();
		}
	}

	@Override
	public void onLoggedOut() {
		if(this.delegate != null) {
			this.delegate.onLoggedOut();
		}
	}

}
