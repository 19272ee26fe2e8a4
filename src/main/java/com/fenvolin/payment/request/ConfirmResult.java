/*
 * Groups the three parts of a confirmation reply as ConfirmPaymentRequest fills them.
 */
package com.fenvolin.payment.request;

import com.fenvolin.payment.model.PayResultInfo;

/**
 * 短信验证码确认支付的结果；passwordToken 非空时需设置支付密码
 */
public class ConfirmResult {
    public BindCardResult.Status status;
    public PayResultInfo payResult;
    public String passwordToken;
}
