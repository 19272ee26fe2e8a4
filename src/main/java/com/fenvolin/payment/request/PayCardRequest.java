/*
 * Submits a card payment to payCard.do with the base class's request method and parses result into
 * a BankCardInfo whose filled fields depend on cardStatus.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.model.BankCardInfo;
import com.fenvolin.payment.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 *  支付请求
 */
public class PayCardRequest extends BaseRequest2 {

    static {
        // 不会执行，仅引用Predicate类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public PayCardRequest(Context context, Map params, Callback callback){
        super(context, params, callback);
    }
    @Override
    protected String getUrl() {
        return PaymentConfig.baseUrl + "payCard.do";
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parsePayCard(json);
    }

    protected BankCardInfo parsePayCard(JSONObject json){
        BankCardInfo bankCardInfo = null;
        JSONObject result = JsonUtils.getJSONObject(json, "result");

        bankCardInfo = new BankCardInfo();
        // When cardStatus is true, only token and notifyToken are read. When it is false, only
        // errorCode and errorMsg are read, so the other pair is never set. For example, cardStatus
        // false with errorCode 5 gives a BankCardInfo with cardStatus false, errorCode 5 and no
        // token.
        boolean bind = JsonUtils.getBoolean(result, "cardStatus");
        if(bind) {
            bankCardInfo.cardStatus = true;
            bankCardInfo.token = JsonUtils.getString(result, "token");
            bankCardInfo.notifyToken = JsonUtils.getString(result, "notifyToken");
        } else {
            bankCardInfo.cardStatus = false;
            bankCardInfo.errorCode = JsonUtils.getInt(result, "errorCode");
            bankCardInfo.errorMsg = JsonUtils.getString(result, "errorMsg");
        }
        return bankCardInfo;
    }

}
