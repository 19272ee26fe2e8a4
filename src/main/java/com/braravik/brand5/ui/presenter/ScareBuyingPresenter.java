/*
 * Sends a flash-sale listing request through ShopApi.listFlashItems with parameters built by the
 * caller, and forwards the result or error, tagged with the caller's request code, to the attached
 * EmptyBaseView. The string ShopApi returns is handed straight back to the caller, and results
 * that arrive after the view has gone are dropped.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.ScareBuyingResult;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.view.EmptyBaseView;
import com.fenvolin.net.response.ErrorInfo;

import java.util.Map;

public class ScareBuyingPresenter extends BasePresenter<EmptyBaseView> {
    private Context context;

    // 永不执行，仅保留对 Predicate 类的引用
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ScareBuyingPresenter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * requestCode is final so the anonymous callback can capture it and report it back with the
     * result.
     */
    public String requestScareBuying(final int requestCode, Map<String, String> params) {
        ResponseCallback<ScareBuyingResult> callback = new ResponseCallback<ScareBuyingResult>() {
            @Override
            public void onSuccess(ScareBuyingResult data) {
                dispatchSuccess(requestCode, data);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                dispatchFailure(requestCode, errorInfo);
            }
        };
        return ShopApi.listFlashItems(context, callback, params);
    }

    /**
     * Success and failure both check for an attached view first, so nothing is delivered once the
     * view is detached.
     */
    private void dispatchSuccess(int requestCode, Object data) {
        EmptyBaseView view = getView();
        if (view != null) {
            view.onSuccess(requestCode, data);
        }
    }

    private void dispatchFailure(int requestCode, ErrorInfo errorInfo) {
        EmptyBaseView view = getView();
        if (view != null) {
            view.onFail(requestCode, errorInfo);
        }
    }
}
