/*
 * Removes a bound card with a GET to unBind.do and reduces the reply to the Boolean in
 * result.unBindStatus. Like CheckBankCardRequest, it returns only that flag and discards the rest
 * of result.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 取消绑卡请求
 */
public class UnbindRequest extends BaseRequest2 {

    static {
        // 不会执行，仅引用Predicate类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public UnbindRequest(Context context, Map params, Callback callback){
        super(context, params, callback);
    }
    @Override
    protected String getUrl() {
        return PaymentConfig.baseUrl + "unBind.do";
    }

    @Override
    protected boolean isGetRequest() {
        return true;
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseUnbindStatus(json);
    }
    protected Boolean parseUnbindStatus(JSONObject json){
        JSONObject result = JsonUtils.getJSONObject(json, "result");
        return JsonUtils.getBoolean(result, "unBindStatus");
    }
}
