/*
 * Handles PayTypeDialogListener events for PaymentActivity. Back and cancel behave the same way:
 * they dismiss every dialog and have paymentController resume the payment flow. A chosen
 * PayTypeInfo is handed to selectPayType once the dialogs are closed.
 */
package com.fenvolin.payment.activity;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.dialog.PayTypeDialogListener;
import com.fenvolin.payment.model.PayTypeInfo;

class PaymentPayTypeCallback implements PayTypeDialogListener {

    final PaymentActivity activity;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    PaymentPayTypeCallback(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.dismissAllDialogs();
        // 取消支付方式选择
        activity.paymentController.resumePaymentFlow();
    }

    @Override
    public void onCancel() {
        activity.dismissAllDialogs();
        // 取消支付方式选择
        activity.paymentController.resumePaymentFlow();
    }

    @Override
    public void onPayTypeSelected(PayTypeInfo payTypeInfo) {
        activity.dismissAllDialogs();
        // Only this handler checks paymentController for null. When it is null, the dialogs still
        // close but the selection is dropped.
        if (activity.paymentController != null) {
            activity.paymentController.selectPayType(payTypeInfo);
        }
    }
}
