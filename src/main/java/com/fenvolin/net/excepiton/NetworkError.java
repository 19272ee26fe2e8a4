/*
 * RequestError subtype for network failures, carrying either a message or a cause.
 */
package com.fenvolin.net.excepiton;

public class NetworkError extends RequestError {

    public NetworkError(Throwable throwable) {
        super(throwable);
    }

    public NetworkError(String detailMessage){
        super(detailMessage);
    }
}
