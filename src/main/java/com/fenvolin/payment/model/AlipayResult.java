/*
 * Pulls the resultStatus value out of the payment SDK's result string: construct it with the raw
 * string, call parse(), then read getResultStatus(), which stays null until parse runs or if no
 * resultStatus part is found.
 */
package com.fenvolin.payment.model;

import android.text.TextUtils;

/**
 * 支付宝 SDK 返回的结果串 "resultStatus={9000};memo={...};result={...}"：9000 成功，8000 处理中
 */
public class AlipayResult {
    private final String rawResult;
    private String resultStatus;

    public AlipayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int brace = part.indexOf("={");
            if (brace < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, brace).trim();
            // This drops the "={" and the closing brace, so "resultStatus={9000}" gives the key
            // "resultStatus" and the value "9000".
            String value = part.substring(brace + 2, part.length() - 1);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
