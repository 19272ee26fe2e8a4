/*
 * Response handler whose body is the whole JSON object, so T must match the complete response.
 */
package com.braravik.brand5.net;

import com.alibaba.fastjson.TypeReference;
import com.android.internal.util.Predicate;

import org.apache.http.Header;
import org.json.JSONObject;

public class JsonResponseHandler<T> extends BaseResponseHandler<T> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public JsonResponseHandler(Class<T> type, ResponseCallback<T> callback) {
        super(type, callback);
    }

    public JsonResponseHandler(TypeReference<T> typeReference, ResponseCallback<T> callback) {
        super(typeReference, callback);
    }

    @Override
    public String parseBody(Header[] headers, JSONObject response) {
        return response.toString();
    }

}
