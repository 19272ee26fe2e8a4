package com.fenvolin.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Static helpers for proxy and connectivity checks. Each query returns a negative result (false,
 * null or -1) instead of throwing.
 */
class ProxyUtil {
	/**
	 * Returns true if the device is connecting to Internet through a Wap access point.
	 * Uses current device settings to check for a Wap / APN.
	 * Returns false IF the device uses a desktop proxy.
	 * Returns false IF the device connects directly to internet without any proxy.
	 * Returns false IF the device not connected to internet.
	 */
	public static boolean isWapNetwork(Context context) {
	    // Without a context the system can't be asked, so the answer is not-Wap.
	    if (context == null) {
	        return false;
	    }
	    try {
	        ConnectivityManager connectivityManager =
	        		(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        if(connectivityManager == null){
	        	return false;
	        }
	        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	        if (networkInfo == null)// no active network
	            return false;

	        // Only mobile connections go through an APN, so any other network type ends the check
	        // here.
	        if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE)
	            return false;// Wi-Fi or some non-mobile network
	        
	        // At this point, a mobile network is certain.
	        // Check for a desktop proxy; if one exists, it's definitely not Wap.
	        
	        if (!TextUtils.isEmpty(getProxyHost(context)) && getProxyPort(context) > 0) 
	            return false;

	        // no desktop proxy
	        // But still, the connection could use Wap, or connect through internet directly.
	        // Here's where we check what apn the mobile network is using.

	        String apnName = networkInfo.getExtraInfo();// the current apn name

	        if (TextUtils.isEmpty(apnName))
	            return false;
	        // The match ignores case, so an APN such as "CMWAP" counts. Locale.US keeps
	        // lowercasing the same whatever the device locale is.
	        if (apnName.toLowerCase(Locale.US).contains("wap"))
	            return true;
	    } catch (Exception ignore) {
	    }
	    // Also reached when any system call throws, so failures read as not-Wap.
	    return false;
	}
	
	public static String getProxyHost(Context context){
		String host = null;
		// Below API 11 the per-context proxy is preferred, with the default as fallback. From API
		// 11 on, the JVM property is used, and it may be null.
		if (Build.VERSION.SDK_INT < 11) {
	        // No SDK 11 or above
			if (context != null) {
				host = Proxy.getHost(context);

				if (TextUtils.isEmpty(host)) {
					host = Proxy.getDefaultHost();
				}
			} else {
				host = Proxy.getDefaultHost();
			}
	    }   else   {
	        // SDK 11 and above
	    	host = System.getProperty("http.proxyHost");
	    }
		return host;
	}
	
	public static int getProxyPort(Context context){
		int port = -1;
		if (Build.VERSION.SDK_INT < 11) {
	        // No SDK 11 or above
			if (context != null) {
				port = Proxy.getPort(context);

				// A non-positive per-context port means none is set, so the default port is used.
				if (port <= 0) {
					port = Proxy.getDefaultPort();
				}
			} else {
				port = Proxy.getDefaultPort();
			}
	    }   else   {
	        // SDK 11 and above
	    	try{
	    		// A missing property gives null, and parseInt(null) throws NumberFormatException,
	    		// so the port stays -1.
	    		port = Integer.parseInt(System.getProperty("http.proxyPort"));
	    	} catch (NumberFormatException e) {
	    	}
	    }
		return port;
	}
	
	public static boolean isNetworkConnected(Context context) {
		boolean isConnected = false;
		if (context != null) {
			try {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager
						.getActiveNetworkInfo();
				if (networkInfo != null) {
					// A network that is only available counts as connected, even before
					// isConnected() is true.
					if (networkInfo.isAvailable() || networkInfo.isConnected()) {
						isConnected = true;
					}
				}
			} catch (Exception e) {
			}
		}
		return isConnected;
	}
	
	/**
	 * Null gives "unknown". Otherwise only the simple name is returned, e.g.
	 * "SocketTimeoutException".
	 */
	public static String getExceptionName(Throwable t){
		return t == null ? "unknown" : t.getClass().getSimpleName();
	}
}
