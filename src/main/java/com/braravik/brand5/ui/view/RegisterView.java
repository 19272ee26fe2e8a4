/*
 * View contract for a form screen that both registers and resets: show, hide and clear the form,
 * report typed success results for each, report errors, and set whether the register control is
 * enabled.
 */
package com.braravik.brand5.ui.view;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.RegistResult;
import com.braravik.brand5.bean.ResetPasswordResult;
import com.braravik.brand5.mvp.BaseView;
import com.fenvolin.net.response.ErrorInfo;

public interface RegisterView extends BaseView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    void showRegisterForm();

    void showResetForm();

    void hideRegisterForm();

    void clearRegisterForm();

    void showRegisterSuccess(RegistResult result);

    void showResetSuccess(ResetPasswordResult result);

    /**
     * Errors carry both an int code and an ErrorInfo, so this one method covers every failure.
     */
    void showRegisterError(int code, ErrorInfo error);

    void setRegisterEnabled(boolean isEnable);
}
