/*
 * Watches the outcome of each request and shuts down the HTTP DNS service after repeated failures.
 * The request runs first and any IOException is held back. The service from the config is then
 * checked, and the held error is rethrown afterwards, so callers see the same result as they would
 * without the monitor.
 */
package com.qualator.network.vap.interceptor;

import android.util.Log;

import com.android.internal.util.Predicate;
import com.qualator.network.vap.core.VapCore;
import com.qualator.network.vap.core.dns.HttpDnsService;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDnsMonitorInterceptor implements Interceptor {
    /**
     * Per-instance count, unlike HttpDnsInterceptor's static one. Any non-200 response or thrown
     * IOException counts, a success does not reset it, and the fifth failure closes the service.
     */
    private AtomicInteger failCount = new AtomicInteger(0);

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = null;
        IOException error = null;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            error = e;
        }

        HttpDnsService httpDns = VapCore.getInstance().getConfig().getHttpDnsService();

        if(httpDns != null && httpDns.isPreResolveEnabled()){
            if(response == null||response.code()!=200){
                int failures = failCount.incrementAndGet();
                Log.e("WDDns","failCount++"+failures);
                if(failures>=5){
                    Log.e("WDDns","close httpdns");
                    httpDns.setFailMaxCount(failures);
                    httpDns.removeHttpDns(request.url().toString());
                    httpDns.closeSdk();
                }

            }else{
                Log.e("WDDns", "HttpDnsMonitorInterceptor get success");
            }
        }

        if (error != null) {
            throw error;
        }
        return response;
    }
}
