/*
 * Starts a payment session with a GET to initPay.do and parses result into an InitPayInfo holding
 * the H5 flag, cashier URL, public key, password flag and order summary. Parsing also has a side
 * effect: it stores the public key in the static RsaUtils.publicKey. Any later code reading that
 * field sees the key from the most recent init response parsed.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.model.InitPayInfo;
import com.fenvolin.payment.model.PaymentInfo;
import com.fenvolin.payment.util.JsonUtils;
import com.fenvolin.payment.util.RsaUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 *  初始化请求
 */
public class InitPayRequest extends BaseRequest2 {

    static {
        // 不会执行，仅引用Predicate类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public InitPayRequest(Context context, Map params, Callback callback){
        super(context, params, callback);
    }
    @Override
    protected String getUrl() {
        return PaymentConfig.baseUrl + "initPay.do";
    }

    @Override
    protected boolean isGetRequest() {
        return true;
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseInitPay(json);
    }
    protected InitPayInfo parseInitPay(JSONObject json){
        JSONObject result = JsonUtils.getJSONObject(json, "result");

        InitPayInfo initPayInfo = new InitPayInfo();
        initPayInfo.useH5 = JsonUtils.getBoolean(result, "useH5");
        initPayInfo.cashierUrl = JsonUtils.getString(result, "cashierUrl");
        initPayInfo.publicKey = JsonUtils.getString(result, "publicKey");
        // The shared key is overwritten on every parse with whatever publicKey value was read,
        // including a missing one.
        RsaUtils.publicKey = initPayInfo.publicKey;
        initPayInfo.havePwd = JsonUtils.getBoolean(result, "havePwd");
        // The order summary comes from the nested orderInfo object, and totalAmount is kept as the
        // string the server sent, with no numeric parsing.
        JSONObject jsonObjectOrderInfo = JsonUtils.getJSONObject(result, "orderInfo");
        initPayInfo.paymentInfo = new PaymentInfo();
        initPayInfo.paymentInfo.totalAmount = JsonUtils.getString(jsonObjectOrderInfo, "totalAmount");
        initPayInfo.paymentInfo.title = JsonUtils.getString(jsonObjectOrderInfo, "title");
        return initPayInfo;
    }
}
