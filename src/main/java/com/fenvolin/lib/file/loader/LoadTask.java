/*
 * Runs one download for a group of requests that share a url. It fetches a stream and creates a
 * FileCacheEntry sized from the stream's available() count. It then hands a lazy result to the
 * dispatcher at once, so readers can start, and copies the stream into the entry. After the copy
 * the disk cache is asked to store the file. The final result uses the cached file when that
 * worked, or the lazy result otherwise.
 */
package com.fenvolin.lib.file.loader;

import com.fenvolin.lib.file.loader.cache.FileCache;
import com.fenvolin.lib.file.loader.download.Downloader;
import com.fenvolin.lib.file.loader.util.IoUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class LoadTask implements Runnable {

    private RequestGroup request;
    private Downloader fetcher;
    private FileCache diskCache;
    private RequestDispatcher engine;

    public LoadTask(RequestGroup request, Downloader fetcher, FileCache diskCache, RequestDispatcher engine) {
        this.request = request;
        this.fetcher = fetcher;
        this.diskCache = diskCache;
        this.engine = engine;
    }

    @Override
    public void run() {
        String url = request.getKey();
        // No active request is left in the group, so the download is skipped and the url is
        // cancelled.
        if (!request.hasActiveRequest()) {
            engine.cancel(url);
        } else {
            InputStream cis = null;
            try {
                cis = fetcher.download(url);
                FileCacheEntry fileEntry = FileCacheEntry.create(diskCache.getTempFile(url), cis.available());
                LazyLoadResult cr = new LazyLoadResult(url, fileEntry);
                // Delivered before copying, so consumers can read from the entry while bytes are
                // still arriving.
                engine.deliverResult(cr);

                OutputStream out = null;
                try {
                    out = fileEntry.getOutputStream();
                    IoUtils.copy(cis, out, request);
                } catch (Exception e) {
                    // The lazy result learns of the failure before the rethrow, and the outer
                    // catch then reports the error to the dispatcher.
                    cr.onSourceError(new IOException(e));
                    throw e;
                } finally {
                    // Closing the writer releases its reference on the entry.
                    if (out != null) IoUtils.closeQuietly(out);
                }
                File file = null;
                try {
                    file = diskCache.getFileWithWriter(url, fileEntry);
                } catch (IOException e) {
                    //如果写缓存失败，file可能为空，
                }
                // A null file here means the cache write failed, and the lazy result then becomes
                // the final result.
                cr.onSourceFile(file);

                LoadResult result = file != null ? new LoadResult(url, file) : cr;
                engine.completeRequest(result);
            } catch (Exception e) {
                engine.deliverFailure(new LoadError(url, e));
            } finally {
                if (cis != null) IoUtils.closeQuietly((Closeable) cis);
            }
        }

        // References are cleared so that a retained task object keeps none of them alive.
        this.request = null;
        this.diskCache = null;
        this.fetcher = null;
        this.engine = null;
    }

}
