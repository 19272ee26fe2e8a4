/*
 * Callback that receives the card type and bank chosen when the bank-card picker is submitted.
 */
package com.fenvolin.payment.dialog;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.model.BankInfo;
import com.fenvolin.payment.model.CardType;

public interface CardSelectListener {

    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void onSelected(CardType cardType, BankInfo bank);
}
