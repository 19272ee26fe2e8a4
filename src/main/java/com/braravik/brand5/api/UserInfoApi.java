/*
 * Fetches basic user info from BUYER_API_URL with timeout 1 and request type 4. Params and a
 * derived extras map are attached only when params holds entries.
 */
package com.braravik.brand5.api;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.BasicUserInfo;
import com.braravik.brand5.config.ServerUrls;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.net.proxy.RequestBuilder;
import com.braravik.brand5.net.proxy.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class UserInfoApi {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static String getBasicUserInfo(Context context,
            ResponseCallback<BasicUserInfo> cb,
                        Map<String, String> params) {
    	final String url = ServerUrls.BUYER_API_URL + "getBasicUserInfo.do";
    	RequestBuilder builder = new RequestBuilder(context).setUrl(url)
				.setResponseClass(cb, BasicUserInfo.class)
				.setTimeout(1)
                .setRequestType(4);
        
    	if ((params != null) && (!params.isEmpty())) {
    		builder.setParams(params);
    		
    		// Extras re-key three params entries by dropping the v_ prefix, for example v_userID
    		// becomes userID; an absent key is stored with a null value, since HashMap.get returns
    		// null.
    		Map<String, String> extras = new HashMap<>();
    		extras.put("userID", params.get("v_userID"));
			extras.put("kduss", params.get("v_kduss"));
			extras.put("wduss", params.get("v_wduss"));
			
			builder.setExtras(extras);
    	}
    	
    	// Runs whether or not params was attached, and the same params value, null or empty
    	// included, then goes to buildQueryPath.
    	builder.getConfig().execute();
		return UrlBuilder.buildQueryPath(url, params);
    }

}
