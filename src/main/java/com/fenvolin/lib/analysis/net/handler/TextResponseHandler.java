package com.fenvolin.lib.analysis.net.handler;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.net.request.Request;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * 处理字符串格式返回值的响应
 * <pre>
 * <h1>只支持字符串格式返回值的处理</h1>
 * 结合业务的需要，子类需要做两个处理。
 *
 * 1：显示处理请求返回的错误信息
 * <code>
 *  onFailure(Request, int, Header[], String, Throwable)
 *
 *  2：显示处理请求成功时返回的字符串
 *  <code>
 *  onSuccess(Request, int, Header[], String)
 * </code>
 * @see com.fenvolin.lib.analysis.net.handler.ByteArrayResponseHandler
 */
public abstract class TextResponseHandler extends ByteArrayResponseHandler {

    /**
     * The charset name goes straight to new String. An invalid name shows up only when the first
     * body is decoded.
     */
    private String charset;

    static {
        // 永不执行，只保留对 Predicate 的类引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public TextResponseHandler() {
        // UTF-8 unless a subclass passes another encoding.
        this("UTF-8");
    }

    public TextResponseHandler(String encoding) {
        charset = encoding;
    }

    /**
     * Called when the request succeeded and the response body was decoded into a string
     *
     * @param statusCode the status code of the response
     * @param response   string response of request
     */
    public abstract void onSuccess(Request request, int statusCode, Header[] headers, String response);


    /**
     * Called when the request failed and the response body was decoded into a string
     *
     * @param request       request object
     * @param statusCode    the status code of the response
     * @param headers       return headers, if any
     * @param errorResponse the decoded response body, if any
     * @param throwable     the underlying cause of the failure
     */
    public void onFailure(Request request, int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
    }

    /**
     * This is final, so subclasses only ever see the decoded string. A null body arrives as a null
     * string.
     */
    @Override
    public final void onSuccess(Request request, int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(request, statusCode, headers, decode(responseBody, charset));
    }

    /**
     * Called when the request failed; the response body is decoded into a string
     *
     * @param request       request object
     * @param statusCode    the status code of the response
     * @param headers       return headers, if any
     * @param throwable     the underlying cause of the failure
     * @param responseBody  the response body, if any
     */
    @Override
    public final void onFailure(Request request, int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        // Failure bodies are decoded the same way. A null body gives a null errorResponse.
        onFailure(request, statusCode, headers, decode(responseBody, charset), throwable);
    }

    /**
     * Returns null for null data, or for an unsupported charset name after logging the error. In
     * JsonResponseHandler2 a null string then becomes a ProxyEmptyError failure.
     */
    private String decode(byte[] data, String encoding) {
        String returnData = null;
        if (data != null) {
            try {
                // With a supported charset, bytes that do not decode are replaced rather than
                // thrown.
                returnData = new String(data, encoding);
            } catch (UnsupportedEncodingException ex) {
                logger.error("Encoding response into string failed");
            }
        }
        return returnData;
    }

}
