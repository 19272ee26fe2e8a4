/*
 * Routes a shop-settle-status reply to ShopCenterPresenter: success goes to dispatchResult and
 * failure to handleRequestError, both with the request type fixed at construction.
 */
package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.ShopSettleStatus;
import com.braravik.brand5.net.ResponseCallback;
import com.fenvolin.net.response.ErrorInfo;

class ShopSettleCallback implements ResponseCallback<ShopSettleStatus> {
    final ShopCenterPresenter presenter;
    /**
     * 101 and 102 send the same ShopSettleStatus payload to different handlers in dispatchResult.
     */
    final int requestType;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ShopSettleCallback(ShopCenterPresenter presenter, int requestType) {
        this.presenter = presenter;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(ShopSettleStatus result) {
        presenter.dispatchResult(requestType, result);
    }

    @Override
    public void onFailure(ErrorInfo err) {
        presenter.handleRequestError(requestType, err);
    }
}
