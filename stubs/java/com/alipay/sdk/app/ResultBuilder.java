package com.alipay.sdk.app;

/**
 * Stand-in for the Alipay pay SDK's result holder (closed SDK): the result string of the last pay,
 * "resultStatus={code};memo={memo};result={result}".
 */
public class ResultBuilder {
    public static volatile String result;

    public static String build(int status, String memo, String result) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    public static String buildCancelResult() {
        return build(ResultStatus.CANCELED.getStatus(), ResultStatus.CANCELED.getMemo(), "");
    }
}
