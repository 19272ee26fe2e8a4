/*
 * Holds the request settings that a RequestConfigBuilder has collected and checked, as a set of
 * fields with getters only. The constructor is package-private, so outside this package a config
 * is made with newBuilder(), the builder setters and build(). build() runs the builder's
 * validate() first, which fills in the encryptor, the device info and the HttpDns service. The
 * constructor then copies each builder field once. Later changes to the builder do not reach an
 * existing config, except through the shared object references it copied.
 */
package com.qualator.network.vap.core.config;

import java.util.ArrayList;
import java.util.List;

import com.jalnelix.vap.android.DeviceInfo;
import com.qualator.network.vap.core.callback.ActionCallback;
import com.qualator.network.vap.core.device.DeviceInfoProvider;
import com.qualator.network.vap.core.dns.HttpDnsService;

import okhttp3.Interceptor;

/**
 * 重试默认开启
 */
public class RequestConfig {

    private boolean debuggable;

    private String appId;

    private boolean cacheEnabled;

    // 缓存实现
    private ActionCallback cacheStore;

    /**
     * Filled by the builder's validate() when it was unset: it takes VapUtils.createUTMonitor() if
     * that returns non-null, and otherwise DeviceInfo.DEFAULT_INFO.
     */
    private DeviceInfo deviceInfo;

    /**
     * When true, build() throws IllegalArgumentException unless signatureCode is nonzero, so a
     * signed config built through the builder always carries a nonzero code.
     */
    private boolean signRequest;

    /**
     * 是否要Httpdns
     * true-使用
     * false-降级
     */
    private boolean httpDnsEnabled;

    /**
     * Defaults to the builder's "3.0.1"; the builder's setVersion ignores null and empty strings,
     * so those never replace the default.
     */
    private String version;

    /**
     * httpDns服务
     */
    private HttpDnsService httpDnsService;

    /**
     * 失败是否重试
     */
    private boolean retryOnFailure;

    /**
     * 是否需要走https
     */
    private boolean httpsEnabled;

    /**
     * 是否跟随http302跳转而跳转
     * true - 跟随跳转
     * false - 放弃跳转
     */
    private boolean followRedirects;

    /**
     * 是否优先使用httpDns
     * true - 优先使用httpDns
     * false - 优先使用本地dns
     */
    private boolean preferHttpDns;

    private boolean verifyHostname;

    /**
     * Stays null when the builder gave no interceptors or an empty list. A config therefore never
     * holds an empty list, and callers of getInterceptors() must check for null.
     */
    private List<Interceptor> interceptors = null;

    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;

    /**
     * When no provider was set, the builder's validate() puts DeviceInfoProvider.DEFAULT_PROVIDER
     * here.
     */
    private DeviceInfoProvider encryptor;

    /**
     * 请求加签名
     */
    private int signatureCode;

    /**
     * Package-private so that construction goes through RequestConfigBuilder.build(), which
     * validates and fills the defaults before this copy runs.
     */
    RequestConfig(RequestConfigBuilder builder) {
        this.debuggable = builder.debuggable;
        this.appId = builder.appId;
        this.cacheStore = builder.cacheStore;
        this.deviceInfo = builder.deviceInfo;
        cacheEnabled = builder.cacheEnabled;
        signRequest = builder.signRequest;
        version = builder.version;
        httpDnsEnabled = builder.httpDnsEnabled;
        httpDnsService = builder.httpDnsService;
        retryOnFailure = builder.retryOnFailure;
        httpsEnabled = builder.httpsEnabled;
        followRedirects = builder.followRedirects;
        preferHttpDns = builder.preferHttpDns;
        verifyHostname = builder.verifyHostname;
        connectTimeout = builder.readTimeout;
        readTimeout = builder.writeTimeout;
        writeTimeout = builder.connectTimeout;
        encryptor = builder.encryptor;
        signatureCode = builder.signatureCode;
        // Copies into a new list so that later adds to the builder's list do not show up in this
        // config. Null and size 0 are both treated as no interceptors.
        if(builder.interceptors != null && builder.interceptors.size() != 0){
            interceptors = new ArrayList<Interceptor>();
            interceptors.addAll(builder.interceptors);
        }
    }

    /**
     * Returns a builder whose fields hold their declared defaults: retry, HttpDns, preferring
     * HttpDns, hostname checks, HTTPS and cache on; debug, signing and redirects off.
     */
    public static RequestConfigBuilder newBuilder() {
        return new RequestConfigBuilder();
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    public ActionCallback getCacheStore() {
        return cacheStore;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public boolean isHttpDnsEnabled() {
        return httpDnsEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isSignRequest() {
        return signRequest;
    }

    public String getVersion() {
        return version;
    }

    public HttpDnsService getHttpDnsService() {
        return httpDnsService;
    }

    public boolean isHttpsEnabled() {
        return httpsEnabled;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public boolean isPreferHttpDns() {
        return preferHttpDns;
    }

    /**
     * Returns the list held by this config itself, or null when there are no interceptors, so a
     * caller that adds to it changes this config.
     */
    public List<Interceptor> getInterceptors(){
        return interceptors;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public DeviceInfoProvider getEncryptor() {
        return encryptor;
    }

    /**
     * Zero means no code was set; the builder's setter ignores zero, and build() rejects zero when
     * signing is on.
     */
    public int getSignatureCode() {
        return signatureCode;
    }
}
