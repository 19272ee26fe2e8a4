/*
 * Entry point of the loader. It builds a RequestDispatcher from the config's task executor, disk
 * cache and fetcher, and keeps the processor and cache executor that ListenerWrapper reaches
 * through this object. Each load call wraps the listener, callback and argument in a
 * ListenerWrapper before handing the url to the dispatcher.
 */
package com.fenvolin.lib.file.loader;

import android.os.Handler;

import java.util.concurrent.Executor;

public class FileLoader {

    private RequestDispatcher engine;
    /**
     * Bound to the main looper, so deliveries posted through it reach listeners on the main
     * thread.
     */
    Handler handler = new LoadHandler(this);

    Executor executor;

    Processor processor;

    public FileLoader(LoaderConfig config) {
        this.engine = new RequestDispatcher(config.getTaskExecutor(), config.getDiskCache(), config.getFetcher());
        this.processor = config.getProcessor();
        this.executor = config.getCacheExecutor();
    }

    public LoadRequest load(String url, LoadingListener listener) {
        return loadWith(url, listener, null, null, null, null);
    }

    public <T, O> LoadRequest loadWith(String url, LoadingListener listener, ResultCallback2 callback2, ProgressListener progressListener, ResultCallback<T> callback, O obj) {
        ListenerWrapper<T, O> wrapper = new ListenerWrapper<T, O>(this, listener, callback, obj);
        return engine.load(url, wrapper, callback2, progressListener);
    }
}
