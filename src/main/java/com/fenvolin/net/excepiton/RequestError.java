/*
 * Base checked exception for request failures. Every error type in these files extends it and
 * passes a message, a cause or both through one of these constructors.
 */
package com.fenvolin.net.excepiton;

public class RequestError extends Exception {

    /**
     * Default serial version id.
     */
    private static final long serialVersionUID = 1L;

    public RequestError() {
    }

    public RequestError(Throwable throwable) {
        super(throwable);
    }

    public RequestError(String detailMessage) {
        super(detailMessage);
    }

    public RequestError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
