/*
 * Sends buyer account requests (phone login, verification code, registration and password change)
 * through BaseApi.request. Each request pairs a path under ServerUrls.BUYER_API_URL with the
 * caller's params, its callback and a result class. Every method here is void, so the query-path
 * string that request returns is dropped.
 */
package com.braravik.brand5.api;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.LoginResult;
import com.braravik.brand5.bean.RegistResult;
import com.braravik.brand5.bean.ResetPasswordResult;
import com.braravik.brand5.bean.Simple;
import com.braravik.brand5.config.ServerUrls;
import com.braravik.brand5.net.ResponseCallback;

import java.util.Map;

/**
 * 账户相关的API
 */
public class AccountApi extends BaseApi {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static void login(Context context,
    		final ResponseCallback<LoginResult> cb,
                             Map<String, String> params) {
        // Paths here carry no leading slash, unlike the JRBJ_URL paths in ShopApi, so the joined
        // URL is BUYER_API_URL followed directly by the path.
        request(context, ServerUrls.BUYER_API_URL + "loginForPhoneNumber.do",
        										params, cb, LoginResult.class);
    }
    
    public static void getCheckCode(Context context, 
    		ResponseCallback<Simple> cb, 
    		Map<String, String> params) {
    	// The reply is decoded into the generic Simple bean rather than a dedicated result class.
    	request(context, ServerUrls.BUYER_API_URL + "account/getCheckCode.do",
        		params, cb, Simple.class);
    }
    
    public static void register(Context context,
    		ResponseCallback<RegistResult> cb, 
    		Map<String, String> params) {
     // Registration takes its fields from the caller's params map, unchanged, and answers as
     // RegistResult through the callback.
     request(context, ServerUrls.BUYER_API_URL
     		+ "account/register.do", params, cb, RegistResult.class);
    }
    
        public static void modifyPassword(Context context,
                                          ResponseCallback<ResetPasswordResult> cb,
                                          Map<String, String> params) {
             // Password changes post to account/modifyPwd.do and are decoded as
             // ResetPasswordResult.
             request(context, ServerUrls.BUYER_API_URL
                             + "account/modifyPwd.do", params, cb, ResetPasswordResult.class);
        }
}
