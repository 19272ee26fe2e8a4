package com.braravik.brand5.proxy;

/** Keeps the proxy config a page uses. */
public class ProxyHolder {
	private ProxyConfig config;

	public ProxyConfig get() {
		return config;
	}

	public void set(ProxyConfig config) {
		this.config = config;
	}
}
