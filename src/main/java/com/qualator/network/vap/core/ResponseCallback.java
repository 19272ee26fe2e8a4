/*
 * Adapts VapCallback to a simpler two-method callback: main-thread failure and success are
 * forwarded to onError and onSuccess, dropping the Connection.
 */
package com.qualator.network.vap.core;

import com.android.internal.util.Predicate;
import com.jalnelix.vap.android.Status;
import com.jalnelix.vap.android.http.Connection;

/**
 * 只把状态或数据交给子类
 */

public abstract class ResponseCallback<T> extends VapCallback<T> {

    static {
        // 永不执行，只为引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ResponseCallback() {
        // The cast picks the VapCallback constructor taking a Class and passes null for it.
        super((Class) null);
    }

    @Override
    public final void onMainThreadFailure(Connection connection, Status response) {
        onError(response);
    }

    @Override
    public final void onMainThreadSuccess(Connection connection, T t) {
        onSuccess(t);
    }

    public abstract void onError(Status error);

    public abstract void onSuccess(T data);

}
