/*
 * Adapts the request's two-argument progress listener to UploadCallback2, adding the UploadPart2
 * so the callback knows which part the byte counts belong to.
 */
package com.fenvolin.net.upload;

import com.fenvolin.net.multipart.ProgressListener;

final class UploadProgressForwarder implements ProgressListener {

    final UploadCallback2 listener;
    final UploadPart2 part;

    UploadProgressForwarder(UploadCallback2 listener, UploadPart2 part) {
        this.listener = listener;
        this.part = part;
    }

    @Override
    public void onProgress(long current, long max) {
        listener.onProgress(current, max, part);

    }
}
