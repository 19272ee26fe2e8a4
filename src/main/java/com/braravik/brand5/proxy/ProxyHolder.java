package com.braravik.brand5.proxy;

/** The holder of a page's proxy config, as the buy page (WebViewNewActivity) names it. */
public class ProxyHolder {
}
