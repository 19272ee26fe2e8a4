/*
 * Integer codes for payment kinds, with getPayTypeCode mapping a PayTypeInfo to one of them.
 */
package com.fenvolin.payment.model;

import com.android.internal.util.Predicate;

public class PayTypeCodes {

    public static final int CARD_WXPAY = 2;
    public static final int CARD_ALIPAY = 3;

    public static final int CARD_BANK = 4;
    public static final int CARD_BANK_FAST = 5;
    public static final int CARD_YB = 6;

    static {
        // never runs; only keeps a reference to Predicate in this class
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * map pay type info to int constant: PayTypeCodes
     *
     * @return pay type code int, -1 if nothing matches
     */
    public static int getPayTypeCode(PayTypeInfo payTypeInfo, boolean bankFastPay) {
        int payType = -1;
        if (payTypeInfo instanceof BankCardTypeInfo) {
            payType = bankFastPay ? CARD_BANK : CARD_BANK_FAST;
        } else if (payTypeInfo instanceof PayChanelTypeInfo) {
            PayChanelTypeInfo channelTypeInfo = (PayChanelTypeInfo) payTypeInfo;
            // typeCode DC or CC gives CARD_YB (6) whatever the channel; GC then needs channelCode
            // WXPAY (2) or ALIPAY (3). Any other combination, another subclass or a null
            // payTypeInfo (instanceof is false) leaves -1, e.g. GC with channel OTHER returns -1.
            // A null typeCode throws here.
            if (channelTypeInfo.typeCode.equals("DC") || channelTypeInfo.typeCode.equals("CC")) {
                payType = CARD_YB;
            } else if (channelTypeInfo.typeCode.equals("GC")) {
                if (channelTypeInfo.channelCode.equals("WXPAY")) {
                    payType = CARD_WXPAY;
                } else if (channelTypeInfo.channelCode.equals("ALIPAY")) {
                    payType = CARD_ALIPAY;
                }
            }
        }
        return payType;
    }
}
