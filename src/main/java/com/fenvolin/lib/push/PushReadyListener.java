/*
 * Callback that PushManager2 stores at register time to signal that push is ready.
 */
package com.fenvolin.lib.push;

public interface PushReadyListener {
    /**
     * PUSH就绪回调
     */
    void onReady();
}
