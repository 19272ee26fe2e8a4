/*
 * OkHttp interceptor that passes every request through unchanged. When a response carries a
 * non-empty X-ConfVer header, it hands that value to the ConfigManager singleton, which decides
 * whether stored config is stale and must be fetched again.
 */
package com.qualator.configcenter;

import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

class ConfVersionInterceptor implements Interceptor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The header is read only after the call completes, and the check runs on the thread
        // executing this chain, including for the getConfig call itself.
        Response response = chain.proceed(chain.request());
        String verValue = response.header("X-ConfVer");
        if (!TextUtils.isEmpty(verValue)) {
            ConfigManager.getInstance().onVersionChanged(verValue);
        }
        return response;
    }
}
