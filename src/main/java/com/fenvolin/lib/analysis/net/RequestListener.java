package com.fenvolin.lib.analysis.net;

import com.fenvolin.lib.analysis.net.excepiton.RequestError;
import com.fenvolin.lib.analysis.net.request.Request;

/**
 * 请求事件监听器
 */
public interface RequestListener {
    /**
     * after success
     */
    void onSuccess(Request request);

    /**
     * after error
     */
    void onError(Request request, RequestError error) throws RequestError;
}
