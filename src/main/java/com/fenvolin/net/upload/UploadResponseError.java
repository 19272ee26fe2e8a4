/*
 * RequestError subtype for upload response failures, built from either a message or a cause.
 */
package com.fenvolin.net.upload;

import com.fenvolin.net.excepiton.RequestError;

public class UploadResponseError extends RequestError {

    public UploadResponseError(Throwable throwable) {
        super(throwable);
    }

    public UploadResponseError(String detailMessage) {
        super(detailMessage);
    }
}
