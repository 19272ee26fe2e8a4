/*
 * Wraps a chain in a ProxyConnector that keeps the chain only until close() drops its reference to
 * it.
 */
package com.braravik.brand5.proxy.impl;

import com.braravik.brand5.proxy.ProxyChain;
import com.braravik.brand5.proxy.ProxyConnector;

/** Opens a proxy session of the given type ("http", ...) over a chain of rules. */
public class ProxyFactory {

	public ProxyConnector create(String type, final ProxyChain chain) {
		return new ProxyConnector() {
			private ProxyChain current = chain;

			@Override
			public void close() {
				current = null;
			}
		};
	}
}
