/*
 * Keeps one chain's rules and user agent; setInterceptors copies the given elements into its own
 * list, so later changes to the caller's list don't reach it, and null empties it.
 */
package com.braravik.brand5.proxy;

import java.util.ArrayList;
import java.util.List;

/** The buy page's rules in order, and the browser's user agent the proxy sends on. */
public class ProxyChain {
	private final List<ProxyInterceptor> interceptors = new ArrayList<ProxyInterceptor>();
	private String userAgent;

	public void setInterceptors(List<ProxyInterceptor> list) {
		interceptors.clear();
		if (list != null) {
			interceptors.addAll(list);
		}
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
}
