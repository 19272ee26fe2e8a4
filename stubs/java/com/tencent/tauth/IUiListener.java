package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK (closed, served by no registry): the result of a share or login.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
