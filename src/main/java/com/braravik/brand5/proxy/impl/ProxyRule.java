/*
 * Holds one rule whose host and port are fixed at construction. Its pattern and replacement are
 * set later through ProxyInterceptor and stay null until then.
 */
package com.braravik.brand5.proxy.impl;

import com.braravik.brand5.proxy.ProxyInterceptor;

/** A rule for the URLs its pattern matches, through host:port. */
public class ProxyRule implements ProxyInterceptor {
	private final String host;
	private final int port;
	private String pattern;
	private String replacement;

	public ProxyRule(String host, int port) {
		this.host = host;
		this.port = port;
	}

	@Override
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	@Override
	public void setReplacement(String replacement) {
		this.replacement = replacement;
	}
}
