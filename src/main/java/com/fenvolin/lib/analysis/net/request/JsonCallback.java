/*
 * Adapts JSON responses to typed results. onJsonObject runs the subclass parse method and wraps a
 * non-null value, with the optional path header, in a ResponseData passed to onResult. A null
 * parse result, an exception from parse or onResult, and failures reported by the parent all reach
 * onError as a ProxyError, which is then logged. Both entry points are final, so subclasses
 * implement only parse, onError and onResult.
 */
package com.fenvolin.lib.analysis.net.request;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.net.handler.JsonResponseHandler;
import com.fenvolin.lib.analysis.net.handler.ProxyError;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback<T> extends JsonResponseHandler {

    static {
        // 永不执行，只保留对 Predicate 的类引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public final void onFailure(Request request, Header[] headers, ProxyError proxyError) {
        dispatchFailure(request, headers, proxyError);
    }

    @Override
    public final void onJsonObject(Request request, Header[] headers, JSONObject jsonObject) {

        try {
            // The object may be null. A null result counts as a failure: a status-200 ProxyError
            // with a RuntimeException, which gives error code 40, while a JSONException from parse
            // gives 21.
            T result = parse(jsonObject);

            // 解析返回的数据
            if (result != null) {
                // 封装解析结果并回调
                ResponseData responseData = new ResponseData();
                responseData.data = result;
                String path = isEncrypted(headers);
                if (!TextUtils.isEmpty(path)) {
                    responseData.path = path;
                }
                // onResult runs inside the try, so an exception it throws is caught below and also
                // reported to onError.
                onResult(headers, responseData);
            } else {
                // 请求成功但解析的数据为空
                dispatchFailure(request, headers, new ProxyError(request, HttpStatus.SC_OK, new RuntimeException(
                        "Request was successful, but parse the response data returned empty，" +
                        "data[" + jsonObject.toString() + "]"
                )));
            }
        } catch (Exception e) {
            // 发生了未知异常
            dispatchFailure(request, headers, new ProxyError(request, HttpStatus.SC_OK, e));
        }

    }

    /**
     * onError is called even when the error is null; only the logging step is skipped in that
     * case.
     */
    private void dispatchFailure(Request request, Header[] headers, ProxyError error) {
        onError(headers, error);
        if (error != null) {
            logger.error(error.toString());
        }
    }

    /**
     * 读取消息头中的 path 值
     */
    private String isEncrypted(Header[] headers) {
        // Returns the value of the path header, or null when headers are missing or none is named
        // path.
        return getHeaderValue(headers, "path");
    }

    private String getHeaderValue(Header[] headers, String key) {
        if (headers != null && !TextUtils.isEmpty(key)) {
            for (int i = 0; i < headers.length; i++) {
                // Names are matched case-insensitively and the first match wins, so a later
                // duplicate is ignored.
                if (headers[i].getName().equalsIgnoreCase(key)) {
                    return headers[i].getValue();
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 将Json数据转换成实体对象
     * @param jsonObject 可能为Null
     * @throws JSONException
     */
    protected abstract T parse(JSONObject jsonObject) throws JSONException ;

    /**
     * 异常回调
     */
    protected abstract void onError(Header[] headers, ProxyError proxyError);

    /**
     * 解析到的结果回调，请注意回调线程
     * @param responseData 解析结果，不可能为Null
     */
    protected abstract void onResult(Header[] headers, ResponseData<T> responseData);
}
