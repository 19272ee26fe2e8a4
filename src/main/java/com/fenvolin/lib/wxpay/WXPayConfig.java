/*
 * Holds the WeChat app id read by WXPayBaseActivity; set it before launch.
 */
package com.fenvolin.lib.wxpay;

public class WXPayConfig {
    static String appId;
}
