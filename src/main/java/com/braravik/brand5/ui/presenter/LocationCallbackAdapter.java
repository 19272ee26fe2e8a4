/*
 * Forwards the outcome passed to method a to HomeFeedPresenter's view. A non-zero errorNo shows a
 * toast with the code and message; zero passes the result object to showMapMarker.
 */
package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.view.ProductDetailView;
import com.tencent.map.a.b;
import com.tencent.map.a.c;

class LocationCallbackAdapter implements c {
    final HomeFeedPresenter owner;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    LocationCallbackAdapter(HomeFeedPresenter host) {
        this.owner = host;
    }

    public void a(b result, int errorNo, String errorMsg) {
        ProductDetailView productDetailView;
        // Each branch fetches the view again and skips the call when it is null, so an outcome
        // arriving after the view is gone is dropped.
        if (errorNo != 0) {
            productDetailView = this.owner.getView();
            if (productDetailView != null) {
                productDetailView.showToastWithCode(errorNo, errorMsg);
            }
        } else {
            productDetailView = this.owner.getView();
            if (productDetailView != null) {
                productDetailView.showMapMarker(result);
            }
        }
    }
}
