/*
 * Gives BaseRequest2 a JsonCallback handler that routes parsing to the subclass's parseBody and
 * routes results to onResponse or onNetError.
 */
package com.fenvolin.lib.analysis.request;

import com.fenvolin.lib.analysis.net.handler.JsonResponseHandler2;
import com.fenvolin.lib.analysis.net.handler.ProxyError;
import com.fenvolin.lib.analysis.net.request.JsonCallback;
import com.fenvolin.lib.analysis.net.request.ResponseData;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ParsedRequest<T> extends BaseRequest2<T> {
    public ParsedRequest(Map<String, String> params, ResponseListener<T> listener) {
        super(params, listener);
    }

    @Override
    protected JsonResponseHandler2 createHandler() {
        return new JsonCallback() {
            @Override
            protected void onResult(Header[] headers, ResponseData data) {
               ParsedRequest.this.onResponse(headers, data);
            }

            @Override
            protected void onError(Header[] headers, ProxyError error) {
                ParsedRequest.this.onNetError(error);
            }

            @Override
            protected Object parse(JSONObject bodyJson) throws JSONException {
                return ParsedRequest.this.parseBody(bodyJson);
            }


            @Override
            public void onRetry() {
                // After a retry the listener is cleared, so neither onSuccess nor onError reaches
                // it for this request, whatever the retried attempt returns.
                super.onRetry();
                ParsedRequest.this.listener =  null;
            }

        };
    }
}
