/*
 * Detects whether the active connection is a mobile WAP connection with a usable proxy, and reads
 * that proxy's host and port. Both stacks call isWapNetwork first and only then build a proxy from
 * getProxyHost and getProxyPort.
 */
package com.fenvolin.payment.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.util.Locale;

/**
 * 网络代理处理帮助类
 */
class ProxyUtils {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	 
	@SuppressWarnings("deprecation")
	public static boolean isWapNetwork(Context context) {
		// Every failed check, and any exception, gives false.
		if (context == null){
			return false;
		}
		
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
			if (connectivityManager == null) {
				return false;
			}
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info == null){
				return false;
			}
			// Only mobile networks are considered; Wi-Fi returns false here.
			if (info.getType() != ConnectivityManager.TYPE_MOBILE){
				return false;
			}
			
			if (TextUtils.isEmpty(getProxyHost(context))){
				return false;
			}
			
			if (getProxyPort(context) <= 0){
				return false;
			}

			// The extra info of a mobile network is usually its access point name, which is
			// matched against wap in any letter case, so CMWAP matches.
			String current = info.getExtraInfo();
			if (TextUtils.isEmpty(current)){
				return false;
			}
			if (current.toLowerCase(Locale.US).contains("wap")){
				return true;
			}
		} catch (Exception ex) { 
		}
		return false;
	}

	/**
	 * 获得代理主机地址
	 */
	@SuppressWarnings("deprecation")
	public static  String getProxyHost(Context context) {
		// Before Honeycomb, the android.net.Proxy settings are read, falling back to the default
		// proxy; from Honeycomb on, the JVM system property is used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			if (context != null){
			    String proxyHost = Proxy.getHost(context);
			    if (!TextUtils.isEmpty(proxyHost)) {
				     return proxyHost;
			    }else{
			    	return Proxy.getDefaultHost();
			    }
			}
			else{
				return Proxy.getDefaultHost();	
			}	
		} else {
			// Null when no proxy is set, which isWapNetwork treats as having no proxy.
			return System.getProperty("http.proxyHost");
		}
	}

	/**
	 * 获得代理主机端口
	 */
	@SuppressWarnings("deprecation")
	public static  int getProxyPort(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			 if (context != null){
				int port = Proxy.getPort(context);
				if (port > 0) {
					return port;
				}else{
					return Proxy.getDefaultPort();
				}
			 }else{
				return Proxy.getDefaultPort();
			 }
		} else {
			try {
				// A missing or non-numeric property makes parseInt throw, so -1 marks that there
				// is no port.
				return Integer.parseInt(System.getProperty("http.proxyPort"));
			} catch (NumberFormatException e) {
				return -1;
			}
		}
	}
}
