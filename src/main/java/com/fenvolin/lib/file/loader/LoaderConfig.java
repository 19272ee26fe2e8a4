/*
 * Holds the executors, downloader, disk cache and processor that FileLoader reads once in its
 * constructor. The fields are package-level and the constructor package-private;
 * LoaderConfigBuilder.build fills the fields directly.
 */
package com.fenvolin.lib.file.loader;

import com.fenvolin.lib.file.loader.cache.FileCache;
import com.fenvolin.lib.file.loader.download.Downloader;

import java.util.concurrent.Executor;

public class LoaderConfig {

    Executor taskExecutor;
    Executor cacheExecutor;
    Downloader fetcher;
    FileCache diskCache;
    Processor<?, ?> processor;

    LoaderConfig() {
    }

    public Executor getTaskExecutor() {
        return taskExecutor;
    }

    public Executor getCacheExecutor() {
        return cacheExecutor;
    }

    public Downloader getFetcher() {
        return fetcher;
    }

    public FileCache getDiskCache() {
        return diskCache;
    }

    public Processor<?, ?> getProcessor() {
        return processor;
    }

}
