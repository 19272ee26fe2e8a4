package com.fenvolin.payment.activity;

/**
 * 支付结束回调
 */
public interface PaymentFinishCallback {

    /**
     * 支付结束
     */
    public void onComplete();
}
