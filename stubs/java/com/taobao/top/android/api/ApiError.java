/*
 * Stand-in for the Taobao TOP Android SDK's ApiError (closed SDK): the error a TOP call reports.
 */
package com.taobao.top.android.api;

public class ApiError {

    private final String errorCode;
    private final String msg;

    public ApiError(String errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }
}
