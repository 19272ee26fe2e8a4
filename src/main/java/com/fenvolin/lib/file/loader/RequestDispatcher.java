package com.fenvolin.lib.file.loader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fenvolin.lib.file.loader.cache.FileCache;
import com.fenvolin.lib.file.loader.download.Downloader;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

class RequestDispatcher {

    private Executor executor;
    private FileCache cache;
    /**
     * Holds one group per key; a group is removed when it finishes, fails, or is dropped as
     * unused.
     */
    private Map<String, RequestGroup> pending = new LinkedHashMap<String, RequestGroup>();
    private Downloader downloader;
    private long mainThreadId;

    private Handler handler = new DispatcherHandler(this, Looper.getMainLooper());

    public RequestDispatcher(Executor executor, FileCache cache, Downloader downloader) {
        this.executor = executor;
        this.cache = cache;
        this.downloader = downloader;

        // Captured once, so isMainThread can compare thread ids without querying the looper again.
        mainThreadId = Looper.getMainLooper().getThread().getId();
    }

    private boolean isMainThread() {
        return Thread.currentThread().getId() == mainThreadId;
    }

    public LoadRequest load(String key,
            LoadingListener callbacks,
            ResultCallback2 resultCallback,
            ProgressListener progressListener) {
        LoadRequest2 request = new LoadRequest2(key, callbacks, resultCallback, progressListener);
        // Always posted, even from the main thread, so the caller gets the request back before
        // enqueue runs on the main looper.
        handler.sendMessage(handler.obtainMessage(DispatcherHandler.WHAT_LOAD, request));
        return request;
    }

    public void deliverResult(LoadResult result) {
        if (isMainThread()) {
            notifySuccess(result);
        } else {
            handler.sendMessage(handler.obtainMessage(DispatcherHandler.WHAT_RESULT, result));
        }
    }

    public void completeRequest(LoadResult result) {
        // Unlike deliverResult, this is not posted; the group is finished on whichever thread
        // calls it.
        finishGroup(result);
    }

    public void deliverFailure(LoadError error) {
        if (isMainThread()) {
            notifyFailure(error);
        } else {
            handler.sendMessage(handler.obtainMessage(DispatcherHandler.WHAT_FAILURE, error));
        }
    }

    public void cancel(String key) {
        if (isMainThread()) {
            cancelIfUnused(key);
        } else {
            handler.sendMessage(handler.obtainMessage(DispatcherHandler.WHAT_CANCEL, key));
        }
    }

    synchronized void enqueue(LoadRequest2 request) {
        if (!request.isCancelled()) {

            request.notifyStarted();

            // A request whose key is already pending joins that group and shares its single load.
            final RequestGroup group = pending.get(request.getKey());
            if (group != null) {
                group.addRequest(request);

            } else {
                RequestGroup newGroup = new RequestGroup(request);
                pending.put(request.getKey(), newGroup);

                // startGroup may finish the new group at once, which removes it from pending
                // again.
                startGroup(newGroup);
            }
        }
    }

    synchronized void detachRequest(LoadRequest2 request) {
        RequestGroup group = pending.get(request.getKey());
        if (group != null) {
            group.removeRequest(request);
        }
        request.notifyEnded();
    }

    /**
     * Interim result: the requests are notified, but the group stays pending until finishGroup
     * runs.
     */
    synchronized void notifySuccess(LoadResult result) {
        final String key = result.getUrl();
        RequestGroup group = pending.get(key);
        if (group != null) {
            for (LoadRequest2 request : group.getRequests()) {
                request.notifyResult(result);
            }
        }
    }

    private synchronized void finishGroup(LoadResult result) {
        final String key = result.getUrl();
        RequestGroup group = pending.remove(key);
        if (group != null) {
            for (LoadRequest2 request : group.getRequests()) {
                request.finishWithResult(result);
            }
        }
    }

    synchronized void notifyFailure(LoadError error) {
        final String key = error.getUrl();
        RequestGroup group = pending.remove(key);
        if (group != null) {
            for (LoadRequest2 request : group.getRequests()) {
                request.finishWithFailure(error);
            }
        }
    }

    synchronized void cancelIfUnused(String key) {
        RequestGroup group = pending.get(key);
        if (group != null) {
            // With no uncancelled request left, the group is dropped; otherwise it is started
            // again.
            if (!group.hasActiveRequest()) {
                pending.remove(key);
            } else {
                startGroup(group);
            }
        }
    }

    private synchronized void startGroup(RequestGroup group) {

        final String key = group.getKey();
        if ("file".equalsIgnoreCase(getScheme(key))) {
            File file = new File(Uri.parse(key).getPath());
            finishGroup(new LoadResult(key, file));

        } else {
            File file = cache.getFile(key);
            // getFile returns a path even when nothing is cached, so whether the file exists
            // decides between a cache hit and a download.
            if (file != null && file.exists()) {
                finishGroup(new LoadResult(key, file));

            } else {
                executor.execute(new LoadTask(group, downloader, cache, this));
            }
        }
    }

    private static String getScheme(String uri) {
        int i = uri.indexOf("://");
        return i == -1 ? null : uri.substring(0, i);
    }


}
