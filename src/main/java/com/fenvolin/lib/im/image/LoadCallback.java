package com.fenvolin.lib.im.image;

/**
 * Told by an image loader whether a load succeeded or failed.
 */
public interface LoadCallback {

    void onSuccess();

    void onError();

}
