/*
 * Handles a parsed HTTP JSON response: the body text chosen by a subclass in parseBody is
 * deserialized into T and passed to a ResponseCallback, while transport errors and any exception
 * during parsing become failures. Success and failure are both handed to the callback through the
 * main-thread handler, and both are skipped when the callback is null.
 */
package com.braravik.brand5.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.TypeReference;
import com.android.internal.util.Predicate;
import com.braravik.brand5.net.proxy.ApiStatus;
import com.braravik.brand5.net.proxy.KDApiException;
import com.braravik.brand5.utils.JsonUtil;
import com.fenvolin.net.request.NetRequest;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.net.response.ProxyResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a JSON response into T through parseBody and either a TypeReference or a Class; results
 * and failures are posted to the main thread's looper.
 */
public abstract class BaseResponseHandler<T> extends ProxyResponseHandler {

    protected ResponseCallback<T> callback;
    protected TypeReference<T> typeReference;
    protected Class<T> type;
    /**
     * Uses the main looper, so callbacks run on the main thread whichever thread built the
     * handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Each constructor sets only one target; with a null target neither is set, and success is
     * reported with a null result.
     */
    public BaseResponseHandler(TypeReference<T> typeReference, ResponseCallback<T> callback) {
        this.callback = callback;
        this.typeReference = typeReference;
    }

    public BaseResponseHandler(Class<T> type, ResponseCallback<T> callback) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void handleError(final NetRequest request, final Header[] headers, final ErrorInfo error) {
        handleFailure(error);
    }

    @Override
    public void handleJsonObject(final NetRequest request, final Header[] headers, final JSONObject response) {

        try {
            String responseStr = response.toString();
            logResponseChunks(request.getTag(), responseStr);
            // Logging happens before parsing, so even a response that fails to parse is fully
            // logged.
            String json = parseBody(headers, response);
            T result = null;
            if (typeReference != null) {
                result = JsonUtil.fromJsonReference(json, typeReference);
            } else if (type != null) {
                result = JsonUtil.fromJson(json, type);
            }

            // A null result counts as an error only when a target type exists; it becomes a
            // KDApiException with code -1, caught below, so the callback sees a failure whose
            // error code is -1.
            if ((typeReference != null || type != null) && result == null) {
                ApiStatus status = new ApiStatus();
                status.code = -1;
                throw new KDApiException(status);
            }

            if (callback != null) {
                final T finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(finalResult);
                    }
                });
            }
        } catch (Exception e) {
            // Every exception here, from parseBody, deserialization or the check above, is
            // reported as an ApiFailure with status code 200.
            handleFailure(new ApiFailure(request, 200, e));
        }
    }

    public abstract String parseBody(Header[] headers, JSONObject response) throws JSONException;

    private void handleFailure(ErrorInfo error) {
        // A null error is still passed on to the callback; only the logging is skipped.
        if (error != null) {
            log.error(error.toString());
        }

        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(error);
                }
            });
        }
    }

    // Logs the response in pieces of PER_SIZE characters.
    private void logResponseChunks(final String tag, final String response) {
        // For a 7000-character response: pieces [0,3072), [3072,6144) and [6144,7000), the first
        // prefixed with the request tag; an empty response logs nothing.
        final int PER_SIZE = 3072;
        int start = 0;
        int end = PER_SIZE;
        while (true) {
            if (end > response.length()) {
                end = response.length();
            }
            if (start >= end) {
                return;
            }

            String s = response.substring(start, end);
            if (start == 0) {
                log.debug("request[" + tag + "] response=" + s);
            } else {
                log.debug(s);
            }
            start = end;
            end = end + PER_SIZE;
        }
    }

    @Override
    public void handleJsonArray(NetRequest request, Header[] headers, JSONArray response) {
        super.handleJsonArray(request, headers, response);
    }
}
