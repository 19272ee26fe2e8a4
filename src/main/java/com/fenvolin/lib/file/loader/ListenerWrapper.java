/*
 * Sits between the dispatcher and the caller's listener and result callback, moving each delivery
 * onto the right thread. Completion reaches the listener on the main thread, either directly or
 * through the loader's handler. The callback path runs the loader's processor on the result and
 * posts either the output or the error back through the handler. A cancel flag stops completion,
 * result and error deliveries once onLoadingCanceled has run.
 */
package com.fenvolin.lib.file.loader;

import android.os.Looper;

import com.fenvolin.lib.file.loader.util.Logger2;

class ListenerWrapper<T, O> implements LoadingListener {

    final FileLoader           loader;
    private LoadingListener    listener;
    private ResultCallback<T> callback;

    private O                 argument;

    private boolean           canceled;

    public ListenerWrapper(FileLoader loader, LoadingListener l, ResultCallback<T> cb, Object obj) {
        this.loader = loader;
        this.canceled = false;
        this.listener = l;
        this.callback = cb;
        this.argument = (O) obj;
    }

    @Override
    public void onLoadingStarted(String url) {
        Logger2.debug("listener wrapper on loading started." + "url:" + url);
        if (listener != null) listener.onLoadingStarted(url);
    }

    @Override
    public void onLoadingComplete(String url, LoadResult result) {
        if (canceled) return;
        Logger2.debug("listener wrapper on loading completed." + "url:" + url);
        // Compares thread ids to tell whether this call arrived on the main thread.
        boolean onMainThread = Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
        if (listener != null) {
            if (onMainThread) {
                deliverCompleted(result);
            } else {
                // Message 1 carries this wrapper and the result; LoadHandler then calls
                // deliverCompleted on the main thread.
                loader.handler.sendMessage(loader.handler.obtainMessage(1, new Object[] {
                        this, result
                }));
            }
        }
        if (callback != null) {
            // On the main thread, processing moves to the cache executor through a DeliverTask;
            // otherwise it runs right here on the calling thread.
            if (onMainThread) {
                loader.executor.execute(new DeliverTask(loader, this, result));
            } else {
                processAndDeliver(result);
            }
        }
    }

    void processAndDeliver(LoadResult result) {
        try {
            // The processor's output, or any throwable it raises, is posted as message 2 or 3, so
            // the callback runs on the main thread.
            Object obj = loader.processor.process(result, argument);
            loader.handler.sendMessage(loader.handler.obtainMessage(2, new Object[] {
                    this, result, obj
            }));
        } catch (Throwable t) {
            LoadError error = new LoadError(result.getUrl(), t);
            loader.handler.sendMessage(loader.handler.obtainMessage(3, new Object[] {
                    this, result, error
            }));
        }
    }

    @Override
    public void onLoadingCanceled(String url) {
        Logger2.debug("listener wrapper on loading canceled." + "url:" + url);
        this.canceled = true;
        if (listener != null) listener.onLoadingCanceled(url);
    }

    @Override
    public void onLoadingFailed(String url, LoadError error) {
        Logger2.debug("listener wrapper on loading failed." + "url:" + url);
        if (listener != null) listener.onLoadingFailed(url, error);
    }

    public void deliverCompleted(LoadResult result) {
        // Checked again here because a cancel can arrive between posting the message and handling
        // it.
        if (canceled) return;
        Logger2.debug("listener wrapper perform loading completed." + "url:" + result.getUrl());
        if (listener != null) listener.onLoadingComplete(result.getUrl(), result);
    }

    public void deliverResult(LoadResult result, T obj) {
        if (canceled) return;
        if (callback != null) callback.onResult(result.getUrl(), result, obj);
    }

    public void deliverError(LoadResult result, LoadError error) {
        if (canceled) return;
        if (callback != null) callback.onError(result.getUrl(), result, error);
    }
}
