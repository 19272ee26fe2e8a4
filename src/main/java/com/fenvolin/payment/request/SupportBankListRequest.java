/*
 * Fetches the banks supported for each card type with a GET to getSupportBankList.do.
 * parseSupportBanks looks for a DCARD array and a CCARD array in result and parses each with
 * parseBankArray. Each list is stored in a SupportBankResult under a new CardType coded DC or CC.
 * Debit is inserted before credit, and the result's map keeps that insertion order.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.model.BankInfo;
import com.fenvolin.payment.model.CardType;
import com.fenvolin.payment.util.JsonUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  支持卡种类和银行列表请求
 */
public class SupportBankListRequest extends BaseRequest2 {

    static {
        // 不会执行，仅引用Predicate类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SupportBankListRequest(Context context, Map params, Callback callback){
        super(context, params, callback);
    }
    @Override
    protected String getUrl() {
        return PaymentConfig.baseUrl + "getSupportBankList.do";
    }

    @Override
    protected boolean isGetRequest() {
        return true;
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return parseSupportBanks(json);
    }
    protected SupportBankResult parseSupportBanks(JSONObject json){
        JSONObject result = JsonUtils.getJSONObject(json, "result");

        SupportBankResult supportBankResult = new SupportBankResult();
        // A missing key leaves that card type out of the map, while an empty array still adds the
        // type with an empty list.
        if(result.has("DCARD")) {
            //借记卡
            JSONArray debetArray = JsonUtils.getJSONArray(result, "DCARD");
            // DC and CC match the dbcr codes noted for bank cards in BankListRequest.
            CardType debetCardType = new CardType("DC", "储蓄卡");
            supportBankResult.banksByCardType.put(debetCardType, parseBankArray(debetArray));
        }
        if(result.has("CCARD")) {
            //贷记卡
            JSONArray creditArray = JsonUtils.getJSONArray(result, "CCARD");
            CardType creditCardType = new CardType("CC", "信用卡");
            supportBankResult.banksByCardType.put(creditCardType, parseBankArray(creditArray));
        }
        return supportBankResult;
    }
    private ArrayList<BankInfo> parseBankArray(JSONArray array) {
        ArrayList<BankInfo> bankInfoList = new ArrayList<BankInfo>();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject returns null instead of throwing when an element is not a JSON object.
            JSONObject bankJson = array.optJSONObject(i);
            BankInfo bankInfo = new BankInfo();
            bankInfo.bankCode = JsonUtils.getString(bankJson, "bankCode");
            bankInfo.bankName = JsonUtils.getString(bankJson, "bankName");
            // cvv and vdate follow the same rule as in CardBinRequest: only "N", ignoring case,
            // turns the requirement off.
            bankInfo.needCvv = !"N".equalsIgnoreCase(JsonUtils.getString(bankJson, "cvv"));
            bankInfo.needValidDate = !"N".equalsIgnoreCase(JsonUtils.getString(bankJson, "vdate"));
            bankInfoList.add(bankInfo);
        }
        return bankInfoList;
    }
}
