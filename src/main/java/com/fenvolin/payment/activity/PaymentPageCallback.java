package com.fenvolin.payment.activity;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.dialog.PasswordDialogListener;

/**
 * Password dialog listener. Every callback closes the password dialog first, then hands control to
 * the activity or its paymentController.
 */
class PaymentPageCallback implements PasswordDialogListener {

    final PaymentActivity activity;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    PaymentPageCallback(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayTypeClick() {
        // 关闭密码键盘
        activity.dismissPasswordDialog();
        // 支付方式选择
        activity.showChangeDialog();
    }

    @Override
    public void onClose() {
        // 关闭密码键盘
        activity.dismissPasswordDialog();
        // 支付失败，取消支付
        activity.paymentController.notifyCancelled();
    }

    @Override
    public void onPasswordComplete(String pwd) {
        // Recorded only when a full password is entered. The promotion code is read from the
        // current pay type at submit time.
        AnalysisTracker.recordEvent(activity, "2101", 1, "a68b3f.0fg9iqc4.next.0");
        // 关闭密码键盘
        activity.dismissPasswordDialog();
        // 支付验证
        activity.paymentController.payByBankcard(pwd, activity.paymentController.getCurrentPayType().promotionCode);
    }
}
