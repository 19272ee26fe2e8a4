package com.qualator.network.vap.core;

import com.android.internal.util.Predicate;
import com.jalnelix.vap.android.ResponseCallback;
import com.jalnelix.vap.android.Status;
import com.jalnelix.vap.android.http.Connection;
import com.qualator.network.vap.core.callback.ActionCallback;
import com.qualator.network.vap.util2.TaskRunner;

public abstract class VapCallback<T> extends ResponseCallback<T> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public VapCallback(Class<T> tClass) {
        super(tClass);
    }

    /**
     * 请求成功时的回调函数
     */
    @Override
    public final void onSuccess(final Connection request, final T response) {
        postSuccess(request, response);
    }

    /**
     * 请求失败时的回调函数
     */
    @Override
    public final void onFailure(final Connection request, final Status status) {
        postStatus(request, status);
    }

    public boolean isFallbackEnabled() {
        return false;
    }

    public abstract void onSuccess2(Connection request, T response);

    public abstract void onFailure2(Connection request, Status status);

    public final void postSuccess(final Connection request, final T response) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                onSuccess2(request, response);
            }
        });
    }

    public final void postStatus(final Connection request, final Status status) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                if (status.getCode() == 2) {
                    if (isFallbackEnabled()) {
                        onFailure2(request, status);
                    } else {
                        ActionCallback cacheAction = VapCore.getInstance().getConfig().getCacheStore();
                        if (cacheAction != null) {
                            cacheAction.onComplete();
                            onFailure2(request, status);
                        } else {
                            onFailure2(request, status);
                        }
                    }
                } else {
                    onFailure2(request, status);
                }
            }
        });
    }
}
