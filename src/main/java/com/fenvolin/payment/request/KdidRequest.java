/*
 * Fetches a kdid string with a GET to PaymentConfig.uidLoginUrl rather than to a path under
 * baseUrl. Because it extends ParamRequest, its parameters are sent as one JSON string under the
 * key param. The returned value is result.kdid.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 获取kdid请求
 */
public class KdidRequest extends ParamRequest {

    static {
        // 不会执行，仅引用Predicate类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public KdidRequest(Context context, Map params, Callback callback){
        super(context, params, callback);
    }

    @Override
    protected String getUrl() {
        return PaymentConfig.uidLoginUrl;
    }

    @Override
    protected boolean isGetRequest() {
        return true;
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseKdid(json);
    }

    protected String parseKdid(JSONObject json){
        JSONObject result = JsonUtils.getJSONObject(json, "result");
        return JsonUtils.getString(result, "kdid");
    }
}
