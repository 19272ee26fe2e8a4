package com.alipay.sdk.app;

/**
 * Stand-in for the Alipay pay SDK's lock (closed SDK): the H5 page notifies it when it closes.
 */
public class PayLock {
    public static final Object lock = new Object();
}
