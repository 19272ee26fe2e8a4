/*
 * Hands the add-favorite reply of collectProduct back to ProductDetailPresenter with the code
 * chosen by the caller. toggleCollect passes 100: on success the view gets the current collect
 * state and a toast, and on failure dispatchFailure passes the error to onAddCartFailed.
 */
package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.net.ResponseCallback;
import com.fenvolin.net.response.ErrorInfo;

/**
 * 收藏商品回调处理
 */
class CollectCallback implements ResponseCallback<String>{

    final ProductDetailPresenter presenter;
    final int requestCode;

    static {
        // 恒为假的分支，仅引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CollectCallback(ProductDetailPresenter presenter,int requestCode){
        this.presenter =  presenter;
        this.requestCode =requestCode;
    }

    @Override
    public void onSuccess(String data) {
        presenter.dispatchSuccess(requestCode,data);
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        presenter.dispatchFailure(requestCode,errorInfo);
    }
}
