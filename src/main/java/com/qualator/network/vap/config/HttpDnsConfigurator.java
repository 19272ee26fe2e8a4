/*
 * Configures an OkHttpClient.Builder for HTTP DNS through the Dispatcher switch, with the tuple
 * carrying the builder, the HttpDnsService and a Boolean. When enabled, it adds an
 * HttpDnsInterceptor and installs HttpDnsHostnameVerifier. When disabled, it adds
 * HttpDnsMonitorInterceptor and sets the builder's Dns to an HttpDnsResolver over the same
 * service. Both paths only change the builder, so they affect clients built from it afterwards.
 */
package com.qualator.network.vap.config;

import com.android.internal.util.Predicate;
import com.qualator.network.vap.core.dns.HttpDnsResolver;
import com.qualator.network.vap.core.dns.HttpDnsService;
import com.qualator.network.vap.core.ssl.HttpDnsHostnameVerifier;
import com.qualator.network.vap.interceptor.HttpDnsInterceptor;
import com.qualator.network.vap.interceptor.HttpDnsMonitorInterceptor;
import com.qualator.network.vap.tuple.ThreeTuple;
import com.qualator.network.vap.util.Dispatcher;

import okhttp3.OkHttpClient;

/**
 * 针对dns的标签
 */

public class HttpDnsConfigurator extends Dispatcher<ThreeTuple<OkHttpClient.Builder, HttpDnsService, Boolean>> {

    static {
        // 永不执行，只为引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onEnable(ThreeTuple<OkHttpClient.Builder, HttpDnsService, Boolean> param) {
        // Every check throws IllegalArgumentException before the builder is touched, so a tuple
        // with any null element leaves the builder unchanged.
        if (param == null) {
            throw new IllegalArgumentException("param == null");
        }
        if (param.getFirst() == null) {
            throw new IllegalArgumentException("builder == null");
        }
        if (param.getSecond() == null) {
            throw new IllegalArgumentException("httpDns == null");
        }
        if (param.getThird() == null) {
            throw new IllegalArgumentException("provided == null");
        }
        param.getFirst().addInterceptor(new HttpDnsInterceptor(param.getSecond(), param.getThird()));
        param.getFirst().hostnameVerifier(new HttpDnsHostnameVerifier());
    }

    @Override
    public void onDisable(ThreeTuple<OkHttpClient.Builder, HttpDnsService, Boolean> param) {
        if (param == null) {
            throw new IllegalArgumentException("param == null");
        }
        if (param.getFirst() == null) {
            throw new IllegalArgumentException("builder == null");
        }
        if (param.getSecond() == null) {
            throw new IllegalArgumentException("httpDns == null");
        }
        if (param.getThird() == null) {
            throw new IllegalArgumentException("provided == null");
        }
        // Even with HTTP DNS disabled, lookups still go through an HttpDnsResolver backed by the
        // service, with the monitor interceptor added first.
        param.getFirst().addInterceptor(new HttpDnsMonitorInterceptor());
        param.getFirst().dns(new HttpDnsResolver(param.getSecond()));
    }
}
