/*
 * Exposes a native signing function from the "sign" library, which is loaded when the class is
 * initialized.
 */
package com.fenvolin.payment;

import android.content.Context;

/**
 * 签名工具类
 */
public class SignUtil {

    static{
        System.loadLibrary("sign");
    }

    public static native String sign(Context context, String info, String key, String mode);

}
