/*
 * Submits card details to checkBankCard.do and reduces the reply to the Boolean in result.pass. It
 * does not override isGetRequest, so the request method is whatever the base class chooses, unlike
 * the lookups here that force a GET.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 校验银行卡
 *
 */
public class CheckBankCardRequest extends BaseRequest2 {

    static {
        // 不会执行，仅引用Predicate类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CheckBankCardRequest(Context context, Map params, Callback callback){
        super(context, params, callback);
    }

    @Override
    protected String getUrl() {
        return PaymentConfig.baseUrl + "checkBankCard.do";
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseCheckResult(json);
    }

    protected Boolean parseCheckResult(JSONObject json){
        JSONObject result = JsonUtils.getJSONObject(json, "result");
        return JsonUtils.getBoolean(result, "pass");
    }

}
