/*
 * Carries the status block of a card-payment reply: code, sub-code, message and token.
 */
package com.fenvolin.payment.request;

/**
 * 发送支付短信 / 用卡支付的结果：status.code 10000 时 status.token 是确认支付用的 notifyToken
 */
public class BindCardResult {
    public Status status;

    public static class Status {
        public int code;
        public int subCode;
        public String message;
        public String token;
    }
}
