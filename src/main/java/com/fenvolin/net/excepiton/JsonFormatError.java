/*
 * RequestError subtype for malformed JSON, built from either a message or a cause.
 */
package com.fenvolin.net.excepiton;

public class JsonFormatError extends RequestError {
    public JsonFormatError(Throwable throwable) {
        super(throwable);
    }

    public JsonFormatError(String detailMessage){
        super(detailMessage);
    }
}
