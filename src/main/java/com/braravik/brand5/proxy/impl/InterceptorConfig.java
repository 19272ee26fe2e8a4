/*
 * Carries one proxy rule's settings as a plain serializable bean whose setters store values as
 * given, without checks. Until set, port and matchType are 0, type is "http" and the strings are
 * null.
 */
package com.braravik.brand5.proxy.impl;

import java.io.Serializable;

/**
 * One proxy rule as the server sends it with a product's detail (and as the proxy config is
 * kept): the proxy host, port and type, the URL pattern and matchType it applies to, and the
 * pattern/replacement that rewrites the URL.
 */
public class InterceptorConfig implements Serializable {
	private String host;
	private int port;
	/**
	 * A rule that never sets a type keeps this default.
	 */
	private String type = "http";
	private String urlPattern;
	/**
	 * Stays 0 when no value is set, the same number as ProxyHandler.MATCH_PREFIX.
	 */
	private int matchType;
	private String pattern;
	private String replacement;

	public String getHost() { return host; }
	public void setHost(String host) { this.host = host; }
	public int getPort() { return port; }
	public void setPort(int port) { this.port = port; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getUrlPattern() { return urlPattern; }
	public void setUrlPattern(String urlPattern) { this.urlPattern = urlPattern; }
	public int getMatchType() { return matchType; }
	public void setMatchType(int matchType) { this.matchType = matchType; }
	public String getPattern() { return pattern; }
	public void setPattern(String pattern) { this.pattern = pattern; }
	public String getReplacement() { return replacement; }
	public void setReplacement(String replacement) { this.replacement = replacement; }
}
