/*
 * Groups network and app-state helpers used by the identity code: a foreground check, config
 * lookups from a JSON string kept in shared preferences, and a mapping of the active connection to
 * small integer codes. networkType produces the codes 0 to 4, and networkTypeName turns them into
 * labels; 4 and any other unlisted value read as "UNKNOWN". Errors are caught and become false, ""
 * or null.
 */
package com.fenvolin.lib.identity.net;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.internal.util.Predicate;

import org.json.JSONObject;

public class NetworkUtils {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public static boolean isAppForeground(Context context) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Any failure, such as an empty task list or a refused call, is caught below and
			// reported as false.
			RunningTaskInfo info = am.getRunningTasks(1).get(0);
			String packageName = "";
			String currPacketName = context.getPackageName();
			packageName = info.topActivity.getPackageName();
			if (packageName.equals(currPacketName)){
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * Reads the "appconfig" JSON string from the "fenvolin" preferences and looks up key inside the
	 * configName object. Returns "" when anything is missing or fails. String.valueOf turns
	 * numbers and booleans into text.
	 */
	public static String getConfigValue(Context context, String configName, String key) {
		String result = "";
		try {
			JSONObject jsonObject = getConfigObject(context, configName);
			if (null!=jsonObject && jsonObject.has(key)) {
				Object value = jsonObject.get(key);
				if (value != null) {
					result = String.valueOf(value);
				}
			}
		} catch (Exception e) {
			AnalysisLog.logError("failed to get config '"+key+"'",e);
		}
		return result;
	}
	
	private static JSONObject getConfigObject(Context context, String configName) {
		JSONObject jsonObject = null;
		try {
			String config = context.getSharedPreferences("fenvolin",Context.MODE_PRIVATE).getString("appconfig", "");
			if (!TextUtils.isEmpty(config)) {
				JSONObject appconfig = new JSONObject(config);
				// isNull is true both for a missing key and for a JSON null, so either leaves the
				// result null. A value that is not an object throws and is logged.
				if (!appconfig.isNull(configName)) {
					jsonObject = appconfig.getJSONObject(configName);
				}
			}
		} catch (Exception e) {
			AnalysisLog.logError("failed to get config '"+configName+"'",e);
		}
		return jsonObject;
	}
	
	public static String networkTypeName(int type) {
		String networkTypeName = "UNKNOWN";
		switch (type) {
		case 0:
			networkTypeName = "WIFI";
			break;
		case 1:
			networkTypeName = "2G";
			break;
		case 2:
			networkTypeName = "3G";
			break;
		case 3:
			networkTypeName = "4G";
			break;
		default:
			break;
		}
		return networkTypeName;
	}
	
	public static int networkType(Context context, NetworkInfo networkInfo) {
		// Mobile subtypes other than the listed 2G ones and LTE keep this default of 2, which
		// networkTypeName reports as "3G".
		int type = 2;
		// A null context or network info gives 4, as does a connection that is neither Wi-Fi nor
		// mobile.
		if ((networkInfo == null) || (context == null)) {
			type = 4;
			return type;
		}
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return 0;
		} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			int netType = networkInfo.getSubtype();
			// EDGE, GPRS and CDMA count as 2G (1), and LTE counts as 4G (3).
			if (netType == TelephonyManager.NETWORK_TYPE_EDGE
					|| netType == TelephonyManager.NETWORK_TYPE_GPRS
					|| netType == TelephonyManager.NETWORK_TYPE_CDMA) {
				type = 1;
			} else if (netType == TelephonyManager.NETWORK_TYPE_LTE) {
				type = 3;
			}
		} else {
			type = 4;
		}
		return type;
	}
	
	public static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// May return null when there is no active network; networkType maps that case to 4.
		return connectivityManager.getActiveNetworkInfo();
	}

}
