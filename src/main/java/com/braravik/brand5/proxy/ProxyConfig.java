package com.braravik.brand5.proxy;

/** Where the buy page's requests go: a proxy host and port (no host: straight to the site). */
public interface ProxyConfig {
}
