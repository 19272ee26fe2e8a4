/*
 * Receives the asynchronous config reply requested by ShopCenterPresenter.loadCartUrl, parses it
 * as a JSON object and stores its qualatorShopCart entry as the presenter's cartUrl.
 */
package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.config2.ConfigCallback;

import org.json.JSONObject;

class CartUrlCallback implements ConfigCallback<String> {

    final ShopCenterPresenter presenter;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CartUrlCallback(ShopCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String s) {
        // Stays empty when the text is not valid JSON, so a bad reply clears any earlier cart URL;
        // optString also gives an empty string for a missing key.
        String result = "";
        try {
            JSONObject object = new JSONObject(s);
            result = object.optString("qualatorShopCart");
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.cartUrl = result;
    }
}
