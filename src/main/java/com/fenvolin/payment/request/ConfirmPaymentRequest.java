/*
 * Sends the SMS-code confirmation to confirmPay.do. It builds a ConfirmResult from the reply's
 * "result" object: the shared status block, an optional pay result and the password token.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.model.PayResultInfo;
import com.fenvolin.payment.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 用短信验证码确认支付
 */
public class ConfirmPaymentRequest extends BaseRequest2<ConfirmResult> {

    public ConfirmPaymentRequest(Context context, Map params, Callback callback) {
        super(context, params, callback);
    }

    @Override
    protected String getUrl() {
        return PaymentConfig.baseUrl + "confirmPay.do";
    }

    @Override
    protected ConfirmResult parseResponse(JSONObject json) {
        JSONObject result = JsonUtils.getJSONObject(json, "result");
        ConfirmResult confirm = new ConfirmResult();
        confirm.status = BindCardRequest.parseStatus(result);
        // The pay result is optional. Without a "payResult" key, confirm.payResult stays null, so
        // callers must check it before reading its status code or notify token.
        if (result.has("payResult")) {
            JSONObject payResult = JsonUtils.getJSONObject(result, "payResult");
            confirm.payResult = new PayResultInfo();
            confirm.payResult.setPayStatusCode(JsonUtils.getString(payResult, "payStatusCode"));
            confirm.payResult.notifyToken = JsonUtils.getString(payResult, "notifyToken");
            confirm.payResult.errorCode = JsonUtils.getInt(payResult, "errorCode");
            confirm.payResult.errorDesc = JsonUtils.getString(payResult, "errorDesc");
        }
        // Read on every reply, whether or not a pay result came.
        confirm.passwordToken = JsonUtils.getString(result, "passwordToken");
        return confirm;
    }
}
