/*
 * Holds the names the Phoenix code relies on: the APK entry prefix that marks built-in web app
 * packages, the manifest and sign map file names inside each package, and the encrypted resource
 * key that DefaultResourceMatcher decrypts through safebox.
 */
package com.qualator.phoenix;

import com.android.internal.util.Predicate;

/**
 * 小程序 常量
 */

public class PhoenixConstants {
    //so 所在的 abi 目录
    public static String abi = "armeabi";
    //libPathPrefix = lib/+abi+/libhybrid_
    public static String libPathPrefix = "lib/" + abi + "/libhybrid_";

    public static String manifestFileName = "manifest.json";

    //签名文件名
    public static String signMapFileName = "sign.map";
    //加密后的资源解密密钥，使用前需经 safebox 解密
    public static String encryptedKey = "wQAYB9eUvP1waDCpQZawOpa7Ho/6Ow+jibTlIMbq5eK2tK0rBRiEd8D4N83CXecUGVbWTTHUUKH0nJB4mxI7MZpvY0BrFFy1nr5z0zJ7uque+/b+tc30XnuR2LMLYmj/KbxTh0l4V3N5ZfM1dL0aJ9oPAVsJIKp1jmTCpDIsqHs=";

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

}
