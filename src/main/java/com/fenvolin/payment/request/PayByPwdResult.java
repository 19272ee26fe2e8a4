/*
 * Holds a parsed payByPwd reply. The constructor creates both parts, so the parser can set their
 * fields directly and neither part is null.
 */
package com.fenvolin.payment.request;

import com.fenvolin.payment.model.PayResultInfo;
import com.fenvolin.payment.model.RiskInfo;

public class PayByPwdResult {

    public RiskInfo riskInfo;

    public PayResultInfo payResult;

    public PayByPwdResult() {
        riskInfo = new RiskInfo();
        payResult = new PayResultInfo();
    }
}
