/*
 * Carries the outcome of a payment as a result code, an error code, a display message and a
 * payload. The three-argument constructor fills the message from string resources based on the
 * code. The five-argument constructor stores the given values, adds a return code to a successful
 * String payload, and falls back to a generic message.
 */
package com.fenvolin.payment.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.util.UrlUtils;

import java.io.Serializable;

/**
 * 支付结果类
 */
public class WDPayResult implements Serializable {

    /**
     * success
     */
    public static final int RESULT_SUCCESS = 10000;

    /**
     * user cancel
     */
    public static final int RESULT_ERROR_USER_CANCEL = 20001;
    /**
     * request error
     */
    public static final int RESULT_ERROR_REQUEST_ERROR = 20002;
    /**
     * pay way unsupported
     */
    public static final int RESULT_ERROR_PAY_WAY_UNSUPPORTED = 20003;
    /**
     * invalid request params
     */
    public static final int RESULT_ERROR_INVALID_PARAMS = 20004;

    /**
     * invalid token
     */
    public static final int RESULT_ERROR_INVALID_TOKEN = 30001;
    /**
     * order had been paid
     */
    public static final int RESULT_ERROR_PAY_REPEAT = 30002;
    /**
     * pay rejected
     */
    public static final int RESULT_ERROR_PAY_REJECT = 30003;

    /**
     * others
     */
    public static final int RESULT_ERROR_OTHERS = 40001;

    /**
     * pay status unknown
     */
    public static final int RESULT_ERROR_PAY_STATUS_UNKNOWN = 99999;

    /**
     * One of the RESULT_ constants above, or any other code the caller passes.
     */
    public int resultCode;

    public String errorCode = "";

    public String message = "";

    /**
     * For RESULT_SUCCESS with a non-empty String, this holds the string returned by
     * UrlUtils.appendQueryParam rather than the raw input.
     */
    public Object obj;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public WDPayResult(Context context, int payResultCode) {
        this(context, payResultCode, "");
    }

    public WDPayResult(Context context, int payResultCode, String obj) {
        // The delegated call gets an empty message, so it first sets pay_error_others; the switch
        // below then overwrites it. For example, 30002 ends with pay_error_pay_repeat.
        // RESULT_SUCCESS and unlisted codes take the default branch and keep pay_error_others.
        this(context, payResultCode, "", "", obj);
        switch (payResultCode) {
            case RESULT_ERROR_INVALID_TOKEN:
                message = context.getString(R.string.pay_error_time_out);
                break;
            case RESULT_ERROR_PAY_REPEAT:
                message = context.getString(R.string.pay_error_pay_repeat);
                break;
            case RESULT_ERROR_PAY_REJECT:
                message = context.getString(R.string.pay_error_pay_reject);
                break;
            case RESULT_ERROR_OTHERS:
                message = context.getString(R.string.pay_error_others);
                break;
            case RESULT_ERROR_REQUEST_ERROR:
                message = context.getString(R.string.pay_error_request_error);
                break;
            case RESULT_ERROR_USER_CANCEL:
                message = context.getString(R.string.pay_error_user_cancel);
                break;
            case RESULT_ERROR_INVALID_PARAMS:
                message = context.getString(R.string.pay_error_invalid_params);
                break;
            case RESULT_ERROR_PAY_STATUS_UNKNOWN:
                message = context.getString(R.string.pay_error_pay_status_unknown);
                break;
            default:
                message = context.getString(R.string.pay_error_others);
                break;
        }
    }

    public WDPayResult(Context context, int payResultCode, String errorCode, String message,
                       Object obj) {
        this.errorCode = errorCode;
        this.message = message;
        this.resultCode = payResultCode;
        this.obj = obj;
        // Only a successful result whose payload is a String with at least one character gets
        // returnCode=000 passed to UrlUtils.appendQueryParam. Empty strings and non-String
        // payloads are stored unchanged.
        if (payResultCode == RESULT_SUCCESS && obj instanceof String) {
            String payResult = obj.toString();
            if (payResult.length()>0) {
                this.obj = UrlUtils.appendQueryParam(payResult, "returnCode=000");
            }
        }
        // The check reads the parameter, which shadows the field. A null or empty message
        // therefore always becomes pay_error_others, and any non-empty message is kept as given.
        if (TextUtils.isEmpty(message)) {
            this.message = context.getString(R.string.pay_error_others);
        }
    }
}
