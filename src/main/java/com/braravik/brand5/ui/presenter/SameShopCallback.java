/*
 * Hands the same-shop recommendation reply of loadSameShopProductsPage back to
 * ProductDetailPresenter under the fixed request code 103. dispatchSuccess passes it to the view's
 * onGetSameShopProductSuccess, and dispatchFailure passes it to onGetSameShopProductFail.
 */
package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.SameShopProductResult;
import com.braravik.brand5.net.ResponseCallback;
import com.fenvolin.net.response.ErrorInfo;

/**
 * 获取同店家商品回调
 */
class SameShopCallback implements ResponseCallback<SameShopProductResult> {

    final ProductDetailPresenter presenter;

    static {
        // 恒为假的分支，仅引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    SameShopCallback(ProductDetailPresenter presenter){
        this.presenter =  presenter;
    }

    @Override
    public void onSuccess(SameShopProductResult data) {
        presenter.dispatchSuccess(103, data);
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        presenter.dispatchFailure(103, errorInfo);
    }
}
