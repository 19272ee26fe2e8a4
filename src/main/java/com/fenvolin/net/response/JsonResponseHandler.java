package com.fenvolin.net.response;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.net.excepiton.JsonFormatError;
import com.fenvolin.net.excepiton.ProxyEmptyError;
import com.fenvolin.net.request.NetRequest;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonResponseHandler extends StringResponseHandler {

	// Never runs; only keeps a reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public JsonResponseHandler() {
	}

	/**
	 * Called when the parsed response is a {@link JSONArray}. Override to handle in your own code
	 * 
	 * @param rawData the parsed JSONArray
	 */
	public void onJsonArray(NetRequest request, int statusCode, Header[] headers, JSONArray rawData) {

	}

	/**
	 * Called when the parsed response is a {@link JSONObject}. Override to handle in your own code
	 * 
	 * @param rawData the parsed JSONObject
	 */
	public void onJsonObject(NetRequest request, int statusCode, Header[] headers, JSONObject rawData) {

	}

	/**
	 * Called when the response is empty or cannot be parsed as JSON. Override to handle in your own code
	 * 
	 * @param statusCode the status code of the response
	 * @param headers the headers of the HTTP response
	 * @param responseBody the response body
	 * @param error the underlying cause of the failure
	 */
	@Override
    public void onFailure(NetRequest request, int statusCode, Header[] headers, String responseBody, Throwable error) {

	}

	private void dispatchJsonObject(NetRequest request, int statusCode, Header[] headers, JSONObject json) {
		onJsonObject(request, statusCode, headers, json);

	}

	private void dispatchJsonArray(NetRequest request, int statusCode, Header[] headers, JSONArray json) {
		onJsonArray(request, statusCode, headers, json);

	}

	private void dispatchFailure(NetRequest request, int statusCode, Header[] headers, String rawData, Throwable throwable) {
		onFailure(request, statusCode, headers, rawData, throwable);
	}

	/**
	 * Parses the body and passes a JSONObject to {@link #onJsonObject}, a JSONArray to {@link #onJsonArray},
	 * anything else to {@link #onFailure}
	 * 
	 * @param body response
	 */
	@Override
	public final void onSuccess(NetRequest request, int statusCode, Header[] headers, String body) {
		// Exceptions thrown by onJsonObject or onJsonArray overrides are also caught here and end
		// up in onFailure.
		try {
			// An empty or null body is a ProxyEmptyError, which ProxyResponseHandler maps to code
			// 31.
			if (TextUtils.isEmpty(body)) {
				throw new ProxyEmptyError("Request was successful, but parse the response data returned empty");
			}
			Object jsonData = parseJson(body);

			if (jsonData == null) {
				throw new JsonFormatError("Response cannot be parsed as JSON data，data[" + body + "]");
			}
            if (jsonData instanceof JSONObject) {
                dispatchJsonObject(request, statusCode, headers, (JSONObject) jsonData);
            } else if (jsonData instanceof JSONArray) {
                dispatchJsonArray(request, statusCode, headers, (JSONArray) jsonData);
            } else if (jsonData instanceof String) {
                // Text not starting with "{" or "[" comes back as a String and is always treated
                // as a failure.
                dispatchFailure(request, statusCode, headers, (String) jsonData, new JSONException("Response cannot be parsed as JSON data，data[" + jsonData + "]"));
			} else {
                dispatchFailure(request, statusCode, headers, body, new JSONException("Unexpected response type " + jsonData.getClass().getName()));
			}
		} catch (Exception e) {
            dispatchFailure(request, statusCode, headers, body, e);
        } catch (Error e) {
            dispatchFailure(request, statusCode, headers, body, e);
		}
	}

	/**
	 * Returns object, otherwise exception
	 * 
	 * @param input json
	 * @return jsonObject
	 * @throws JSONException exception
	 */
	private Object parseJson(String input) throws JSONException {
		Object output = null;
		if (TextUtils.isEmpty(input)) {
			return output;
		}
		String trimmed = input.trim();
		// Only input starting with "{" or "[" is parsed, and malformed JSON throws JSONException.
		// Other text, e.g. "ok", is returned untrimmed as a String.
		if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
			output = new JSONTokener(trimmed).nextValue();
		} else {
			output = input;
		}
		return output == null ? trimmed : output;
	}
}
