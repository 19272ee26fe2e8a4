/*
 * Keeps one shared file loader that downloads audio over HTTP into an "audios" folder under the
 * app's disk cache directory. init builds the loader once, behind a static flag, so later calls do
 * nothing. getLoader returns null until init has run; AudioPlayer's constructor calls init before
 * any download. The disk cache is a size-limited cache when one can be built, and otherwise a
 * default cache in the same folder.
 */
package com.fenvolin.im.audio;

import android.content.Context;

import com.fenvolin.lib.file.loader.ExecutorFactory;
import com.fenvolin.lib.file.loader.FileLoader;
import com.fenvolin.lib.file.loader.LoaderConfig;
import com.fenvolin.lib.file.loader.LoaderConfigBuilder;
import com.fenvolin.lib.file.loader.cache.FileCache;
import com.fenvolin.lib.file.loader.cache.base.DefaultFileCache;
import com.fenvolin.lib.file.loader.cache.disk.base.limited.LimitedFileCache;
import com.fenvolin.lib.file.loader.cache.disk.naming.DefaultNameGenerator;
import com.fenvolin.lib.file.loader.fetch.HttpFetcher;
import com.fenvolin.lib.file.loader.util.FileUtils;
import com.fenvolin.lib.file.loader.util.QueueProcessingType;

import java.io.File;

public class AudioCacheManager {

    /**
     * Shared by all callers and set only in createLoader.
     */
    private static FileLoader loader;

    private static FileCache cache;

    private static boolean initialized = false;

    public static void init(Context context) {
        if (!initialized) {
            createLoader(context);
            initialized = true;
        }
    }

    private static void createLoader(Context context) {
        File path = getCacheDir(context);
        FileCache cache = null;
        try {
            // If building the limited cache throws, cache stays null and the default cache below
            // is used in the same folder.
            cache = new LimitedFileCache(path, new DefaultNameGenerator(), 0L, 500);
        } catch (Exception e) {
            // falls back to the default cache below
        }
        if (cache == null) {
            cache = new DefaultFileCache(path, null, new DefaultNameGenerator());
        }
        AudioCacheManager.cache = cache;
        LoaderConfig config = new LoaderConfigBuilder()
                .setTaskExecutor(ExecutorFactory.createExecutor(4, 5, QueueProcessingType.FIFO))
                .setDiskCache(cache)
                .setFetcher(new HttpFetcher(context, 10000, 50000))
                .build();
        loader = new FileLoader(config);
    }

    public static FileLoader getLoader() {
        return loader;
    }

    /**
     * The loader's cache is built on this same folder.
     */
    public static File getCacheDir(Context context) {
        return new File(FileUtils.getDiskCacheDir(context), "audios");
    }

}
