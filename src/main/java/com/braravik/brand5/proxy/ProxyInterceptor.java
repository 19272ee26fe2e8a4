package com.braravik.brand5.proxy;

/**
 * A rule of the buy page's proxy chain: a URL matching pattern is rewritten with replacement (a
 * regular-expression replacement) and sent through the rule's host and port.
 */
public interface ProxyInterceptor {
	void setPattern(String pattern);

	void setReplacement(String replacement);

	/** The URL as this rule sends it, or null when the rule does not take it. */
	String rewrite(String url);
}
