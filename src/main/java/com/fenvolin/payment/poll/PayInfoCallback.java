/*
 * Receives the bank list response for a PaymentPresenter, copies its pay types and user info onto
 * the presenter, picks the current pay type, and then resumes the presenter's flow. The callback
 * keeps no state of its own, and every result is written into shared presenter fields. A failure
 * goes to handleOption first and reaches handleRequestFailure only when handleOption returns
 * false.
 */
package com.fenvolin.payment.poll;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.api.WDPayResult;
import com.fenvolin.payment.model.PayTypeInfo;
import com.fenvolin.payment.request.BankListResult;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.RequestError;

class PayInfoCallback implements Callback<BankListResult> {

    final PaymentPresenter controller;

    // Never true; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    PayInfoCallback(final PaymentPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(BankListResult bankListResult) {
        // Sets bit 0 of stage and leaves the other bits as they were.
        controller.stage |= 1;
        controller.payTypeList = bankListResult.payTypes;
        controller.userInfo = bankListResult.userInfo;
        if (controller.payTypeList != null && controller.payTypeList.size() > 0) {
            for (PayTypeInfo pti : controller.payTypeList) {
                // Picks the first entry whose status is not 2. If every entry has status 2, a pay
                // type set earlier stays in place, and the first entry is used only when none was
                // set.
                if (pti.status != 2) {
                    controller.currentPayType = pti;
                    break;
                }
            }
            if (controller.currentPayType == null) {
                // Fall back to the first pay type
                controller.currentPayType = controller.payTypeList.get(0);
            }
        } else {
            controller.finishWithResult(new WDPayResult(controller.paymentActivity, WDPayResult.RESULT_ERROR_REQUEST_ERROR));
        }
        // Runs after both branches, including the empty-list branch that has already finished with
        // an error result.
        controller.continueAfterPayment();
    }

    @Override
    public void onFailure(RequestError failure) {
        controller.paymentActivity.onRequestFailed();
        if (!controller.handleOption(failure.error.getErrorCode())) {
            controller.handleRequestFailure(failure);
        }
    }
}
