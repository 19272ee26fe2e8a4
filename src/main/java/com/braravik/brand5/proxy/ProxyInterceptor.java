/*
 * Lets a rule's URL pattern and replacement be set after the rule is built.
 */
package com.braravik.brand5.proxy;

/**
 * A rule of the buy page's proxy chain: the URL pattern it takes and its replacement (a
 * regular-expression replacement), for the rule's host and port.
 */
public interface ProxyInterceptor {
	void setPattern(String pattern);

	void setReplacement(String replacement);
}
