/*
 * Stand-in for the Taobao TOP Android SDK's TopAndroidClient (closed SDK): there is no TOP service
 * here, so every call reports an exception to its listener (on the caller's thread, or on a new
 * thread when async).
 */
package com.taobao.top.android;

import com.taobao.top.android.api.TopApiListener;

import java.io.IOException;

public class TopAndroidClient {

    public void api(final TopParameters params, Long userId, final TopApiListener listener, boolean async) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onException(new IOException("no TOP service for " + params.getMethod()));
                }
            }
        };
        if (async) {
            new Thread(call).start();
        } else {
            call.run();
        }
    }
}
