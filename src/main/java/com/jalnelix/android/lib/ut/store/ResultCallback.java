/*
 * Receives one result value from an asynchronous store load.
 */
package com.jalnelix.android.lib.ut.store;

public interface ResultCallback<T> {

    /**
     * 获取结果回调
     */
    void onResult(T t);
}
