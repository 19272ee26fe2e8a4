/*
 * Forwards the outcome of one QR order request to its QrOrderPresenter, tagged with the request
 * type fixed at construction, so the view learns which request answered.
 */
package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.QrOrderInfoResult;
import com.braravik.brand5.net.ResponseCallback;
import com.fenvolin.net.response.ErrorInfo;

class QrOrderCallback implements ResponseCallback<QrOrderInfoResult> {
    final QrOrderPresenter presenter;
    /**
     * Passed back unchanged on both success and failure; the callback never inspects it.
     */
    final int requestType;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    QrOrderCallback(QrOrderPresenter presenter, int requestType) {
        this.presenter = presenter;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(QrOrderInfoResult result) {
        presenter.notifySuccess(requestType, result);

    }

    @Override
    public void onFailure(ErrorInfo err) {
        presenter.notifyFailure(requestType, err);
    }
}
