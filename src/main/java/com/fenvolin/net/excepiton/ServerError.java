/*
 * RequestError subtype for server failures, carrying either a message or a cause.
 */
package com.fenvolin.net.excepiton;

public class ServerError extends RequestError {

    public ServerError(Throwable throwable) {
        super(throwable);
    }

    public ServerError(String detailMessage){
        super(detailMessage);
    }
}
