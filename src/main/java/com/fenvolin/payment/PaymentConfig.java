/*
 * Holds the payment endpoint URLs in static mutable fields. useTestEnvironment overwrites all
 * three URLs and turns on analytics debug mode, so it has to run before any code reads the URLs.
 */
package com.fenvolin.payment;

import com.fenvolin.lib.analysis.AnalysisTracker;

/**
 * Pay模块参数配置
 */
public class PaymentConfig {

    public static String baseUrl = "https://shop.example/cashier-server/";
    public static String phoneLoginUrl = "https://login.example/shop/paygetPaymentIdByPhone";
    public static String uidLoginUrl = "https://login.example/shop/paygetPaymentIdByUID";

    public static void useTestEnvironment() {
        baseUrl = "http://10.1.21.251:2002/cashier-server/";
        phoneLoginUrl = "http://10.1.15.20:8080/udc/payment/getPaymentIdByPhone";
        uidLoginUrl = "http://10.1.15.20:8080/udc/payment/getPaymentIdByUID";
        AnalysisTracker.setDebugMode(true);
    }
}
