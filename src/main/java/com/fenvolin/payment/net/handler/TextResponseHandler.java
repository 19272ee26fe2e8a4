/*
 * A byte-response handler that turns the body into a string before the subclass sees it. The final
 * onSuccess and onFailure both decode with the charset given at construction, UTF-8 by default,
 * and route to onResponse or onParseError, so subclasses implement only those two.
 */
package com.fenvolin.payment.net.handler;

import com.fenvolin.payment.net.HttpRequest;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * 处理字符串格式返回值的响应：成功时 onResponse 收到解码后的字符串，失败时 onParseError 收到错误
 */
public abstract class TextResponseHandler extends BytesResponseHandler {

    private final String charset;

    public TextResponseHandler() {
        this("UTF-8");
    }

    public TextResponseHandler(String encoding) {
        charset = encoding;
    }

    public abstract void onResponse(HttpRequest request, int statusCode, Header[] headers, String result);

    public abstract void onParseError(HttpRequest request, int statusCode, Header[] headers, String text, Throwable e);

    @Override
    public final void onSuccess(HttpRequest request, int statusCode, Header[] headers, byte[] responseBody) {
        onResponse(request, statusCode, headers, decode(responseBody));
    }

    @Override
    public final void onFailure(HttpRequest request, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onParseError(request, statusCode, headers, decode(responseBody), error);
    }

    private String decode(byte[] data) {
        // A missing body gives null, and so does an unknown charset name, which is logged instead
        // of thrown.
        if (data == null) {
            return null;
        }
        try {
            return new String(data, charset);
        } catch (UnsupportedEncodingException ex) {
            logger.error("Encoding response into string failed");
            return null;
        }
    }
}
