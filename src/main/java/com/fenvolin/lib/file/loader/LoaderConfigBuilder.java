/*
 * Collects settings through chained setters, each of which returns the builder, and copies them
 * into a new LoaderConfig on build.
 */
package com.fenvolin.lib.file.loader;

import com.fenvolin.lib.file.loader.cache.FileCache;
import com.fenvolin.lib.file.loader.download.Downloader;

import java.util.concurrent.Executor;

public class LoaderConfigBuilder {

    private Executor taskExecutor;
    private Executor cacheExecutor;
    private Downloader fetcher;
    private FileCache diskCache;
    private Processor<?, ?> processor;


    public LoaderConfigBuilder setTaskExecutor(Executor executor) {
        this.taskExecutor = executor;
        return this;
    }

    public LoaderConfigBuilder setFetcher(Downloader fetcher) {
        this.fetcher = fetcher;
        return this;
    }

    public LoaderConfigBuilder setDiskCache(FileCache cache) {
        this.diskCache = cache;
        return this;
    }

    /**
     * Each build makes a fresh LoaderConfig, so later setter calls don't change configs already
     * built.
     */
    public LoaderConfig build() {
        LoaderConfig config = new LoaderConfig();
        config.taskExecutor = taskExecutor;
        config.cacheExecutor = cacheExecutor;
        config.fetcher = fetcher;
        config.diskCache = diskCache;
        config.fetcher = fetcher;
        config.processor = processor;
        return config;
    }
}
