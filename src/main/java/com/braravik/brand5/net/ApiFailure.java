/*
 * An ErrorInfo that, when its cause is a KDApiException, reports that exception's status code and
 * description instead of the superclass values.
 */
package com.braravik.brand5.net;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.net.proxy.KDApiException;
import com.fenvolin.net.request.NetRequest;
import com.fenvolin.net.response.ErrorInfo;

public class ApiFailure extends ErrorInfo {

    private Throwable cause;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ApiFailure(NetRequest request, int statusCode, final Throwable cause) {
        super(request, statusCode, cause);
        this.cause = cause;
    }

    @Override
    public int getErrorCode() {
        // For example, the empty-result failure built in BaseResponseHandler carries status code
        // -1, which is returned here.
        if (cause != null && cause instanceof KDApiException) {
            return ((KDApiException) cause).status.code;
        }
        return super.getErrorCode();
    }

    @Override
    public String getErrorMessage() {
        String errorMessage = null;
        if (cause != null && cause instanceof KDApiException) {
            errorMessage = ((KDApiException) cause).status.description;
            // An empty or null description falls back to the superclass message rather than
            // returning blank text.
            if (!TextUtils.isEmpty(errorMessage)) {
                return errorMessage;
            }
        }
        return super.getErrorMessage();
    }
}
