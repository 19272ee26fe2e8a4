/*
 * Receives the processor's output or its error for a load, on the main thread.
 */
package com.fenvolin.lib.file.loader;

public interface ResultCallback<T> {

    void onResult(String url, LoadResult result, T obj);

    void onError(String url, LoadResult result, LoadError error);
}
