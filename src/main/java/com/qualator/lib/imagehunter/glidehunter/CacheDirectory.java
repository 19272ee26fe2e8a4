/*
 * Supplies Glide's disk LRU cache with its folder, preferring the app's external cache directory
 * and falling back to internal storage.
 */
package com.qualator.lib.imagehunter.glidehunter;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

class CacheDirectory implements DiskLruCacheFactory.CacheDirectoryGetter {

    final Context context;
    final String cacheName;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CacheDirectory(Context context, String cacheName) {
        this.context = context;
        this.cacheName = cacheName;
    }

    @Override
    public File getCacheDirectory() {
        // getExternalCacheDir returns null when external storage is unavailable, so internal
        // storage is tried next. If both are null, null is returned. A null cacheName uses the
        // cache root itself instead of a subfolder.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            return null;
        }

        if (cacheName != null) {
            return new File(cacheDir, cacheName);
        }
        return cacheDir;
    }
}
