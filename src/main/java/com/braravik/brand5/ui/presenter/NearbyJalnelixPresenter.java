/*
 * Requests nearby shops through ShopApi and routes the reply back to the attached SearchBaseView.
 * The caller's position travels through the anonymous callback and reaches the view as the code
 * argument of onSuccess or onFail. This lets one view tell apart several requests in flight.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.NearByJalnelixResult;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.view.SearchBaseView;
import com.fenvolin.net.response.ErrorInfo;

import java.util.Map;

public class NearbyJalnelixPresenter extends BasePresenter<SearchBaseView> {
    private Context context;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public NearbyJalnelixPresenter(Context c) {
        // Only the application context is kept, so a pending request holds no reference to an
        // Activity.
        this.context = c.getApplicationContext();
    }

    public String loadNearby(final int position, Map<String, String> postParamMap) {
        ResponseCallback<NearByJalnelixResult> callback = new ResponseCallback<NearByJalnelixResult>() {
            public void onSuccess(NearByJalnelixResult result) {
                NearbyJalnelixPresenter.this.notifySuccess(position, result);
            }

            public void onFailure(ErrorInfo errorInfo) {
                NearbyJalnelixPresenter.this.notifyFail(position, errorInfo);
            }
        };
        // Returns whatever string ShopApi.getNearbyShops gives back for this request.
        return ShopApi.getNearbyShops(this.context, callback, postParamMap);
    }

    private void notifySuccess(int code, Object data) {
        // The view may be detached by the time the response arrives, so a null view is skipped
        // instead of notified.
        SearchBaseView searchView = getView();
        if (searchView != null) {
            searchView.onSuccess(code, data);
        }
    }

    private void notifyFail(int code, ErrorInfo errorInfo) {
        SearchBaseView searchView = getView();
        if (searchView != null) {
            searchView.onFail(code, errorInfo);
        }
    }
}
