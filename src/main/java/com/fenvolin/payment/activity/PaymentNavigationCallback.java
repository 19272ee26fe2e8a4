/*
 * Passes PaymentConfirmListener events back to PaymentActivity. Each handler first calls
 * dismissAllDialogs, then does one thing: it continues to payment verification, opens the pay-type
 * chooser, or cancels the payment through paymentController. The class keeps only the activity
 * passed to its constructor.
 */
package com.fenvolin.payment.activity;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.dialog.PaymentConfirmListener;

class PaymentNavigationCallback implements PaymentConfirmListener {

    final PaymentActivity activity;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    PaymentNavigationCallback(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNextStep() {
        activity.dismissAllDialogs();
        // 继续支付请求支付验证
        activity.paymentController.onNextClicked();
    }

    @Override
    public void onPayTypeClick() {
        activity.dismissAllDialogs();
        // 支付方式选择
        activity.showChangeDialog();
    }

    @Override
    public void onClose() {
        activity.dismissAllDialogs();
        // 取消支付
        activity.paymentController.notifyCancelled();
    }
}
