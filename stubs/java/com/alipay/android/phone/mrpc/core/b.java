package com.alipay.android.phone.mrpc.core;

/**
 * Stand-in for the Alipay mobile RPC config (closed SDK, obfuscated name): a(url) sets the gateway.
 */
public class b {
    String url;

    public void a(String url) {
        this.url = url;
    }
}
