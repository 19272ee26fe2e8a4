/*
 * Sends the card-payment request to bindCardPay.do under PaymentConfig.baseUrl. The reply becomes
 * a BindCardResult that holds only its status block. BaseRequest2 drives the call and asks getUrl
 * for the address and parseResponse for the reply.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 用绑定的卡或新卡发起支付：服务端向预留手机发送验证码
 */
public class BindCardRequest extends BaseRequest2<BindCardResult> {

    public BindCardRequest(Context context, Map params, Callback callback) {
        super(context, params, callback);
    }

    @Override
    protected String getUrl() {
        return PaymentConfig.baseUrl + "bindCardPay.do";
    }

    @Override
    protected BindCardResult parseResponse(JSONObject json) {
        BindCardResult result = new BindCardResult();
        result.status = parseStatus(JsonUtils.getJSONObject(json, "result"));
        return result;
    }

    /**
     * Expects the object found under the reply's "result" key and reads the "status" object nested
     * in it. It is static and package-visible so ConfirmPaymentRequest reads the same status shape
     * the same way.
     */
    static BindCardResult.Status parseStatus(JSONObject result) {
        JSONObject json = JsonUtils.getJSONObject(result, "status");
        BindCardResult.Status status = new BindCardResult.Status();
        status.code = JsonUtils.getInt(json, "code");
        status.subCode = JsonUtils.getInt(json, "subCode");
        status.message = JsonUtils.getString(json, "message");
        status.token = JsonUtils.getString(json, "token");
        return status;
    }
}
