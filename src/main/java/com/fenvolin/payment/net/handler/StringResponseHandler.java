/*
 * Parses the response text given to onResponse as JSON and routes the outcome to one of three
 * overridable callbacks: onJsonObject, onJsonArray or onParseError. Empty text raises
 * ProxyEmptyError, and text that is not a JSON object or array reaches onParseError with a
 * JSONException. Any Exception or Error thrown while parsing or inside the callbacks is caught and
 * passed to onParseError with the original text.
 */
package com.fenvolin.payment.net.handler;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.net.HttpRequest;
import com.fenvolin.net.excepiton.JsonFormatError;
import com.fenvolin.net.excepiton.ProxyEmptyError;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StringResponseHandler  extends TextResponseHandler {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public void onJsonObject(HttpRequest request, int statusCode, Header[] headers, JSONObject data) {
		
	}
	
	public void onJsonArray(HttpRequest request, int statusCode, Header[] headers, JSONArray data) {
		
	}
	
	@Override
	public void onParseError(HttpRequest request, int statusCode, Header[] headers, String text, Throwable e) {
			
	}
	
	private void dispatchJsonObject(HttpRequest request, int statusCode, Header[] headers, JSONObject data) {
		onJsonObject(request, statusCode, headers, data);
	}
	
	private void dispatchJsonArray(HttpRequest request, int statusCode, Header[] headers, JSONArray data) {
		onJsonArray(request, statusCode, headers, data);	
	}
 
	private void dispatchError(HttpRequest request, int statusCode, Header[] headers, String text, Throwable e) {
		onParseError(request, statusCode, headers, text, e);
	}
	
	@Override
	public final void onResponse(HttpRequest request, int statusCode, Header[] headers, String result) {
		try {
			if(TextUtils.isEmpty(result)) {
				//数据为空
				throw new  ProxyEmptyError("Request was successful, but parse the response data returned empty");
			}
			Object jsonData = parseJson(result);
			if (jsonData == null) {
				// 解析json出错，解析之前输出的为：String结构的data
				throw new JsonFormatError("Response cannot be parsed as JSON data，data[" + result + "]");
			}

			if (jsonData instanceof JSONObject) {
				dispatchJsonObject(request, statusCode, headers, (JSONObject) jsonData);
			} else if (jsonData instanceof JSONArray) {
				dispatchJsonArray(request, statusCode, headers, (JSONArray) jsonData);
			} else if (jsonData instanceof String) {
				// Text that does not start with a brace or bracket comes back from parseJson
				// unparsed, so a plain body such as OK is reported here as a parse error.
				dispatchError(request, statusCode, headers, (String) jsonData, new JSONException("Response cannot be parsed as JSON data，data[" + jsonData + "]"));
			} else {
				dispatchError(request, statusCode, headers, result, new JSONException("Unexpected response type " + jsonData.getClass().getName()));
			}

		} catch (Exception e) {
			// Catching Error as well means an OutOfMemoryError, or an error thrown by a subclass
			// callback, still ends in onParseError instead of escaping.
			dispatchError(request, statusCode, headers, result, e);
		} catch (Error e) {
			dispatchError(request, statusCode, headers, result, e);
		}
	}
	
	/** 解析json数据，返回JSONObject、JSONArray或原字符串 */
	private Object parseJson(String data) throws JSONException {
		if(TextUtils.isEmpty(data))
			return null;
		String trimmed = data.trim();
		// Only text starting with a brace or bracket is tokenized; anything else is returned as
		// the original, untrimmed string.
		Object parsed = data;
		if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
			parsed = new JSONTokener(trimmed).nextValue();
		}
		if (parsed == null)
			return trimmed;
		return parsed;
	}
}
