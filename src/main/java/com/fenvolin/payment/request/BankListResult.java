/*
 * Holds the parsed payment-option list: userInfo is set only when the response carried one, and
 * payTypes starts empty so the parser can append without a null check.
 */
package com.fenvolin.payment.request;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.model.PayTypeInfo;
import com.fenvolin.payment.model.UserInfo;

import java.util.ArrayList;

public class BankListResult {
    /**用户信息**/
    public UserInfo userInfo;
    /**支付方式列表**/
    public ArrayList<PayTypeInfo> payTypes =  new ArrayList<PayTypeInfo>();

    static {
        // 不会执行，仅引用Predicate类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
