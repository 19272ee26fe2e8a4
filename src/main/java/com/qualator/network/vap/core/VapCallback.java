/*
 * Adapts ResponseCallback results to subclass hooks. The final onSuccess and onFailure forward to
 * postSuccess and postStatus, which hand a Runnable to TaskRunner, so onMainThreadSuccess or
 * onMainThreadFailure run on the TaskRunner thread rather than the caller's thread. On a
 * NETWORK_ERROR status with isFallbackEnabled false, the configured cache store's onComplete runs
 * before the failure hook. Every failure path calls onMainThreadFailure exactly once. Subclasses
 * implement the two hooks and may override isFallbackEnabled.
 */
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

    /**
     * Defaults to false, so a network error goes through the cache-store branch in postStatus;
     * returning true skips that branch.
     */
    public boolean isFallbackEnabled() {
        return false;
    }

    public abstract void onMainThreadSuccess(Connection request, T response);

    public abstract void onMainThreadFailure(Connection request, Status status);

    /**
     * Public, so a caller can also deliver a result directly; it still goes through TaskRunner
     * rather than running inline.
     */
    public final void postSuccess(final Connection request, final T response) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                onMainThreadSuccess(request, response);
            }
        });
    }

    public final void postStatus(final Connection request, final Status status) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Only NETWORK_ERROR can reach the cache store; every other status code goes
                // straight to onMainThreadFailure.
                if (status.getCode() == Status.NETWORK_ERROR) {
                    if (isFallbackEnabled()) {
                        onMainThreadFailure(request, status);
                    } else {
                        // Reads the singleton's config when the task runs, so VapCore.init must
                        // already have run or getConfig returns null and this line throws inside
                        // the task.
                        ActionCallback cacheAction = VapCore.getInstance().getConfig().getCacheStore();
                        if (cacheAction != null) {
                            cacheAction.onComplete();
                            onMainThreadFailure(request, status);
                        } else {
                            onMainThreadFailure(request, status);
                        }
                    }
                } else {
                    onMainThreadFailure(request, status);
                }
            }
        });
    }
}
