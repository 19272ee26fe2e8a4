/*
 * A serializable plain holder of the account's name, password flag and public key.
 */
package com.fenvolin.payment.model;

import java.io.Serializable;

/**
 * 支付账户信息：userInfo（持卡人姓名、是否设置了支付密码、加密用的公钥）
 */
public class UserInfo implements Serializable {
    public String userName;
    public boolean havePwd;
    public String publicKey;
}
