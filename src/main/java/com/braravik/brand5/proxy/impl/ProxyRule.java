package com.braravik.brand5.proxy.impl;

import com.braravik.brand5.proxy.ProxyInterceptor;

/** A rule sending the URLs its pattern matches, rewritten, through host:port. */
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

	@Override
	public String rewrite(String url) {
		if (url == null || pattern == null || !url.matches(".*(" + pattern + ").*")) {
			return null;
		}
		return replacement == null ? url : url.replaceAll(pattern, replacement);
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}
}
