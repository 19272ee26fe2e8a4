/*
 * Looks up card BIN details with a GET to getCardBinInfo.do and builds a CardBinResult that holds
 * a validity flag and a CardBinInfoModel. Unlike BankListRequest, it reads the response object
 * directly without copying it.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.model.CardBinInfoModel;
import com.fenvolin.payment.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 *  获取卡bin信息
 */
public class CardBinRequest extends BaseRequest2 {

    static {
        // 不会执行，仅引用Predicate类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CardBinRequest(Context context, Map params, Callback callback){
        super(context, params, callback);
    }
    @Override
    protected String getUrl() {
        return PaymentConfig.baseUrl + "getCardBinInfo.do";
    }

    @Override
    protected boolean isGetRequest() {
        return true;
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseBinInfo(json);
    }
    protected CardBinResult parseBinInfo(JSONObject json){
        JSONObject result = JsonUtils.getJSONObject(json, "result");

        CardBinResult cardBinResult = new CardBinResult();
        // binValid mirrors binStatus, but the model below is filled either way, so bank fields are
        // populated even when binValid is false.
        boolean binStatus = JsonUtils.getBoolean(result, "binStatus");
        if(binStatus){
            cardBinResult.binValid = true;
        } else {
            cardBinResult.binValid = false;
        }

        CardBinInfoModel binInfo = new CardBinInfoModel();
        binInfo.bankCode = JsonUtils.getString(result, "bankCode");
        binInfo.bankName = JsonUtils.getString(result, "bankName");
        binInfo.dbcr = JsonUtils.getString(result, "dbcr");
        binInfo.dbcrDesc = JsonUtils.getString(result, "dbcrDesc");
        String cvv = JsonUtils.getString(result, "cvv");
        // Only "N", in any case, turns the CVV requirement off. "n" gives false, while "Y" gives
        // true, and a null value also gives true because equalsIgnoreCase(null) is false.
        if(!"N".equalsIgnoreCase(cvv)){
            binInfo.needCvv = true;
        } else{
            binInfo.needCvv = false;
        }
        String vdate = JsonUtils.getString(result, "vdate");
        // The expiry-date requirement follows the same rule as CVV.
        if(!"N".equalsIgnoreCase(vdate)){
            binInfo.needValidDate = true;
        } else{
            binInfo.needValidDate = false;
        }
        cardBinResult.binInfo = binInfo;
        return cardBinResult;
    }
}
