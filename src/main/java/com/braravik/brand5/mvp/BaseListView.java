/*
 * Splits a request's outcome into two callbacks keyed by the requestCode the presenter used for
 * that request.
 */
package com.braravik.brand5.mvp;

import com.fenvolin.net.response.ErrorInfo;

/**
 * A view that receives the results of the requests its presenter makes, told apart by requestCode.
 */
public interface BaseListView extends BaseView {

    void onSuccess(int requestCode, Object data);

    void onFail(int requestCode, ErrorInfo e);
}
