/*
 * Maps each card type to its supported banks. The field is declared as a HashMap but holds a
 * LinkedHashMap, so iteration follows the order in which parseSupportBanks inserted the types,
 * debit before credit.
 */
package com.fenvolin.payment.request;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.model.BankInfo;
import com.fenvolin.payment.model.CardType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class SupportBankResult {
    /**卡种类及对应的支持银行列表**/
    public HashMap<CardType, ArrayList<BankInfo>> banksByCardType = new LinkedHashMap<CardType, ArrayList<BankInfo>>();

    static {
        // 不会执行，仅引用Predicate类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
