/*
 * Holds everything one HTTP call needs, turns it into a SafeHttpRequest plus a matching response
 * handler, and submits both through NetHelper. RequestBuilder writes the package-private fields.
 * execute copies each non-empty map and setting onto the request, and createRequest picks the
 * handler from requestType. The returned CancelSignal is the caller's handle on the running
 * request.
 */
package com.braravik.brand5.net.proxy;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.android.internal.util.Predicate;
import com.braravik.brand5.net.BaseResponseHandler;
import com.braravik.brand5.net.JsonResponseHandler;
import com.braravik.brand5.net.MessageListener;
import com.braravik.brand5.net.NetHelper;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.net.SafeHttpRequest;
import com.fenvolin.net.CancelSignal;
import com.fenvolin.net.TimeoutRetryPolicy;
import com.fenvolin.net.response.ResponseHandler;

import java.util.Map;

/**
 * Description: 创建http请求的参数配置类
 */
public class RequestConfig {

    /**
     * Set true by the constructor and handed to setEncrypted on every execute.
     */
    private boolean enabled;
    /**
     * 为接口分配的版本号
     */
    private String version;

    /**
     * 请求上下文,主要用户获取AppContext信息
     */
    Context context;
    /**
     * 入参map
     */
    Map<String, String> params;
    /**
     * 请求的url
     */
    String url;
    /**
     * 返回结果的回调接口
     */
    ResponseCallback responseListener;
    /**
     * 请求的超时时间
     */
    int timeout;
    /**
     * 附加的请求参数
     */
    Map<String, String> extras;
    /**
     * Used only when responseType is null; see createRequest.
     */
    Class responseClass;
    TypeReference responseType;
    /**
     * 是否启用缓存
     */
    private boolean cacheEnabled;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public RequestConfig() {
        this.enabled = true;
        this.version = "1.3.0";
        // Type 0 selects the ResultRequest handler, which unwraps the result field.
        this.requestType = 0;
    }

    /**
     * 响应头中path值的回调接口
     */
    private MessageListener pathListener;

    /**
     * 请求的类型
     */
    int requestType;

    private Map<String, String> headers;

    private Map<String, String> cookies;


    public CancelSignal execute() {

        SafeHttpRequest request = new SafeHttpRequest(context, url);
        // Each optional map is applied only when non-null and non-empty, so an empty map leaves
        // the request untouched.
        if (params != null && !params.isEmpty()) {
            request.setParams(params);
        }
        if (headers != null && !headers.isEmpty()) {
            request.setHeaders(headers);
        }
        if (cookies != null && !cookies.isEmpty()) {
            request.setCookies(cookies);
        }
        if (extras != null && !extras.isEmpty()) {
            request.setExtraParams(extras);
        }
        // 设置请求策略
        if (timeout > 0) {
            // A retry policy is set only for a positive timeout; with 0, the value until
            // setTimeout is called, none is set here.
            request.setRetryPolicy(new TimeoutRetryPolicy(15 * 1000, timeout));
        }
        request.setEncrypted(enabled);
        // 设置版本号
        request.setVersion(version);
        // 设置是否启用缓存
        request.setCacheEnabled(cacheEnabled);

        // The handler is built at submit time from the current requestType and response fields.
        return NetHelper.execute(request, createRequest());
    }

    private ResponseHandler createRequest() {
        BaseResponseHandler handler = null;
        // Type 0 yields ResultRequest, which checks the status object and unwraps result. Every
        // other value, including negatives, falls to JsonResponseHandler, so cases 1 to 4 and
        // default behave the same. In each branch a non-null responseType wins over responseClass.
        switch (requestType) {
            case 0: {
                if (responseType != null) {
                    handler = new ResultRequest(responseType, responseListener, pathListener);
                } else {
                    handler = new ResultRequest(responseClass, responseListener, pathListener);
                }
            }
            break;
            case 1:
            case 2:
            case 3:
            case 4: {
                if (responseType != null) {
                    handler = new JsonResponseHandler(responseType, responseListener);
                } else {
                    handler = new JsonResponseHandler(responseClass, responseListener);
                }
            }
            break;
            default: {
                if (responseType != null) {
                    handler = new JsonResponseHandler(responseType, responseListener);
                } else {
                    handler = new JsonResponseHandler(responseClass, responseListener);
                }
            }
            break;
        }

        return handler;
    }


}
