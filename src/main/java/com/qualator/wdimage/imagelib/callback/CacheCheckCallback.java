/*
 * Receives a cache lookup outcome; ImageCacheManager passes the file path or null.
 */
package com.qualator.wdimage.imagelib.callback;

public interface CacheCheckCallback<T> {
    void onResult(boolean isCached, T result);
}
