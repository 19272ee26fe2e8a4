/*
 * RequestError subtype for a missing connection, built from a message or a cause.
 */
package com.fenvolin.net.excepiton;

public class NoConnectionError extends RequestError {

    public NoConnectionError(Throwable throwable) {
        super(throwable);
    }

    public NoConnectionError(String detailMessage){
        super(detailMessage);
    }
}
