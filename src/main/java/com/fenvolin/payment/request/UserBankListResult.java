/*
 * Holds a parsed bank-list reply. bankCards starts empty and the parser appends to it; userInfo
 * stays null unless the reply contained one.
 */
package com.fenvolin.payment.request;

import com.fenvolin.payment.model.BankCardTypeInfo;
import com.fenvolin.payment.model.UserInfo;

import java.util.ArrayList;

public class UserBankListResult {

    public UserInfo userInfo;

    public ArrayList<BankCardTypeInfo> bankCards;

    public UserBankListResult() {
        bankCards = new ArrayList<BankCardTypeInfo>();
    }
}
