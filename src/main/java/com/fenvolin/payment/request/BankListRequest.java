/*
 * Fetches the user's usable payment options with a GET to getBankList.do under the configured base
 * URL and turns the reply into a BankListResult. The overrides supply the endpoint and the request
 * method, and parseResponse hands the response JSON to parseBankList. Each entry of
 * result.bankList becomes either a bank card or a pay channel. The fields common to both kinds are
 * then filled, and the entry is appended in the server's order.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.model.BankCardTypeInfo;
import com.fenvolin.payment.model.PayChanelTypeInfo;
import com.fenvolin.payment.model.PayTypeInfo;
import com.fenvolin.payment.model.UserInfo;
import com.fenvolin.payment.util.JsonUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  获取可用的支付方式列表
 */
public class BankListRequest extends BaseRequest2 {
    static {
        // 不会执行，仅引用Predicate类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public BankListRequest(Context context, Map params, Callback callback){
        super(context, params, callback);
    }
    @Override
    protected String getUrl() {
        return PaymentConfig.baseUrl + "getBankList.do";
    }

    @Override
    protected boolean isGetRequest() {
        return true;
    }

    @Override
    protected Object parseResponse(JSONObject json) throws JSONException {
        return parseBankList(json);
    }
    protected BankListResult parseBankList(JSONObject json) throws JSONException{
        // Parsing reads from a copy made by serializing the JSON and parsing it again, rather than
        // from the passed object itself.
        JSONObject cloneJson = new JSONObject(json.toString());
        JSONObject result = JsonUtils.getJSONObject(cloneJson, "result");

        BankListResult bankListResult = new BankListResult();
        // userInfo stays null when the server omits the key, and only userName is copied out of
        // it.
        if(result.has("userInfo")){
            JSONObject userInfoJson = JsonUtils.getJSONObject(result, "userInfo");
            bankListResult.userInfo = new UserInfo();
            bankListResult.userInfo.userName = JsonUtils.getString(userInfoJson, "userName");
        }
        // An empty bankList array yields an empty payTypes list.
        JSONArray bankListJson = JsonUtils.getJSONArray(result, "bankList");
        final int size = bankListJson.length();
        for(int i = 0; i < size; i++){
            JSONObject o = bankListJson.getJSONObject(i);
            // A missing instId reads as the default 0 passed here. For example, {"bankCardId":"x"}
            // becomes a card, {"instId":3} becomes a channel with channelType 3, and {"instId":0}
            // without bankCardId becomes a channel with channelType 0.
            int instId = JsonUtils.getIntOrDefault(o, "instId", 0);
            PayTypeInfo payTypeInfo = null;
            //没有instId且带有bankCardId时视为银行卡，否则视为支付渠道
            if(instId <= 0 && o.has("bankCardId")){
                BankCardTypeInfo cardInfo = new BankCardTypeInfo();
                cardInfo.bankCardId = JsonUtils.getString(o, "bankCardId");
                cardInfo.bankNo = JsonUtils.getString(o, "bankNo");
                cardInfo.showName = JsonUtils.getString(o, "showName");
                cardInfo.dbcrDesc = JsonUtils.getString(o, "dbcrDesc");
                payTypeInfo = cardInfo;
            } else {
                // For channels the code comes from instCode rather than bankNo, and the display
                // name comes from the same showName key that cards use.
                PayChanelTypeInfo channelInfo = new PayChanelTypeInfo();
                channelInfo.channelCode = JsonUtils.getString(o, "instCode");
                channelInfo.channelType = instId;
                channelInfo.channelName = JsonUtils.getString(o, "showName");
                payTypeInfo = channelInfo;
            }
            // Fields common to both kinds are set after the branch, on whichever subtype was
            // built.
            // dbcr (DC, CC, or GC for a pay channel) is the type code PayTypeCodes reads.
            payTypeInfo.dbcr = payTypeInfo.typeCode = JsonUtils.getString(o, "dbcr");
            payTypeInfo.status = JsonUtils.getInt(o, "status");
            payTypeInfo.payDesc = JsonUtils.getString(o, "payDesc");
            payTypeInfo.promotionCode = JsonUtils.getString(o, "promotionCode");
            payTypeInfo.promotionPriceStr = JsonUtils.getString(o, "promotionPriceStr");
            payTypeInfo.logo = JsonUtils.getString(o, "logo");
            bankListResult.payTypes.add(payTypeInfo);
        }
        return bankListResult;
    }
}
