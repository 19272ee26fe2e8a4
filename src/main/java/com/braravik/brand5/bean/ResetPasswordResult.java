/*
 * Holds the business code, success flag and user info from a password reset, with bizCode preset
 * to -1 and success false until they are set.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

/**
 * 重置用户密码返回接口
 */
public class ResetPasswordResult implements IJsonSeriable {
    /** 业务代码，通过此值判断是什么业务 */
    public int bizCode = -1;
    /** 是否操作成功 */
    public boolean success;
    /** 用户信息 */
    public UserInfo user;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
