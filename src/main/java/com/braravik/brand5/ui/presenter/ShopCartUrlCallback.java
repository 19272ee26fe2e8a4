/*
 * Receives the asynchronous config string requested by openShopCart, parses it as JSON, and writes
 * the cart URL and native-cart flag straight into the presenter's package-visible fields.
 */
package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.config2.ConfigCallback;

import org.json.JSONObject;

/**
 * 获取购物车路径
 */
class ShopCartUrlCallback implements ConfigCallback<String> {

    final ProductDetailPresenter presenter;

    static {
        // 恒为假的分支，仅引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ShopCartUrlCallback(ProductDetailPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onResult(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // optString yields "" for a missing key, so an absent flag counts as off in
            // onProductLoaded.
            presenter.shopCartUrl = json.optString("qualatorShopCart");
            presenter.openNativeShopCart = json.optString("openNativeShopCart");
        } catch (Exception e) {
            e.printStackTrace();
            // If the string is not valid JSON, the fields get an empty URL and flag "0", so the
            // native cart counts as off.
            presenter.shopCartUrl = "";
            presenter.openNativeShopCart = "0";
        }
    }
}
