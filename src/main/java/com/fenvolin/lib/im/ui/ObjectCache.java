/*
 * Process-wide singleton, created on the first getInstance call, that wraps an LruCache mapping
 * string keys to arbitrary objects.
 */
package com.fenvolin.lib.im.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.util.LruCache;

/**
 * 以字符串为键的全局对象缓存（LRU）
 */
@SuppressWarnings("unused")
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class ObjectCache {

    /**
     * LruCache counts each entry as size one by default, so this caps the cache at 30 objects and
     * evicts the least recently used first.
     */
    private static int CACHE_SIZE = 30;

    private static ObjectCache instance;

    private LruCache<String, Object> cache = new LruCache<String, Object>(CACHE_SIZE);

    public static ObjectCache getInstance() {
        if (instance == null) {
            instance = new ObjectCache();
        }
        return instance;
    }

    public void put(String key, Object value) {
        cache.put(key, value);
    }

    public Object get(String key) {
        return cache.get(key);
    }

}
