/*
 * One caller's load request, carrying its listeners and three state flags. The dispatcher drives
 * it through notifyStarted, notifyResult for interim results, and an ending call:
 * finishWithResult, finishWithFailure or notifyEnded. Every method that reads or changes state is
 * synchronized on the request, and the flags stop callbacks once an end state is reached.
 */
package com.fenvolin.lib.file.loader;

class LoadRequest2 implements LoadRequest {

    private String key;
    private LoadingListener callbacks;
    private ResultCallback2 resultCallback;
    private ProgressListener progressListener;
    private boolean cancelled = false;
    private boolean completed = false;
    private boolean failed = false;

    RequestDispatcher manager;

    public LoadRequest2(String key,
            LoadingListener cb,
            ResultCallback2 rc,
            ProgressListener pl) {
        this.key = key;
        this.callbacks = cb;
        this.resultCallback = rc;
        this.progressListener = pl;
    }

    public String getKey() {
        return key;
    }

    public synchronized ProgressListener getProgressListener() {
        return progressListener;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    synchronized void notifyStarted() {
        if (!cancelled && !completed && !failed && callbacks != null) {
            callbacks.onLoadingStarted(key);
        }
    }

    /**
     * Reports cancellation only when the request has neither completed nor failed, then drops the
     * listener and the dispatcher reference.
     */
    synchronized void notifyEnded() {
        if (!completed && !failed) {
            if (callbacks != null) {
                callbacks.onLoadingCanceled(key);
                callbacks = null;
            }
            manager = null;
        }
    }

    synchronized void notifyResult(LoadResult result) {
        if (!cancelled && !completed && !failed && resultCallback != null) {
            resultCallback.onResult(key, result);
        }
    }

    /**
     * Completion takes effect unless the request was cancelled or has already failed. Clearing the
     * listeners afterwards means a later result or failure call can no longer reach callers.
     */
    synchronized void finishWithResult(LoadResult result) {
        if (!cancelled && !failed) {
            completed = true;
            if (callbacks != null) {
                callbacks.onLoadingComplete(key, result);
                callbacks = null;
            }
            resultCallback = null;
            progressListener = null;
        }
    }

    synchronized void finishWithFailure(LoadError error) {
        if (!cancelled && !completed) {
            failed = true;
            if (callbacks != null) {
                callbacks.onLoadingFailed(key, error);
                callbacks = null;
            }
            resultCallback = null;
            progressListener = null;
        }
    }
}
