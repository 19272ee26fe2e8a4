package com.alipay.android.phone.mrpc.core;

/**
 * Stand-in for the Alipay mobile RPC client interface (closed SDK, obfuscated name): a(service,
 * config) gives a proxy of an RPC service interface.
 */
public interface ad {
    <T> T a(Class<T> service, b config);
}
