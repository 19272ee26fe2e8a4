/*
 * Turns the product-detail reply of removeEmptyParams into a single product and hands it to
 * ProductDetailPresenter under request code 102, for both success and failure.
 */
package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.ProductInfo;
import com.braravik.brand5.net.ResponseCallback;
import com.fenvolin.net.response.ErrorInfo;

import java.util.List;

/**
 * 获取产品详情回调
 */
class ProductCallback implements ResponseCallback<List<ProductInfo>> {

    final ProductDetailPresenter presenter;

    static {
        // 恒为假的分支，仅引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ProductCallback(ProductDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 成功
     * @param result
     */
    @Override
    public void onSuccess(List<ProductInfo> result) {
        // An empty list becomes null, which onProductLoaded turns into the server-error view;
        // otherwise only the first element is used and any further entries are ignored.
        presenter.dispatchSuccess(102, result.isEmpty() ? null : result.get(0));
    }

    /**
     * 失败处理
     * @param errorInfo
     */
    @Override
    public void onFailure(ErrorInfo errorInfo) {
        presenter.dispatchFailure(102, errorInfo);
    }
}
