/*
 * Turns a successful text response into JSON and routes it. TextResponseHandler first decodes the
 * body bytes and calls onSuccess with the string. onSuccess parses that string with parseJson and
 * sends a JSONObject to onJsonObject and a JSONArray to onJsonArray. An empty body, text not
 * opening with a brace or bracket, malformed JSON, and any exception or error thrown on the way
 * all end in onFailure. All three callbacks do nothing by default, so subclasses override the ones
 * they need.
 */
package com.fenvolin.lib.analysis.net.handler;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.net.excepiton.JsonFormatError;
import com.fenvolin.lib.analysis.net.excepiton.ProxyEmptyError;
import com.fenvolin.lib.analysis.net.request.Request;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 处理JSON格式返回值的响应
 * <pre>
 * <h1>只支持对JSON格式返回值的处理，其中JSONObject和JSONArray将回调给各自不同的方法</h1>
 * 结合业务的需要，子类需要做两个处理。
 *
 * 1：显示处理请求返回的错误信息
 * <code>
 *  onFailure(Request, int, Header[], String, Throwable)
 *
 *  2：显示处理请求成功时返回的JSONObject或者JSONArray
 *  <code>
 *  onJsonObject(Request, int, Header[], JSONObject)
 *  onJsonArray(Request, int, Header[], JSONArray)
 * </code>
 * </pre>
 *
 * @see com.fenvolin.lib.analysis.net.handler.TextResponseHandler
 */
public class JsonResponseHandler2 extends TextResponseHandler {

    static {
        // 永不执行，只保留对 Predicate 的类引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Receives the parsed body when its trimmed text starts with a brace; without an override the
     * result is dropped.
     */
    public void onJsonObject(Request request, int statusCode, Header[] headers, JSONObject object) {}

    /**
     * Same as onJsonObject, for a body whose trimmed text starts with a bracket.
     */
    public void onJsonArray(Request request, int statusCode, Header[] headers, JSONArray array) {}

    /**
     * errorResponse holds the raw or unparsable text and throwable the cause, such as a
     * JSONException or ProxyEmptyError.
     */
    @Override
    public void onFailure(Request request, int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
        // Do nothing
    }

    private void dispatchJsonObject(Request request, int statusCode, Header[] headers, JSONObject object) {
        onJsonObject(request, statusCode, headers, object);
    }

    private void dispatchJsonArray(Request request, int statusCode, Header[] headers, JSONArray array) {
        onJsonArray(request, statusCode, headers, array);
    }

    private void dispatchFailure(Request request, int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
        onFailure(request, statusCode, headers, errorResponse, throwable);
    }

    /**
     * Final, so subclasses cannot skip the JSON routing and see results only through the three
     * callbacks.
     */
    @Override
    public final void onSuccess(Request request, int statusCode, Header[] headers, String response) {
        try {
            // An empty string, or the null TextResponseHandler passes when decoding fails, becomes
            // ProxyEmptyError, which reaches onFailure through one of the catch blocks below.
            if (TextUtils.isEmpty(response)) {
                throw new ProxyEmptyError("Request was successful, but parse the response data returned empty");
            }

            Object jsonValue = parseJson(response);
            if (jsonValue == null) {
                throw new JsonFormatError("Response cannot be parsed as JSON data，data[" + response + "]");
            } else if (jsonValue instanceof JSONObject) {
                dispatchJsonObject(request, statusCode, headers, (JSONObject) jsonValue);
            } else if (jsonValue instanceof JSONArray) {
                dispatchJsonArray(request, statusCode, headers, (JSONArray) jsonValue);
            } else if (jsonValue instanceof String) {
                // Plain text such as OK comes back as a String and goes to onFailure with a
                // JSONException that quotes it.
                String errorResponse = (String) jsonValue;
                dispatchFailure(request, statusCode, headers, errorResponse, new JSONException("Response cannot be parsed as JSON data，data[" + errorResponse + "]"));
            } else {
                dispatchFailure(request, statusCode, headers, response, new JSONException("Unexpected response type " + jsonValue.getClass().getName()));
            }
        } catch (Exception ex) {
            // A malformed body such as {abc makes JSONTokener throw here, and exceptions thrown by
            // onJsonObject or onJsonArray land here too; onFailure gets the untouched response.
            dispatchFailure(request, statusCode, headers, response, ex);
        } catch (Error error) {
            // Errors are caught as well, so even an Error raised inside a callback is reported
            // through onFailure and does not propagate.
            dispatchFailure(request, statusCode, headers, response, error);
        }
    }

    /**
     * Returns null for empty input, a JSONObject or JSONArray when the trimmed text opens with a
     * brace or bracket, and otherwise the original untrimmed string.
     */
    private Object parseJson(String jsonString) throws JSONException {
        Object jsonValue = null;
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        } else {
            String jsonStr = jsonString.trim();
            jsonValue = jsonStr;
            Object parsed = jsonString;
            // Only text that opens like an object or array reaches JSONTokener, so a bare number,
            // true or a quoted string stays a String and is treated as a failure.
            if (jsonStr.startsWith("{") || jsonStr.startsWith("[")) {
                parsed = new JSONTokener(jsonStr).nextValue();
            }
            if (parsed != null) {
                jsonValue = parsed;
            }
            return jsonValue;
        }
    }

}
