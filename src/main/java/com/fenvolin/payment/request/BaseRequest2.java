/*
 * The base for cashier requests. A subclass supplies the URL, the method choice, the login need
 * and the JSON parsing, and execute() builds an HttpRequestImpl and sends it through NetClient.
 * The anonymous handler posts the outcome to the main thread through UiThreadPoster, and
 * deliverResult and deliverError pass it on to the Callback. The static userId is shared by every
 * request.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.fenvolin.payment.net.HttpRequest;
import com.fenvolin.payment.net.HttpRequestImpl;
import com.fenvolin.payment.net.NetClient;
import com.fenvolin.payment.net.NetContext;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.net.UiThreadPoster;
import com.fenvolin.payment.net.handler.RequestFailure;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 收银台请求的基类：子类给出地址、请求方式与解析；结果在主线程交给 Callback
 */
public abstract class BaseRequest2<T> {

    /** The payment uid that PaymentApi.setUserId stored; requests that need a login send it. */
    private static String userId;

    protected Context context;
    protected Map params;
    protected Callback<T> callback;

    public BaseRequest2(Context context, Map params, Callback<T> callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
        NetContext.init(context);
    }

    public static void setUserId(String uid) {
        userId = uid;
    }

    protected abstract String getUrl();

    /** POST unless a request says otherwise. */
    protected boolean isGetRequest() {
        return false;
    }

    protected boolean needsLogin() {
        return false;
    }

    protected abstract T parseResponse(JSONObject json) throws JSONException;

    @SuppressWarnings("unchecked")
    protected HttpRequest buildRequest() {
        // Method code 0 is GET and 1 is POST, the codes that HttpRequestImpl and the stacks use.
        HttpRequestImpl request = new HttpRequestImpl(context, isGetRequest() ? 0 : 1, getUrl());
        // uid is added only when the request needs a login, a uid has been set, params exist and
        // the caller did not pass its own uid; it is written into the caller's own map.
        if (needsLogin() && userId != null && params != null && !params.containsKey("uid")) {
            params.put("uid", userId);
        }
        request.setParams(params);
        return request;
    }

    public RequestHandle execute() {
        // This returns the handle at once; results arrive later on the main thread.
        return NetClient.send(buildRequest(), new ResponseHandler<T>() {
            @Override
            protected T parseResponse(JSONObject json) throws JSONException {
                return BaseRequest2.this.parseResponse(json);
            }

            @Override
            protected void onResult(Header[] headers, ResponseWrapper<T> result) {
                UiThreadPoster.post(new SuccessDispatcher<T>(BaseRequest2.this, headers, result));
            }

            @Override
            protected void onError(Header[] headers, RequestFailure error) {
                UiThreadPoster.post(new ErrorDispatcher<T>(BaseRequest2.this, error));
            }
        });
    }

    void deliverResult(Header[] headers, ResponseWrapper<T> result) {
        if (callback != null) {
            // Only the parsed data reaches the callback, and the headers are dropped.
            callback.onSuccess(result.data);
        }
    }

    void deliverError(RequestFailure error) {
        if (callback != null) {
            // The failure is wrapped together with this request, so the callback can tell which
            // request failed.
            RequestError failure = new RequestError();
            failure.error = error;
            failure.request = this;
            callback.onFailure(failure);
        }
    }
}
