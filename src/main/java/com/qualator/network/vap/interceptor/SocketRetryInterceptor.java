/*
 * Fails each request up front with a message-less SocketException when VapCore's resource manager
 * reports no network connection. Otherwise the request proceeds unchanged, and nothing here
 * retries it.
 */
package com.qualator.network.vap.interceptor;

import com.android.internal.util.Predicate;
import com.qualator.network.vap.core.VapCore;

import java.io.IOException;
import java.net.SocketException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SocketRetryInterceptor implements Interceptor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        boolean resourceManagerReady = VapCore.getInstance().getResourceManager().isNetworkConnected();
        if (!resourceManagerReady) {
            throw new SocketException();
        }
        Request request = chain.request();

        return chain.proceed(request);
    }
}
