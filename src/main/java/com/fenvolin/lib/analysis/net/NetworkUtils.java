/*
 * Detects a mobile WAP connection by combining the active network's type, the configured HTTP
 * proxy and the network's extra info string. The proxy host and port lookups depend on the API
 * level. Below 11 they read android.net.Proxy, first for the given context and then the default.
 * Otherwise they read the http.proxyHost and http.proxyPort system properties.
 */
package com.fenvolin.lib.analysis.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.util.Locale;

class NetworkUtils {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public static boolean isWapNetwork(Context context) {
		if (context == null) {
			return false;
		}

		// Any exception while probing the connectivity service counts as not WAP.
		try {

			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cm == null)
				return false;

			NetworkInfo networkinfo = cm.getActiveNetworkInfo();

			if (networkinfo == null)
				return false;

			int type = networkinfo.getType();

			// Wi-Fi and every other non-mobile type is rejected before the proxy is looked at.
			if (type != ConnectivityManager.TYPE_MOBILE) {
				return false;
			}

			// The connection counts as WAP only with both a non-empty proxy host and a positive
			// proxy port.
			if (TextUtils.isEmpty(getProxyHost(context)) || getProxyPort(context) <= 0) {
				return false;
			}

			String netWorkType = networkinfo.getExtraInfo();

			if (TextUtils.isEmpty(netWorkType)) {
				return false;
			}

			// Locale.US keeps lower-casing the same on every device locale, so an upper-case name
			// still matches "wap".
			netWorkType = netWorkType.toLowerCase(Locale.US);
			if (netWorkType.contains("wap")) {
				return true;
			}
		} catch (Exception ex) {
		}

		return false;
	}

	public static String getProxyHost(Context context) {

		String host = null;
		if (Build.VERSION.SDK_INT < 11) {
			if (context != null) {
				host = Proxy.getHost(context);
				if (TextUtils.isEmpty(host)) {
					host = Proxy.getDefaultHost();
				}
			} else {
				host = Proxy.getDefaultHost();
			}
		} else {
			// This is null when the property is not set.
			host = System.getProperty("http.proxyHost");
		}
		return host;
	}

	public static int getProxyPort(Context context) {
		// -1 is returned when no port can be found.
		int port = -1;
		if (Build.VERSION.SDK_INT < 11) {
			if (context != null) {
				port = Proxy.getPort(context);
				if (port <= 0) {
					port = Proxy.getDefaultPort();
				}
			} else {
				port = Proxy.getDefaultPort();
			}
		} else {
			try {
				// With the property unset, parseInt receives null and throws
				// NumberFormatException, which leaves port at -1.
				port = Integer.parseInt(System.getProperty("http.proxyPort"));
			} catch (NumberFormatException ex) {
			}
		}
		return port;
	}
}
