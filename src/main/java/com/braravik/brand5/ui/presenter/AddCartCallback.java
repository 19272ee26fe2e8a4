/*
 * Hands the reply to an add-to-cart request back to ProductDetailPresenter. Success goes to
 * dispatchSuccess and failure to dispatchFailure, both tagged with the request code given at
 * construction, so the presenter can route the reply.
 */
package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.AddCartResult;
import com.braravik.brand5.net.ResponseCallback;
import com.fenvolin.net.response.ErrorInfo;

/**
 * 加入商品回调处理
 */
class AddCartCallback implements ResponseCallback<AddCartResult>{
    final ProductDetailPresenter presenter;
    /**
     * Passed unchanged into both dispatch calls; addSkuToCart sends 106 here through
     * loadSameShopProducts.
     */
    final int requestCode;

    static {
        // 恒为假的分支，仅引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    AddCartCallback(ProductDetailPresenter presenter, int requestCode){
        this.presenter =  presenter;
        this.requestCode =requestCode;
    }

    @Override
    public void onSuccess(AddCartResult data) {
        presenter.dispatchSuccess (requestCode,data);
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        presenter.dispatchFailure (requestCode,errorInfo);
    }
}
