/*
 * Persists the login user, the visitor user, the user config and the guid through StorageUtils,
 * caching both users in static fields after their first load. Id and token lookups prefer the
 * login user, then the visitor, then legacy keys, and write what they recover back as the visitor
 * record. The guid is also mirrored to a file in the cache directory.
 */
package com.braravik.brand5.account;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.UserConfig;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.JsonUtil;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.StorageUtils;
import com.fenvolin.lib.log.Logger2;

import java.util.UUID;

/**
 * Store User Info
 * 
 */
public class UserStore {
	
	private static Logger2 LOG = LogHolder.getLogger();
	
	/**
	 * Cached login user; once non-null, loadLoginUser returns it without reading storage until
	 * clearLoginUser, or saveVisitorUser with override, resets it.
	 */
	private static UserInfo loginUser;
	
	private static UserInfo visitorUser;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public static boolean isLoggedIn(Context context) {
		UserInfo loginUser = loadLoginUser(context);
		return loginUser != null && !TextUtils.isEmpty(loginUser.userId);
	}
	
	public static boolean hasUserId(UserInfo userInfo) {
		return userInfo != null && !TextUtils.isEmpty(userInfo.userId);
	}

	public static UserInfo loadLoginUser(Context context) {
		// While the cache is null, storage is read on every call; an empty stored string leaves
		// the result null.
		if (loginUser != null) {
			return loginUser;
		}
		String loginUserJsonStr = StorageUtils.getString3(context, "login_user_info");
		if (!TextUtils.isEmpty(loginUserJsonStr)) {
			loginUser = JsonUtil.fromJson(loginUserJsonStr, UserInfo.class);
		}
		return loginUser;
	}

	public static void saveLoginUser(Context context, UserInfo loginUser) {
		// Save login user info
		StorageUtils.putString(context, "login_user_info", loginUser.toString());
		UserStore.loginUser = loginUser;
		LOG.debug("logined user info has been saved");
	}

	public static UserInfo loadVisitorUser(Context context) {
		if (visitorUser != null) {
			return visitorUser;
		}
		String visitorJsonStr = StorageUtils.getString3(context, "login_visitor_info");
		if (!TextUtils.isEmpty(visitorJsonStr)) {
			visitorUser = JsonUtil.fromJson(visitorJsonStr, UserInfo.class);
		} else {
			LOG.warn("failed to load UserConfig from file, no data saved in the target file");
		}
		return visitorUser;
	}

	/**
	 * A null visitor is ignored. With override true, the cached login user is dropped but its
	 * stored copy under login_user_info stays, so the next loadLoginUser reads it back.
	 */
	public static void saveVisitorUser(Context context, UserInfo visitor, boolean override) {
		if (visitor == null) {
			return;
		}
		// Save visitor info
		StorageUtils.putString(context, "login_visitor_info", visitor.toString());
		visitorUser = visitor;
		if (override) {
			loginUser = null;
		}
		LOG.debug("visitor info has been saved");
	}

	public static void clearLoginUser(Context context) {
		StorageUtils.remove(context, "login_user_info");
		loginUser = null;
		LOG.warn("clear the logined user info");
	}

	/**
	 * Example: with no login user and a stored visitor whose userId is empty, the login record is
	 * cleared and the legacy "userID" key is read. If that is also empty, "kc3-bj-" plus a random
	 * UUID (43 characters) becomes the id, and the object is saved as the visitor.
	 */
	public static String getUserId(Context context) {
		UserInfo userInfo = loadLoginUser(context);
		if (userInfo == null) {
			userInfo = loadVisitorUser(context);
		}
		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		
		if (TextUtils.isEmpty(userInfo.userId)) {
			clearLoginUser(context);
			/** compatibility old version */
			String userId = StorageUtils.getString3(context, "userID");
			if (TextUtils.isEmpty(userId)) {
				// create user id
				userInfo.userId = generateUserId();
			} else {
				userInfo.userId = userId;
			}
			saveVisitorUser(context, userInfo, false);
		}
		return userInfo.userId;
	}
	
	public static String getWduss(Context context) {
		UserInfo userInfo = loadLoginUser(context);
		return userInfo == null ? "" : userInfo.wduss;
	}

	public static String getBjuss(Context context) {
		UserInfo userInfo = loadLoginUser(context);
		if(userInfo == null) {
			userInfo = loadVisitorUser(context);
		}
		if(userInfo == null) {
			userInfo = new UserInfo();
		}
		// The legacy "bjuss" key is read only when the current user has none, and it is written
		// back as the visitor only if non-empty; a null result is returned as "".
		if(TextUtils.isEmpty(userInfo.bjuss)) {
			/** compatibility old version */ 
			userInfo.bjuss = StorageUtils.getString3(context, "bjuss");
			LOG.debug("got the old bjuss");
			if (!TextUtils.isEmpty(userInfo.bjuss)) {
				saveVisitorUser(context, userInfo, false);
			}
		}
		return userInfo.bjuss == null ? "" : userInfo.bjuss;
	}
	
	/**
	 * Storage is checked first, then the cache-dir file; a value found only in the file is copied
	 * back to storage. Any exception is logged, and whatever was read so far, possibly null, is
	 * returned.
	 */
	public static String getGuid(Context context) {
		String guid = null;
		try {
			guid = StorageUtils.getString3(context, "new_guid");
			if (TextUtils.isEmpty(guid)) {
				guid = StorageUtils.readFileString(AppUtil.getBrand5CacheDir(), "new_guid");  // get from the cache dir
				if (!TextUtils.isEmpty(guid)) {
					// copy the value found in the cache dir
					saveGuid(context, guid);
				}
			}
		} catch (Exception e) {
			LOG.warn("failed to get guid", e);
		}
		return guid;
	}
	
	public static String getAnonymousId(Context context) {
	    UserConfig config = loadUserConfig(context);
	    return config != null ? config.anony : "";
	}
	
	public static UserConfig loadUserConfig(Context context) {
	    UserConfig config = null;
        String jsonValue = StorageUtils.getString3(context, "user_config");
        if (!TextUtils.isEmpty(jsonValue)) {
            config = JsonUtil.fromJson(jsonValue, UserConfig.class);            
        } else {
            LOG.warn("failed to load UserConfig from file, no data saved in the target file");
        }
        return config;
    }
    
	/**
	 * Stores the JSON, parses it back with loadUserConfig, and records its guid only when getGuid
	 * finds none, so this method never replaces a stored guid.
	 */
	public static void saveUserConfig(Context context, final String jsonValue) {
		if (!TextUtils.isEmpty(jsonValue)) {
			StorageUtils.putString(context, "user_config", jsonValue);
			UserConfig config = loadUserConfig(context);
			// Save the guid if none is stored yet
			String oldGuid = getGuid(context);
			if (TextUtils.isEmpty(oldGuid)) {
				saveGuid(context, config.guid);
			}
			
			LOG.info("UserConfig saved");
		} else {
			LOG.error("failed to save UserConfig, for the jsonObject is empty!");
		}
	}
	
	/**
	 * Writes the guid to storage and, when external storage is mounted, to the cache-dir file read
	 * by getGuid; failures are logged and the closing info log runs either way.
	 */
	private static void saveGuid(Context context, String guid) {
		try {
			StorageUtils.putString(context, "new_guid", guid);  
			if (com.fenvolin.lib.device.StorageUtils.isExternalStorageMounted()) {
				// save to external storage 
				StorageUtils.saveToFile(AppUtil.getBrand5CacheDir(), "new_guid", guid.getBytes(), false);
			}
		} catch(Exception e) {
			LOG.warn("failed to save guid", e);
		}
		LOG.info("guid saved, guid=" + guid);
	}
	
	private static String generateUserId() {
		return "kc3-bj-" + UUID.randomUUID();
	}
}
