/*
 * Response handler that reads a JSON body's status/result envelope and returns only the result
 * part as a string. A status code of 0 counts as success: the optional path listener gets the path
 * header, and the text of the result field is returned. Code -2 starts the login flow and yields
 * an empty string. Any other code throws KDApiException carrying the parsed status.
 */
package com.braravik.brand5.net.proxy;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.android.internal.util.Predicate;
import com.braravik.brand5.net.BaseResponseHandler;
import com.braravik.brand5.net.MessageListener;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.utils.AppUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 响应结果代理类，会优先返回响应结果的result值。
 */
public class ResultRequest<T> extends BaseResponseHandler<T> {

    /**
     * May be null; when set, it receives the path header value on each successful response.
     */
    private MessageListener pathListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ResultRequest(Class<T> responseClazz, ResponseCallback<T> callback, MessageListener pathListener) {
        super(responseClazz, callback);
        this.pathListener = pathListener;
    }

    public ResultRequest(TypeReference<T> typeReference, ResponseCallback<T> callback, MessageListener pathListener) {
        super(typeReference, callback);
        this.pathListener = pathListener;
    }

    @Override
    public String parseBody(Header[] headers, JSONObject body) throws JSONException {
        String jsonString = "";

        // isSuccess throws JSONException when status is missing or not an object, so such a body
        // reaches neither branch.
        if (isSuccess(body)) {
            if (pathListener != null) {
                String path = getPath(headers);
                // path is null when no header matches, and the listener is still called with it.
                pathListener.onMessage(path);
            }

            // JSONObject.get throws JSONException if result is absent; a JSON null becomes the
            // text "null".
            Object result = body.get("result");
            if (result != null) {
                jsonString = result.toString();
            }
        } else {
            JSONObject statusJson = body.getJSONObject("status");
            ApiStatus status = new ApiStatus();

            status.code = statusJson.optInt("code");

            // code -2: 需要重新登录
            if (status.code == -2) {
                // Returns "" after starting login instead of throwing, so the caller sees an empty
                // result.
                AppUtil.startLoginWithAppContext();

            } else {
                // Reparses status to also capture description and detailMessage; a missing code
                // reads as 0 through optInt and still lands here, e.g. {"status":{}}.
                throw new KDApiException(parseStatus(body));
            }

        }
        return jsonString;
    }

    private ApiStatus parseStatus(JSONObject body) {
        // Returns null when body is null or has no status object; the JSONException is only
        // logged.
        ApiStatus status = null;
        try {
            if (body != null) {
                JSONObject statusJson = body.getJSONObject("status");
                status = new ApiStatus();
                status.code = statusJson.optInt("code");
                status.description = statusJson.optString("description");
                status.detailMessage = statusJson.optString("detailMessage");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * True only when status has a code that parses as int 0; a missing code gives false, while a
     * non-numeric code makes getInt throw.
     */
    private boolean isSuccess(JSONObject body) throws JSONException {
        if (body != null) {
            JSONObject statusJson = body.getJSONObject("status");
            if (statusJson != null && statusJson.has("code")) {
                int code = statusJson.getInt("code");
                if (code == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private String getPath(Header[] headers) {
        return findHeader(headers, "path");
    }

    /**
     * 根据名称返回对应的header的value
     */
    private String findHeader(Header[] headers, String headerName) {
        // Case-insensitive scan returning the first match, so a "Path" header matches "path"; null
        // when headers is null, the name is empty, or nothing matches.
        if (headers == null || TextUtils.isEmpty(headerName)) {
            return null;
        } else {
            for (int i = 0; i < headers.length; i++) {
                if (headers[i].getName().equalsIgnoreCase(headerName)) {
                    return headers[i].getValue();
                }
            }
        }
        return null;
    }

}
