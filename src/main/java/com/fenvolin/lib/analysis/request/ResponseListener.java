/*
 * Receives a request's outcome: the parsed data on success, or an ErrorHolder on failure.
 */
package com.fenvolin.lib.analysis.request;

import com.fenvolin.lib.analysis.net.request.ErrorHolder;

public interface ResponseListener<T> {
    /**
     * 请求成功
     */
    void onSuccess(T data);

    /**
     * 请求失败
     */
    void onError(ErrorHolder error);
}
