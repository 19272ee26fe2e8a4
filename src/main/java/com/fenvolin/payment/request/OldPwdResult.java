/*
 * Plain holder filled by CheckOldPwdRequest, carrying the pass flag, the ticket and the server's
 * errorDesc text.
 */
package com.fenvolin.payment.request;

import com.android.internal.util.Predicate;

/**
 * 校验旧密码结果信息
 *
 */
public class OldPwdResult {
    public boolean pass;
    public String ticket;
    public String errorDesc;

    static {
        // 不会执行，仅引用Predicate类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
