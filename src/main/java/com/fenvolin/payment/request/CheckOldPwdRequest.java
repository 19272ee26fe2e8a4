/*
 * Checks the user's current password through checkOldPwd.do, using the base class's request
 * method, and maps result into an OldPwdResult with pass, ticket and errorDesc.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 校验旧密码
 *
 */
public class CheckOldPwdRequest extends BaseRequest2 {

    static {
        // 不会执行，仅引用Predicate类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CheckOldPwdRequest(Context context, Map params, Callback callback){
        super(context, params, callback);
    }

    @Override
    protected String getUrl() {
        return PaymentConfig.baseUrl + "checkOldPwd.do";
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseOldPwdResult(json);
    }

    protected OldPwdResult parseOldPwdResult(JSONObject json){
        JSONObject result = JsonUtils.getJSONObject(json, "result");
        OldPwdResult oldPwdResult = new OldPwdResult();
        // All three fields are read unconditionally. A passing result may therefore still carry
        // errorDesc, and a failing one a ticket, exactly as the server sent them.
        oldPwdResult.pass = JsonUtils.getBoolean(result, "pass");
        oldPwdResult.ticket = JsonUtils.getString(result, "ticket");
        oldPwdResult.errorDesc = JsonUtils.getString(result, "errorDesc");
        return oldPwdResult;
    }

}
