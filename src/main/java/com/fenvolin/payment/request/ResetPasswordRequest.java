/*
 * Posts to resetPwd.do and reduces the reply to one Boolean, the "pass" flag of its "result"
 * object. No other field of the reply is kept.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 凭 ticket 设置新的支付密码
 */
public class ResetPasswordRequest extends BaseRequest2<Boolean> {

    public ResetPasswordRequest(Context context, Map params, Callback callback) {
        super(context, params, callback);
    }

    @Override
    protected String getUrl() {
        return PaymentConfig.baseUrl + "resetPwd.do";
    }

    @Override
    protected Boolean parseResponse(JSONObject json) {
        return JsonUtils.getBoolean(JsonUtils.getJSONObject(json, "result"), "pass");
    }
}
