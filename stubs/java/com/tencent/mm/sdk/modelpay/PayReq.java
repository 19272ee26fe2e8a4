package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat open SDK (legacy com.tencent.mm.sdk, closed, served by no registry): a pay
 * request with the fields of the merchant's prepay order.
 */
public class PayReq extends BaseReq {

    public static final int TYPE = 5;

    public String appId;

    public String partnerId;

    public String prepayId;

    public String nonceStr;

    public String timeStamp;

    public String packageValue;

    public String sign;

    @Override
    public int getType() {
        return TYPE;
    }
}
