/*
 * Holds the result of a registration step: a business code and the user info.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

/**
 * 注册操作一系列方法的返回结果
 */
public class RegistResult implements IJsonSeriable {

    /**
     * 业务代码，通过此值判断是什么业务
     */
    public int bizCode;
    /**
     * 用户信息
     */
    public UserInfo user;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * bizCode starts at -1, so a result whose code was never set reads -1 rather than 0.
     */
    public RegistResult() {
        bizCode = -1;
    }
}
