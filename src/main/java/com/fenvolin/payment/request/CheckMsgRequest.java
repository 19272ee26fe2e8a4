/*
 * Verifies an SMS code through checkMsg.do, using the base class's request method, and returns a
 * StatusInfo holding the pass flag and the ticket string from result.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.model.StatusInfo;
import com.fenvolin.payment.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 校验短信
 *
 */
public class CheckMsgRequest extends BaseRequest2 {

    static {
        // 不会执行，仅引用Predicate类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CheckMsgRequest(Context context, Map params, Callback callback){
        super(context, params, callback);
    }

    @Override
    protected String getUrl() {
        return PaymentConfig.baseUrl + "checkMsg.do";
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseCheckMsg(json);
    }

    protected StatusInfo parseCheckMsg(JSONObject json){
        JSONObject result = JsonUtils.getJSONObject(json, "result");
        StatusInfo statusInfo = new StatusInfo();
        // ticket is read whether or not pass is true, so a failed check still carries whatever
        // ticket value the server sent.
        statusInfo.pass = JsonUtils.getBoolean(result, "pass");
        statusInfo.ticket = JsonUtils.getString(result, "ticket");
        return statusInfo;
    }

}
