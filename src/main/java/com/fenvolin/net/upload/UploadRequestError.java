/*
 * RequestError used by the upload code itself for a missing file, unreadable content or a failed
 * part merge.
 */
package com.fenvolin.net.upload;

import com.fenvolin.net.excepiton.RequestError;

public class UploadRequestError extends RequestError {

    public UploadRequestError(Throwable throwable) {
        super(throwable);
    }

    public UploadRequestError(String detailMessage) {
        super(detailMessage);
    }
}
