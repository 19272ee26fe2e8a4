/*
 * Fluent builder that fills one RequestConfig step by step and hands it out through getConfig; the
 * caller then runs execute on that config. Each setter writes one config field and returns the
 * same builder so calls can be chained, and nothing is checked or sent until execute.
 */
package com.braravik.brand5.net.proxy;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.android.internal.util.Predicate;
import com.braravik.brand5.net.ResponseCallback;

import java.util.Map;

/**
 * Description: Builder类，提供创建请求的API的一系列方法
 */
public class RequestBuilder {

    RequestConfig config;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public RequestBuilder(Context context) {
        config = new RequestConfig();
        // Only the application context is stored, so a config kept past an Activity's life does
        // not hold that Activity.
        config.context = context.getApplicationContext();
    }

    public RequestBuilder setUrl(String url) {
        config.url = url;
        return this;
    }

    public RequestBuilder setParams(Map<String, String> params) {
        config.params = params;
        return this;
    }

    public RequestBuilder setExtras(Map<String, String> extras) {
        config.extras = extras;
        return this;
    }

    public <T> RequestBuilder setResponseClass(ResponseCallback<T> callback, Class<T> clazz) {
        config.responseListener = callback;
        config.responseClass = clazz;
        return this;
    }

    /**
     * Both response setters overwrite the same listener field; if both are called, createRequest
     * uses the TypeReference and ignores the Class.
     */
    public <T> RequestBuilder setResponseType(ResponseCallback<T> callback, TypeReference<T> typeReference) {
        config.responseListener = callback;
        config.responseType = typeReference;
        return this;
    }

    public RequestBuilder setTimeout(int timeout) {
        config.timeout = timeout;
        return this;
    }
    public RequestBuilder setRequestType(int requestType) {
        config.requestType = requestType;
        return this;
    }

    public RequestConfig getConfig() {
        return config;
    }


}
