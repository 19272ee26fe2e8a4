/*
 * Receives one theme page response for ThemeListPresenter, stamps each product with the page's
 * theme id and name, and forwards the result or error tagged with the request number current when
 * this callback was created.
 */
package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.bean.ThemePageResult;
import com.braravik.brand5.net.ResponseCallback;
import com.fenvolin.net.response.ErrorInfo;

class ThemeDataCallback implements ResponseCallback<ThemePageResult> {
    final ThemeListPresenter presenter;
    final int requestId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ThemeDataCallback(ThemeListPresenter presenter) {
        this.presenter = presenter;
        // loadTheme increments requestId before creating this callback, so the first load captures
        // 0 and a later load moves the presenter on to 1.
        this.requestId = presenter.requestId;
    }

    @Override
    public void onSuccess(ThemePageResult data) {
        if (data.getProductList() != null) {
            for (Product product : data.getProductList()) {
                product.themeID = data.currentThemeID;
                product.themeTitle = data.name;
            }
        }
        // The requestId is the presenter's when the request went out, so a stale response is dropped.
        presenter.dispatchResult(requestId, data);
    }

    @Override
    public void onFailure(ErrorInfo error) {
        presenter.dispatchError(requestId, error);
    }

}
