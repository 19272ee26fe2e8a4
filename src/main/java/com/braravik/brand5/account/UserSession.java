/*
 * Fetches visitor info from the server and stores it locally. fetchVisitorInfo sends the request.
 * On success, the raw JSON is handed to a background task on TaskExecutor. That task parses the
 * JSON both as a UserInfo and as a UserConfig, saves the config through UserStore (which also
 * records the guid if none is stored), and then saves the visitor user. Failures are only logged.
 */
package com.braravik.brand5.account;

import com.alibaba.fastjson.JSONObject;
import com.android.internal.util.Predicate;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.UserConfig;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.JsonUtil;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;

/**
 * Fetches and stores the visitor info
 * 
 */
public class UserSession {

	static final Logger2 LOG = LogHolder.getLogger();

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * Delegates straight to fetchVisitorInfo with no extra state or checks.
	 */
	public static void refreshVisitorInfo() {		
		fetchVisitorInfo();
	}

	public static void fetchVisitorInfo() {
		ShopApi.getVisitorId(AppUtil.getAppContext(), new ResponseCallback<String>() {
			@Override
			public void onSuccess(String rawJson) {
				saveVisitorInfoAsync(rawJson);
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				LOG.error("fetchVisitorInfo:" + errorInfo);
			}
		});
	}

	/**
	 * Parsing and storage run off the calling thread; rawJson is final so the anonymous Runnable
	 * can capture it.
	 */
	private static void saveVisitorInfoAsync(final String rawJson) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// Save visitor info
				UserInfo newUserInfo = JsonUtil.fromJson(rawJson, UserInfo.class);
				
				JSONObject jsonObject = JsonUtil.parseObject(rawJson);
				
                UserConfig config = parseUserConfig(jsonObject);
                UserStore.saveUserConfig(AppUtil.getAppContext(), JsonUtil.toJson(config));
				
				// override is false, so a cached login user stays in place; only the visitor
				// record and its cache change.
				UserStore.saveVisitorUser(AppUtil.getAppContext(), newUserInfo, false);
			}
		});
	}
	
	/**
	 * Reads guid and anony from the top level and every other setting from the nested metaData
	 * object, so the response must carry metaData; a missing string key leaves that field null.
	 */
	private static UserConfig parseUserConfig(JSONObject jsonObject) {
	    UserConfig config = new UserConfig();
	    
        config.guid = jsonObject.getString("guid");
        
        config.anony = jsonObject.getString("anony");
	    
	    JSONObject metaData = jsonObject.getJSONObject("metaData");
	    config.showQuickbuyEntry = metaData.getBoolean("showQuickbuyEntry");
	    config.quickbuyAddressName = metaData.getString("quickbuyAddressName");
	    config.quickbuyAddressUrl = metaData.getString("quickbuyAddressUrl");
	    
	    config.showTaobaoEntry = metaData.getBoolean("showTaobaoEntry");
	    config.taobaoShoppingEMSName = metaData.getString("taobaoShoppingEMSName");
	    
	    config.taobaoShoppingHistoryName = metaData.getString("taobaoShoppingHistoryName");
	    config.taobaoShoppingHistoryUrl = metaData.getString("taobaoShoppingHistoryUrl");
	    
	    config.taobaoShoppingCartName = metaData.getString("taobaoShoppingCartName");
	    config.taobaoShoppingCartUrl = metaData.getString("taobaoShoppingCartUrl");
	    
	    config.quickbuyOrderName = metaData.getString("quickbuyOrderName");
	    config.quickbuyOrderUrl = metaData.getString("quickbuyOrderUrl");
	    
	    config.qualatorAddressName = metaData.getString("qualatorAddressName");
	    config.qualatorAddressUrl = metaData.getString("qualatorAddressUrl");
	    
	    config.qualatorOrderName = metaData.getString("qualatorOrderName");
	    config.qualatorOrderUrl = metaData.getString("qualatorOrderUrl");
	    
	    return config;
	}
}
