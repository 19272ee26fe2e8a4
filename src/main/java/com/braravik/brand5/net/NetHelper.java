/*
 * Thin static front for HttpExecManager: execute starts a request and returns the CancelSignal for
 * it.
 */
package com.braravik.brand5.net;

import com.android.internal.util.Predicate;
import com.fenvolin.net.CancelSignal;
import com.fenvolin.net.HttpExecManager;
import com.fenvolin.net.request.NetRequest;
import com.fenvolin.net.response.ResponseHandler;

public class NetHelper {

    private static final byte[] EMPTY_BYTES = new byte[0];

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static CancelSignal execute(NetRequest request, ResponseHandler responseHandler) {
        return HttpExecManager.execute(request, responseHandler);
    }

    /**
     * Despite its name this only cancels requests whose tag equals the given url.
     */
    public static void configure(String url) {
        HttpExecManager.cancelByTag(url);
    }

}
