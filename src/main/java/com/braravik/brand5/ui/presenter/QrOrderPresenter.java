/*
 * Starts QR order-info requests through OrderQrApi and relays each reply to the attached
 * SelectableListView. requestQrOrder wraps the caller's request type in a QrOrderCallback, which
 * later calls notifySuccess or notifyFailure, and those pass the same type on to the view.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.braravik.brand5.api.OrderQrApi;
import com.braravik.brand5.bean.QrOrderInfoResult;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.view.SelectableListView;
import com.fenvolin.net.response.ErrorInfo;

import java.util.Map;

public class QrOrderPresenter extends BasePresenter<SelectableListView> {
    private Context context;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public QrOrderPresenter(Context context) {
        super();
        // Keeps the application context, so the presenter holds no reference to the calling
        // Activity while requests are pending.
        this.context = context.getApplicationContext();
    }

    public String requestQrOrder(int requestType, Map<String, String> params) {
        ResponseCallback<QrOrderInfoResult> callback = new QrOrderCallback(this, requestType);
        return OrderQrApi.getOrderInfoByQr(context, callback, params);
    }

    void notifySuccess(int requestType, Object result) {
        SelectableListView view = getView();
        // A reply that arrives after the view is detached is dropped.
        if (view != null) {
            view.onSuccess(requestType, result);
        }
    }

    void notifyFailure(int requestType, ErrorInfo err) {
        SelectableListView view = getView();
        if (view != null) {
            view.onFail(requestType, err);
        }
    }
}
