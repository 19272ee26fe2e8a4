/*
 * Decides for each URL whether this host and port target applies.
 */
package com.braravik.brand5.proxy.impl;

import com.braravik.brand5.proxy.ProxyConfig;

/**
 * A proxy target (host, port) that also tells which URLs it serves: with MATCH_PREFIX (0) a URL
 * starting with the host/pattern, with MATCH_REGEX (1) a URL matching it as a regular expression;
 * no host serves every URL.
 */
public class ProxyHandler implements ProxyConfig {
	public static final int MATCH_PREFIX = 0;
	public static final int MATCH_REGEX = 1;

	private final String host;
	private final int port;

	public ProxyHandler(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public boolean matches(String url) {
		if (url == null) {
			return false;
		}
		if (host == null || host.length() == 0) {
			return true;
		}
		// A null URL never matches and a null or empty host matches everything. Otherwise a port
		// equal to MATCH_REGEX needs the whole URL to match host as a regex, so host "ab.*"
		// matches "abc". Any other port tests a plain prefix.
		return port == MATCH_REGEX ? url.matches(host) : url.startsWith(host);
	}
}
