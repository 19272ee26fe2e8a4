/*
 * A plain serializable holder of the details entered to bind a card; its public fields are filled
 * directly, and it has no logic of its own.
 */
package com.fenvolin.payment.model;

import java.io.Serializable;

/**
 * 绑卡信息：卡号、银行、持卡人、证件、有效期、CVV（证件号、有效期、CVV 已用服务端公钥加密）与预留手机号
 */
public class BindCardInfo implements Serializable {
    public String cardNo;
    public String bankName;
    public String bankCode;
    public String dbcr;
    public String userName;
    public String credentialType;
    public String credentialNum;
    public String validityDate;
    public String cvvNum;
    public String phoneNum;
}
