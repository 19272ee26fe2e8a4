package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK (closed, served by no registry): why a share or login failed.
 */
public class UiError {

    public int errorCode;

    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
