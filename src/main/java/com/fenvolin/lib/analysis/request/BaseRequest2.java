/*
 * Base for requests that build a payload, send it through RequestLauncher and report back to a
 * ResponseListener. execute calls buildRequest, which asks the subclass's createBuilder for a
 * payload and hands it the params. It then launches that payload with the subclass's handler and
 * keeps the returned WeakTaskRef in call. Results come back through onResponse or onNetError,
 * which pass them to the listener and then clear call.
 */
package com.fenvolin.lib.analysis.request;

import android.content.Context;

import com.fenvolin.lib.analysis.net.RequestLauncher;
import com.fenvolin.lib.analysis.net.WeakTaskRef;
import com.fenvolin.lib.analysis.net.handler.JsonResponseHandler2;
import com.fenvolin.lib.analysis.net.handler.ProxyError;
import com.fenvolin.lib.analysis.net.request.ErrorHolder;
import com.fenvolin.lib.analysis.net.request.Request;
import com.fenvolin.lib.analysis.net.request.ResponseData;
import com.fenvolin.lib.analysis.payload.BasePayload;
import com.fenvolin.lib.config.IdentityUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用请求基类
 */
abstract class BaseRequest2<T> {
    protected Map<String, String> params;
    /**
     * Volatile so that a write from one thread, such as the null set on retry, is visible to the
     * thread that delivers results.
     */
    protected volatile ResponseListener<T> listener;
    protected WeakTaskRef call;


    public BaseRequest2(Map<String, String> params, ResponseListener<T> listener) {
        this.params = params;
        this.listener = listener;
    }

    public WeakTaskRef execute() {
        Request req = buildRequest();
        // Nothing is sent when no application context is set, and the caller gets null.
        if (req == null) {
            return null;
        }
        call = RequestLauncher.execute(req, createHandler());
        return call;
    }

    protected void onNetError(ProxyError error) {
        // Delivery needs a listener and a call that is not yet done. call is cleared either way,
        // so a later result for the same request is dropped.
        if (listener != null && call != null && !call.isDone()) {
            ErrorHolder holder = new ErrorHolder();
            holder.error = error;
            listener.onError(holder);
        }
        call = null;
    }

    protected void onResponse(Header[] headers, ResponseData<T> data) {
        if (listener != null && call != null && !call.isDone()) {
            listener.onSuccess(data.data);
        }
        call = null;
    }

    protected abstract T parseBody(JSONObject bodyJson) throws JSONException;

    protected Request buildRequest() {
        BasePayload builder = null;
        Context context = IdentityUtil.appContext;
        if (context != null) {
            builder = createBuilder(context);
            // A null params map is replaced by an empty one before it is given to the payload.
            if (params == null) {
                params = new HashMap<>();
            }
            builder.setParams(params);
        }
        return builder;
    }

    protected abstract JsonResponseHandler2 createHandler();

    protected abstract BasePayload createBuilder(Context context);

}
