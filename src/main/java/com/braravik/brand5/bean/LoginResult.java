/*
 * Holds a login response: an integer bizCode and the logged-in user's UserInfo.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

/**
 * 登陆验证返回数据对象
 */
public class LoginResult implements IJsonSeriable {
    public int bizCode;
    public UserInfo user;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
