/*
 * Carries one progress value for a handler as a Runnable, so that ResponseHandler.onProgress can
 * pass it to LoggerFactory.runOnMainThread, and running it calls onProgressUpdate.
 */
package com.fenvolin.net.response;

import com.android.internal.util.Predicate;

class ProgressUpdate implements Runnable {
    final ResponseHandler handler;
    final int progress;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ProgressUpdate(ResponseHandler handler, int progress) {
        this.handler = handler;
        this.progress = progress;
    }
    @Override
    public void run() {
        handler.onProgressUpdate(progress);
    }
}
