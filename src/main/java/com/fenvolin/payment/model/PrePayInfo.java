/*
 * A plain serializable holder of the pre-pay answer. Its nested static classes carry the
 * parameters for each pay path, and like the outer class they hold only public fields with no
 * logic.
 */
package com.fenvolin.payment.model;

import java.io.Serializable;

/**
 * 预支付结果（prePay.do）：风控信息、支付结果，以及微信、支付宝或 H5 收银台三者之一
 */
public class PrePayInfo implements Serializable {
    public RiskInfo riskInfo;
    public PayResultInfo payResult;
    public String notifyToken;
    public WXPayInfo wxPayInfo;
    public AliPayInfo aliPayInfo;
    public H5PayInfo h5PayInfo;

    /** 微信支付参数（channel） */
    public static class WXPayInfo implements Serializable {
        public String appId;
        public String partnerId;
        public String prepayId;
        public String packageValue;
        public String nonceStr;
        public String timestamp;
        public String sign;
    }

    /** 支付宝支付参数：交给支付宝 SDK 的订单串 */
    public static class AliPayInfo implements Serializable {
        public String payUrl;
    }

    /** H5 收银台 / 绑卡页地址 */
    public static class H5PayInfo implements Serializable {
        public String url;
    }
}
