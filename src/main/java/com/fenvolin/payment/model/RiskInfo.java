/*
 * A serializable plain holder of a risk check's level, description and telephone.
 */
package com.fenvolin.payment.model;

import java.io.Serializable;

/**
 * 风控信息：prePay.do / payByPwd.do 的 riskInfo
 */
public class RiskInfo implements Serializable {
    public int riskLevel;
    public String description;
    public String telephone;
}
