/*
 * RequestError subtype for an empty proxy, built from either a message or a cause.
 */
package com.fenvolin.net.excepiton;

public class ProxyEmptyError extends RequestError {

    public ProxyEmptyError(Throwable throwable) {
        super(throwable);
    }

    public ProxyEmptyError(String detailMessage){
        super(detailMessage);
    }
}
