/*
 * Runs the pre-payment check at prePay.do and parses result into a PrePayInfo. Risk information
 * and a payment status are each filled independently, whenever their keys are present. After
 * those, at most one payment route is chosen, taking the first match in the order wxPay, aliPay,
 * bindCardUrl, then useH5 equal to 1. When none of these match, no route object is created.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.model.PayResultInfo;
import com.fenvolin.payment.model.PrePayInfo;
import com.fenvolin.payment.model.RiskInfo;
import com.fenvolin.payment.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 支付前检查
 */
public class PrePayRequest extends BaseRequest2 {

    static {
        // 不会执行，仅引用Predicate类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public PrePayRequest(Context context, Map params, Callback callback){
        super(context, params, callback);
    }
    @Override
    protected String getUrl() {
        return PaymentConfig.baseUrl + "prePay.do";
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parsePrePay(json);
    }
    protected PrePayInfo parsePrePay(JSONObject json){
        JSONObject result = JsonUtils.getJSONObject(json, "result");

        PrePayInfo prePayInfo = new PrePayInfo();
        if(result.has("riskInfo")){
            JSONObject riskInfoObject = JsonUtils.getJSONObject(result, "riskInfo");
            prePayInfo.riskInfo = new RiskInfo();
            prePayInfo.riskInfo.riskLevel = JsonUtils.getInt(riskInfoObject, "riskLevel");
            prePayInfo.riskInfo.description = JsonUtils.getString(riskInfoObject, "description");
            // The response spells this key telphone, and its value is stored in the telephone
            // field.
            prePayInfo.riskInfo.telephone = JsonUtils.getString(riskInfoObject, "telphone");
        }
        if(result.has("payResult")){
            JSONObject payResultObject = JsonUtils.getJSONObject(result, "payResult");
            prePayInfo.payResult = new PayResultInfo();
            prePayInfo.payResult.setPayStatusCode(JsonUtils.getString(payResultObject, "payStatusCode"));
            prePayInfo.payResult.errorCode = JsonUtils.getInt(payResultObject, "errorCode");
            prePayInfo.payResult.errorDesc = JsonUtils.getString(payResultObject, "errorDesc");
            prePayInfo.payResult.notifyToken = JsonUtils.getString(payResultObject, "notifyToken");

        }
        // wxPay takes precedence even if other route keys are also present. For both the WeChat
        // and Alipay routes, notifyToken is read from the route object but stored on PrePayInfo
        // itself, separately from payResult.notifyToken.
        if(result.has("wxPay")) {
            JSONObject wxPayInfo = JsonUtils.getJSONObject(result, "wxPay");
            prePayInfo.wxPayInfo = new PrePayInfo.WXPayInfo();
            prePayInfo.notifyToken = JsonUtils.getString(wxPayInfo, "notifyToken");
            JSONObject channel = JsonUtils.getJSONObject(wxPayInfo, "channel");
            prePayInfo.wxPayInfo.sign = JsonUtils.getString(channel, "sign");
            prePayInfo.wxPayInfo.timestamp = JsonUtils.getString(channel, "timestamp");
            // Channel keys are all lowercase, and package is stored as packageValue because
            // package is a Java keyword.
            prePayInfo.wxPayInfo.nonceStr = JsonUtils.getString(channel, "noncestr");
            prePayInfo.wxPayInfo.partnerId = JsonUtils.getString(channel, "partnerid");
            prePayInfo.wxPayInfo.prepayId = JsonUtils.getString(channel, "prepayid");
            prePayInfo.wxPayInfo.packageValue = JsonUtils.getString(channel, "package");
            prePayInfo.wxPayInfo.appId = JsonUtils.getString(channel, "appid");
        } else if(result.has("aliPay")) {
            JSONObject aliPayInfo = JsonUtils.getJSONObject(result, "aliPay");
            prePayInfo.aliPayInfo = new PrePayInfo.AliPayInfo();
            prePayInfo.aliPayInfo.payUrl = JsonUtils.getString(aliPayInfo, "payUrl");
            prePayInfo.notifyToken = JsonUtils.getString(aliPayInfo, "notifyToken");
        } else if(result.has("bindCardUrl")) {
            prePayInfo.h5PayInfo = new PrePayInfo.H5PayInfo();
            prePayInfo.h5PayInfo.url = JsonUtils.getString(result, "bindCardUrl");
        } else if(result.has("useH5") && JsonUtils.getIntOrDefault(result, "useH5", 0) == 1) {
            prePayInfo.h5PayInfo = new PrePayInfo.H5PayInfo();
            prePayInfo.h5PayInfo.url = JsonUtils.getString(result, "cashierUrl");
        }
        return prePayInfo;
    }
}
