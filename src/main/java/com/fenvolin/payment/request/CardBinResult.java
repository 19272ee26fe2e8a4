/*
 * Pairs the server's verdict on a card number (binValid) with the bank and card-type details
 * parsed for it, both set by CardBinRequest.
 */
package com.fenvolin.payment.request;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.model.CardBinInfoModel;

public class CardBinResult {
    /**卡号校验结果**/
    public boolean binValid;
    /**卡bin信息**/
    public CardBinInfoModel binInfo;

    static {
        // 不会执行，仅引用Predicate类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
