/*
 * Life-cycle callbacks for a load; ListenerWrapper forwards each of them to the caller's own
 * listener.
 */
package com.fenvolin.lib.file.loader;

public interface LoadingListener {

    void onLoadingStarted(String url);
    void onLoadingComplete(String url, LoadResult result);
    void onLoadingFailed(String url, LoadError error);
    void onLoadingCanceled(String url);
}
