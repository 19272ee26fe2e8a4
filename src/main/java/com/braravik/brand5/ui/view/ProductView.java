/*
 * View contract for a product area driven from outside: index-addressed results and updates,
 * visibility, enabled and loading flags, an error callback, a dialog and an Intent.
 */
package com.braravik.brand5.ui.view;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseView;
import com.braravik.brand5.contract.RequestCallback;
import com.fenvolin.net.response.ErrorInfo;

public interface ProductView extends BaseView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    /**
     * The only member here that returns a value: the view supplies the RequestCallback, so a
     * caller wiring requests to it must hold a view first.
     */
    RequestCallback getRequestCallback();

    void startProductActivity(Intent intent);

    void showProductDialog();

    /**
     * The index and untyped Object payload work as in updateProductResult; the implementer must
     * cast the payload itself.
     */
    void showProductResult(int index, Object data);

    void updateProductResult(int index, Object data);

    void setProductVisible(boolean isVisible);

    void setProductEnabled(boolean isEnable);

    void setProductLoading(boolean isLoading);

    void showProductError(boolean isServerError, ErrorInfo error);
}
