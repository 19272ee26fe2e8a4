/*
 * Declares only close(), the call that ends a proxy session.
 */
package com.braravik.brand5.proxy;

/** An open proxy session of the buy page; closed with the page. */
public interface ProxyConnector {
	void close();
}
