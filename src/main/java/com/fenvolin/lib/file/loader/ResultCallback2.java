package com.fenvolin.lib.file.loader;

/**
 * Invoked on the main thread, possibly several times for a key before its load completes.
 */
public interface ResultCallback2 {

    /**
     * @param key
     * @param result loaded file
     */
    void onResult(String key, LoadResult result);

}
