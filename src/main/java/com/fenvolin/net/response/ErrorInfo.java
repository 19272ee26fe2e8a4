/*
 * Describes one failed request as one of three kinds, chosen by which constructor filled it: a
 * proxy error with a numeric code and message and the status fixed at 200; an HTTP error with a
 * non-200 status and a throwable; or an application error with status 200 and a throwable.
 * getErrorCode and getErrorMessage pick their source by that kind, and turn throwables into fixed
 * codes and texts through toHttpError. toString and getSummary build log text straight from the
 * raw fields.
 */
package com.fenvolin.net.response;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.monitor.MonitorConstants.ErrorType;
import com.fenvolin.net.excepiton.NoConnectionError;
import com.fenvolin.net.excepiton.RequestError;
import com.fenvolin.net.excepiton.ServerError;
import com.fenvolin.net.request.NetRequest;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;

public class ErrorInfo {

    private NetRequest request;

    private Throwable exception;
    private int httpStatusCode;
    /**
     * Integer.MAX_VALUE means no code was given, and getErrorType tests for it; the throwable
     * constructor leaves this field at that value.
     */
    private int errorCode = Integer.MAX_VALUE;
    private String errorMessage;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Leaves errorCode unset, so the result is the HTTP kind when the status is not 200 and the
     * application kind otherwise; ProxyResponseHandler passes 200 with a caught exception to get
     * the application kind.
     */
    public ErrorInfo(NetRequest request, int httpStatusCode, Throwable exception) {
        this.request = request;
        this.httpStatusCode = httpStatusCode;
        this.exception = exception;
    }

    /**
     * The status is fixed at 200, so any code other than Integer.MAX_VALUE makes this a proxy
     * error; the throwable stays null.
     */
    public ErrorInfo(NetRequest request, int errorCode, String errorMessage) {
        this.request = request;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.httpStatusCode = 200;
    }

    /**
     * For status 200 without a proxy code, the result is 20 when there is no throwable, 21 for a
     * JSONException and 40 otherwise. Example: ErrorInfo(request, 200, new JSONException("x"))
     * yields 21.
     */
    public int getErrorCode() {
        return isProxyError() ? this.errorCode : (this.httpStatusCode != 200 ? toHttpError(exception).code
                : (this.exception == null ? ERROR_PROXY_ALL_UNKNOWN : (this.exception instanceof JSONException ? ERROR_JSON_PARSER : ERROR_APP_UNKNOWN)));
    };

    public boolean isProxyError() {
        return this.getErrorType() == ErrorType.ERROR_PROXY;
    }

    /**
     * Anything that matches neither branch is the application kind, and that includes a non-200
     * status paired with a set code.
     */
    private ErrorType getErrorType() {
        ErrorType errorType = ErrorType.ERROR_APP;
        if (this.httpStatusCode == 200 && this.errorCode != Integer.MAX_VALUE) {
            errorType = ErrorType.ERROR_PROXY;
        } else if (this.httpStatusCode != 200 && this.errorCode == Integer.MAX_VALUE) {
            errorType = ErrorType.ERROR_HTTP;
        }
        return errorType;
    }

    public String getErrorMessage() {
        return isProxyError() ? this.errorMessage : (this.httpStatusCode != 200 ? toHttpError(this.exception).message : stackTraceOf(this.exception));
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("request[" + request.getUrl() + "] error，");
        // A status of 200 always prints the proxy fields, even for an application error, where
        // they are still Integer.MAX_VALUE and null.
        if (this.httpStatusCode != 200) {
            sb.append("HttpStatusCode[" + this.httpStatusCode + "]-");
        } else {
            sb.append("ProxyErrorCode[" + this.errorCode + "]-ProxyErrorMessage[" + this.errorMessage + "]-");
        }
        sb.append("\r\n");
        sb.append(stackTraceOf(this.exception));
        return sb.toString();
    };

    /**
     * Returns "" for null. Otherwise it returns "message:" and the throwable's message, then CRLF,
     * then "exception:" and the printed stack trace.
     */
    private String stackTraceOf(Throwable throwable) {
        String errorString = "";
        if (throwable == null) {
            return errorString;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("message:" + throwable.getMessage());
        sb.append("\r\n");
        PrintWriter printWriter = null;
        StringWriter buffer = new StringWriter();
        try {
            printWriter = new PrintWriter(buffer);
            throwable.printStackTrace(printWriter);
            printWriter.flush();
        } finally {
            printWriter.close();
        }
        sb.append("exception:" + buffer.toString());
        return sb.toString();
    }

    /**
     * 输出错误文字
     */
    String getSummary() {
        // Uses only the exception's message, not its trace. ProxyResponseHandler.onProxyError logs
        // this text when a failure has no body.
        StringBuffer sb = new StringBuffer();
        if (this.httpStatusCode != 200) {
            sb.append("HttpStatusCode[" + this.httpStatusCode + "]-Exception[" + (this.exception == null ? "" : this.exception.getMessage()) + "]");
        } else {
            sb.append("ProxyErrorCode[" + this.errorCode + "]-ProxyErrorMessage[" + this.errorMessage + "]-Exception[" + (this.exception == null ? "" : this.exception.getMessage()) + "]");
        }
        return sb.toString();
    }

    /**
     * 将异常转换成HTTP错误代码
     * 
     * @return 返回错误代码和错误描述
     */
    private ErrorDetail toHttpError(Throwable throwable) {

        ErrorDetail errorDetail = null;
        if (throwable == null) {
            errorDetail = new ErrorDetail(ERROR_HTTP_UNKNOWN, "unknown http exception");
        }
        // 网络未连通错误
        else if (throwable instanceof NoConnectionError) {
            errorDetail = new ErrorDetail(ERROR_NO_CONNECTION_ERROR, "Unable to establish a network connection");
        }
        // 服务端500错误
        else if (throwable instanceof ServerError) {
            errorDetail = new ErrorDetail(ERROR_HTTP_500, "Return 500 status code,internal server error");
        } else {
            // A RequestError is unwrapped to its cause so that the checks below see the underlying
            // exception. If that cause is null, no check matches and the last branch applies with
            // an empty trace.
            Throwable cause = (throwable instanceof RequestError ? throwable.getCause() : throwable);
            // Http Response Status Code 异常
            if (cause instanceof HttpResponseException) {
                errorDetail = new ErrorDetail(ERROR_HTTP_RESPONSE_STATUS, "statusCode:" + ((HttpResponseException) cause).getStatusCode() + ",reason:" + throwable.getMessage());
            }
            // 未关联的域名
            else if (cause instanceof UnknownHostException) {
                errorDetail = new ErrorDetail(ERROR_UNKNOWN_HOST, "unknown host exception");
            }
            // http 连接失败
            else if (cause instanceof HttpHostConnectException) {
                errorDetail = new ErrorDetail(ERROR_HTTP_HOST_CONNECT, "http host connection exception");
            }
            // 不合法的url
            else if (cause instanceof MalformedURLException) {
                errorDetail = new ErrorDetail(ERROR_MALFORMED_URL, "bad url");
            }
            // 连接超时
            else if (cause instanceof SocketTimeoutException) {
                errorDetail = new ErrorDetail(ERROR_SOCKET_TIMEOUT, "socket timeout exception");
            }
            // 超时异常
            else if (cause instanceof ConnectTimeoutException) {
                errorDetail = new ErrorDetail(ERROR_CONNECT_TIMEOUT, "connection timeout exception");
            }
            // 网络获取失败
            else if (cause instanceof IOException) {
                // Reached only when no earlier type matched. UnknownHostException,
                // MalformedURLException and SocketTimeoutException are IOException subclasses, so
                // testing IOException earlier would absorb them.
                errorDetail = new ErrorDetail(ERROR_IO, "IO exception when http request，\r\n" + stackTraceOf(cause));
            } else {
                errorDetail = new ErrorDetail(ERROR_HTTP_UNKNOWN, "unknown http exception，\r\n" + stackTraceOf(cause));
            }
        }

        return errorDetail;
    }

    /**
     * getErrorCode returns 20, 21 and 40 for status-200 failures that have no proxy code. Codes 30
     * and 31 are package-visible for ProxyResponseHandler, and toHttpError assigns 10 to 19.
     */
    private static final int ERROR_PROXY_ALL_UNKNOWN = 20;

    private static final int ERROR_JSON_PARSER = 21;

    static final int ERROR_JSON_FORMAT = 30;

    static final int ERROR_PROXY_DATA_EMPTY = 31;

    private static final int ERROR_APP_UNKNOWN = 40;

    private static final int ERROR_HTTP_500 = 12;

    private static final int ERROR_NO_CONNECTION_ERROR = 11;

    private static final int ERROR_SOCKET_TIMEOUT = 13;

    private static final int ERROR_CONNECT_TIMEOUT = 14;

    private static final int ERROR_MALFORMED_URL = 15;

    private static final int ERROR_IO = 16;

    private static final int ERROR_HTTP_HOST_CONNECT = 17;

    private static final int ERROR_UNKNOWN_HOST = 18;

    private static final int ERROR_HTTP_RESPONSE_STATUS = 19;

    private static final int ERROR_HTTP_UNKNOWN = 10;
}
