/*
 * Disk LRU cache factory whose folder comes from CacheDirectory. The one-argument constructor
 * fixes the folder name "image_manager_disk_cache" and passes 262144000 as the cache size limit.
 */
package com.qualator.lib.imagehunter.glidehunter;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

public class GlideDiskCache extends DiskLruCacheFactory {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public GlideDiskCache(Context context) {
        this(context, "image_manager_disk_cache", 262144000);
    }

    public GlideDiskCache(Context context, String diskCacheName, int diskCacheSize) {
        super(new CacheDirectory(context, diskCacheName), diskCacheSize);
    }

}
