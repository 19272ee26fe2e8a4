/*
 * RequestError subtype for timeouts, carrying either a message or a cause.
 */
package com.fenvolin.net.excepiton;

public class TimeoutError extends RequestError {

    public TimeoutError(Throwable throwable) {
        super(throwable);
    }

    public TimeoutError(String detailMessage){
        super(detailMessage);
    }
}
