/*
 * Hands the cart-count reply of loadCartItems back to ProductDetailPresenter under the fixed
 * request code 104. dispatchSuccess sends it on to the view's onGetItemCountSuccess, and
 * dispatchFailure sends it to onGetItemCountFail; both drop the reply once the view has detached.
 */
package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.GetCartItemsResult;
import com.braravik.brand5.net.ResponseCallback;
import com.fenvolin.net.response.ErrorInfo;

/**
 * 获取购物车数量回调
 */
class CartItemsCallback implements ResponseCallback<GetCartItemsResult> {

    final ProductDetailPresenter presenter;

    static {
        // 恒为假的分支，仅引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CartItemsCallback(ProductDetailPresenter presenter){
        this.presenter =  presenter;
    }

    @Override
     public void onSuccess(GetCartItemsResult result) {
        presenter.dispatchSuccess(104, result);
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        presenter.dispatchFailure(104, errorInfo);
    }
}
