/*
 * Single-method callback for a value read asynchronously; StorageUtils invokes it on the main
 * thread.
 */
package com.braravik.brand5.utils;

/**
 * 异步读取数据的回调
 */
public interface ResultCallback<T> {

    void onResult(T value);

}
