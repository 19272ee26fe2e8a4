/*
 * Reports the outcome of one request in one of two forms. The first constructor stores a result
 * code and message from the server; the second stores an HTTP status and a throwable. isSuccess
 * tells the forms apart: it needs status 200 and an errorCode other than the Integer.MAX_VALUE
 * default. getErrorCode and getErrorMessage return the stored values for the first form. For the
 * second form they map the failure instead: classify covers non-200 statuses with codes 10 to 19,
 * and a 200 status gives 20, 21 or 40. toString gives a full report with stack trace, and describe
 * gives a one-line summary.
 */
package com.fenvolin.lib.analysis.net.handler;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.net.excepiton.NoConnectionError;
import com.fenvolin.lib.analysis.net.excepiton.RequestError;
import com.fenvolin.lib.analysis.net.excepiton.ServerError;
import com.fenvolin.lib.analysis.net.request.Request;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;

public class ProxyError {

    /**
     * Integer.MAX_VALUE means no server code was set; the throwable constructor leaves it in
     * place, which keeps isSuccess false.
     */
    private int errorCode = Integer.MAX_VALUE;

    private String message;

    private Throwable throwable;

    private Request request;

    private int statusCode;

    static {
        // 永不执行，只保留对 Predicate 的类引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Status is fixed at 200, so isSuccess is true for any errorCode except Integer.MAX_VALUE.
     */
    public ProxyError(Request request, int errorCode, String message) {
        this.request = request;
        this.errorCode = errorCode;
        this.message = message;
        this.statusCode = HttpStatus.SC_OK;
    }

    /**
     * Passing 200 here marks a JSON or parse failure rather than an HTTP one, which decides how
     * getErrorCode and getErrorMessage map it.
     */
    public ProxyError(Request request, int statusCode, Throwable throwable) {
        this.request = request;
        this.statusCode = statusCode;
        this.throwable = throwable;
    }

    public int getErrorCode() {
        int returnCode = 0;
        if (isSuccess()) {
            returnCode = errorCode;
        } else {
            if (statusCode != HttpStatus.SC_OK) { // http error
                // For example, a SocketTimeoutException wrapped in RequestError gives 13.
                returnCode = classify(throwable).code;
            } else { // json error
                // With status 200, no throwable gives 20, a JSONException gives 21 and anything
                // else gives 40, such as the RuntimeException JsonCallback builds when parsing
                // yields null.
                if (throwable == null) {
                    returnCode = 20;
                } else if (throwable instanceof JSONException) {
                    returnCode = 21;
                } else {
                    returnCode = 40;
                }
            }
        }
        return returnCode;
    }

    public boolean isSuccess() {
        return  statusCode == HttpStatus.SC_OK && errorCode != Integer.MAX_VALUE;
    }

    public String getErrorMessage() {
        String returnMsg = "";
        if (isSuccess()) {
            returnMsg = message;
        } else {
            if (statusCode != HttpStatus.SC_OK) { // http error
                returnMsg = classify(throwable).message;
            } else { // json error
                // For a status-200 failure the text is the throwable's message and stack trace, or
                // empty when there is no throwable.
                returnMsg = formatThrowable(throwable);
            }
        }
        return returnMsg;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("request[" + request.getUrl() + "] error，");
        if (statusCode != HttpStatus.SC_OK) {
            sb.append("HttpStatusCode[" + statusCode + "]-");
        } else {
            sb.append("ProxyErrorCode[" + errorCode + "]-ProxyErrorMessage[" + message + "]-");
        }
        // The trace part is appended for both forms and is empty when throwable is null.
        sb.append("\r\n" + formatThrowable(throwable));
        return sb.toString();
    }

    private String formatThrowable(Throwable e) {
        StringBuffer sb = new StringBuffer();
        if (e == null) {
            return "";
        }
        // The message comes first, then the full stack trace, captured by printing into a
        // StringWriter.
        sb.append("message:" + e.getMessage());
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = null;
        try {
            printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            printWriter.flush();
        } finally {
            printWriter.close();
        }
        sb.append("\r\n").append("exception:" + stringWriter.toString());
        return sb.toString();
    }

    /**
     * 生成简短的错误描述
     */
    String describe() {
        // Unlike toString, this includes only the throwable's message: no URL and no stack trace.
        StringBuffer sb = new StringBuffer();
        if (statusCode != HttpStatus.SC_OK) {
            sb.append(new StringBuilder().append("HttpStatusCode").append("[").append(statusCode).append("]-Exception[")
                    .append(throwable == null ? "" : throwable.getMessage()).append("]").toString());
        } else {
            sb.append(new StringBuilder().append("ProxyErrorCode").append("[").append(errorCode).append("]-ProxyErrorMessage[")
                    .append(message).append("]-Exception[")
                    .append(throwable == null ? "" : throwable.getMessage()).append("]").toString());
        }
        return sb.toString();
    }

    private ErrorDetail classify(Throwable e) {
        // These checks run on the throwable itself, so NoConnectionError and ServerError take
        // precedence even when they carry a cause.
        if (e == null) {
            return new ErrorDetail(10, "unknown http exception");
        } else if (e instanceof NoConnectionError) {
            return new ErrorDetail(11, "Unable to establish a network connection");
        } else if (e instanceof ServerError) {
            return new ErrorDetail(12, "Return 500 status code,internal server error");
        }
        Throwable cause = e;
        // Only RequestError is unwrapped, and only one level deep. If its cause is null, no branch
        // below matches and the result is code 10 with an empty trace.
        if (e instanceof RequestError) {
            cause = e.getCause();
        }
        // Every specific type tested below extends IOException, so the IOException branch must
        // stay after them or it would take over their codes.
        if (cause instanceof HttpResponseException) {
            HttpResponseException exception = (HttpResponseException) cause;
            // Code 19 reports the status held by the exception, which can differ from this
            // object's statusCode.
            return new ErrorDetail(19, "statusCode:" + exception.getStatusCode() + ",reason:" + exception.getMessage());
        } else if (cause instanceof UnknownHostException) {
            return new ErrorDetail(18, "unknown host exception");
        } else if (cause instanceof HttpHostConnectException) {
            return new ErrorDetail(17, "http host connection exception");
        } else if (cause instanceof MalformedURLException) {
            return new ErrorDetail(15, "bad url");
        } else if (cause instanceof SocketTimeoutException) {
            return new ErrorDetail(13, "socket timeout exception");
        } else if (cause instanceof ConnectTimeoutException) {
            return new ErrorDetail(14, "connection timeout exception");
        } else if (cause instanceof IOException) {
            return new ErrorDetail(16, "IO exception when http request，\r\n" + formatThrowable(cause));
        } else {
            return new ErrorDetail(10, "unknown http exception，\r\n" + formatThrowable(cause));
        }
    }
}
