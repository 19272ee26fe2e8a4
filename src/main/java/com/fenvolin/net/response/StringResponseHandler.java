/*
 * Decodes byte-array results into Strings in a charset, UTF-8 by default, and passes them to
 * String overloads of onSuccess and onFailure. The failure path first sets the request's
 * request_result parameter to 1.
 */
package com.fenvolin.net.response;

import com.android.internal.util.Predicate;
import com.fenvolin.net.request.NetRequest;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public abstract class StringResponseHandler extends ByteArrayResponseHandler {

	private String charset;

	// Never runs; only keeps a reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public StringResponseHandler() {
		this("UTF-8");
	}

	public StringResponseHandler(String charset) {
		this.charset = charset;
	}

	public abstract void onSuccess(NetRequest request, int statusCode, Header[] headers, String responseBody);

	public void onFailure(NetRequest request, int statusCode, Header[] headers, String responseBody, Throwable error) {

	}

	@Override
	public final void onSuccess(NetRequest request, int statusCode, Header[] headers, byte[] binaryData) {
        onSuccess(request, statusCode, headers, decodeString(binaryData, charset));
	}

	@Override
	public final void onFailure(NetRequest request, int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        request.putParam("request_result", "1");
        onFailure(request, statusCode, headers, decodeString(binaryData, charset), error);
	}

	/**
	 * Returns null for null bytes. It also logs and returns null when the charset name is not
	 * supported, so the String callbacks must accept a null body.
	 */
	private String decodeString(byte[] binaryData, String charset) {
		String responseBody = null;
		try {
			if (binaryData != null)
				responseBody = new String(binaryData, charset);
		} catch (UnsupportedEncodingException e) {
            NET_LOGGER.warn("Encoding response into string failed");
		}
        return responseBody;
	}

}
